/*
 * Wraps the platform Dialog so subclasses or callers can set the protected fields for position,
 * size, animation and cancel behaviour, then call createDialog to install a content view and apply
 * all of them to the window in one pass. In this class only createDialog reads those fields, so a
 * change made after it runs has no effect until it is called again.
 */
package com.sh.android.crystalcontroller.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sh.android.crystalcontroller.R;

/**
 * BaseDialog是对原生Dialog进行的封装，方便拓展与创建不同类型的对话框
 *
 */

public class BaseDialog extends Dialog {

	/**
	 * Holds the window's own attribute object, fetched in createDialog; width and height are
	 * written straight into it.
	 */
	private WindowManager.LayoutParams lp;//操作窗口的布局参数
	/**
	 * 当showPosition不同时，width和height能够决定Dialog 显示的效果
	 **/
	protected int showPosition = Gravity.CENTER;//Dialog的显示位置

	/**
	 * Zero means no animation; any other value is passed to setWindowAnimations as a style
	 * resource.
	 */
	protected int anim = 0;// Dialog 的动画 默认为无

	protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;//宽度 可设置具体数值
	protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度 可设置具体数值

	protected boolean touchOutside = true;// 点击外部时是不是让 Dialog dismiss，默认可以

	protected boolean canceLable = true;//是不是可以弹框消失，默认可以

	protected boolean isServer = false;//是否服务窗口,默认不是

	private Window window;//窗口
	protected Context mContext;

	public BaseDialog(Context context, int themeResId) {
		super(context, themeResId);// 主题获取
		mContext = context;
	}

	public BaseDialog(Context context) {
		this(context, R.style.Wifi_Dialog_);//默认主题
	}

	/**
	 * Returns this, so a caller can chain show() onto the call.
	 */
	public BaseDialog createDialog(View view) {//创建一个基本的Dialog
		// 布局
		setContentView(view);

		// 获取窗口
		window = this.getWindow();
		lp = window.getAttributes();

		if (isServer) {// 让该对话款消息生成的级别更高
			window.setType(2003);
		}
		// 设置宽高
		lp.width = width;
		// Both default to WRAP_CONTENT; storing a pixel value in width or height before
		// createDialog gives a fixed size.
		lp.height = height;

		// 显示位置
		window.setGravity(showPosition);

		// 动画
		if (anim != 0) {
			window.setWindowAnimations(anim);
		}

		// 点击外部是否 dismiss
		this.setCanceledOnTouchOutside(touchOutside);


		// 是否可弹框消失
		this.setCancelable(canceLable);

		return this;
	}
}
