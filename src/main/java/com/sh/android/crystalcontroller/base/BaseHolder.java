package com.sh.android.crystalcontroller.base;

import android.view.View;

/**
 * @ClassName: BaseHolder
 * @Description: 展示view的holder的共同基类
 */
public abstract class BaseHolder<HOLDERBEANTYPE> {

	/** holder内的视图对象 */
	public View mHolderView;
	/** 对应的holder中的数据 */
	public HOLDERBEANTYPE mData;

	/**
	 * initHolderView runs inside this constructor, before subclass field initializers have run.
	 * The view's tag is set to this holder so it can be recovered from a recycled view.
	 */
	public BaseHolder() {
		// 初始化holder, 加载视图布局文件, 并且找到孩子节点
		mHolderView = initHolderView();
		// 将holder视图对象设置给view当做tag
		mHolderView.setTag(this);
	}

	/**
	 * 
	 * @Description: 初始化HolderView
	 * @return
	 */
	public abstract View initHolderView();

	/*************************************************************
	 ***************** Data和View绑定的2个步骤 ***********************
	 ********************************************************/
	/**
	 * @Description: 为holder设置数据 并且将数据和holder绑定
	 * @param data
	 * @see void
	 */
	public void setDataAndRefreshHolderView(HOLDERBEANTYPE data) {
		// 记录数据
		this.mData = data;
		// 得到数据以后将数据和holder自身视图绑定
		refreshHolderView(data);
	}

	/**
	 * @Description: 将数据与视图进行绑定, 给孩子去实现如何绑定
	 * @see void
	 */
	public abstract void refreshHolderView(HOLDERBEANTYPE data);
}
