/*
 * A frame that shows one of three views according to a load state: a loading view, an error view,
 * or a success view that a subclass builds. refreshViewByState stores the state and sets
 * visibility, creating the success view on the first success. triggerLoadData runs the subclass's
 * loadData on a new thread unless loading already succeeded or a load is running. No state is set
 * here when loadData ends, so the outcome reaches the views only through refreshViewByState.
 */
package com.sh.android.crystalcontroller.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.sh.android.crystalcontroller.R;

/**
 * <p>加载分页信息时的异步显示控件</p>
 */
public abstract class LoadingPager extends FrameLayout {
	
	private static final String TAG = "LoadingPager";
	
	/**加载中*/
	public static final int STATE_LOADING = 0;
	/**加载错误*/
	public static final int STATE_ERROR = 1;
	/**加载成功*/
	public static final int STATE_SUCCESS =2;
	/***当前状态*/
	public int mCurState = STATE_LOADING;
	/**加载中--显示的界面*/
	private View mLoadingView;
	/**数据显示--显示的界面*/
	private View mSuccessView;
	/**数据错误--显示的界面*/
	private View mErrorView;
	private Context mContext;
	/*正在异步加载的任务*/
	private volatile LoadDataTask mLoadDataTask;


	public LoadingPager(Context context) {
		this(context,null);
	}
	
	public LoadingPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initCommonView();
	}


	/**
	 * 初始化LoadingPage的通用View视图
	 */
	private void initCommonView(){	
		//小加载中视图
		mLoadingView = View.inflate(mContext, R.layout.pager_loading, null);
		addView(mLoadingView);
		//小加载失败视图
		mErrorView = View.inflate(mContext, R.layout.pager_error, null);
		addView(mErrorView);
				 
		// A new pager starts in the loading state, with only the loading view visible.
		refreshViewByState(LoadedResultState.LOADING);
	}


	/**
	 * 由不同的状态，刷新到不同的视图，供外界调用
	 */
	public void refreshViewByState(LoadedResultState state){
		// Uses the enum's numeric state rather than its ordinal, because SUCCESS is declared
		// before ERROR but has the value 2.
		mCurState=state.getState();
		
		//加载中视图，只在当前状态为加载中状态时，显示
		mLoadingView.setVisibility(mCurState==LoadingPager.STATE_LOADING?View.VISIBLE:View.GONE);
		//加载错误视图，只在加载失败时，显示
		mErrorView.setVisibility(mCurState==LoadingPager.STATE_ERROR?View.VISIBLE:View.GONE);
		//当前状态为加载成功时,进行的操作
		if (mCurState==LoadingPager.STATE_SUCCESS&&mSuccessView==null) {
			//让子孩子必须重写这个方法
			mSuccessView = initSuccessView();//返回一个布局
			// The success view is created and added once. Later refreshes only change its
			// visibility.
			addView(mSuccessView);
		}//if判断结束
		if (mSuccessView!=null) {
			//判断是否显示成功的视图
			mSuccessView.setVisibility(mCurState ==LoadingPager.STATE_SUCCESS?View.VISIBLE:View.GONE);
		}
	}
	
	/**
	 * 加载成功界面（由子孩子创建）
	 */
	protected abstract View initSuccessView();
	
	/**
	 * 触发异步加载数据
	 */
	public void triggerLoadData(){
		//当前加载的数据刷新到界面中去
		if (mCurState!=LoadingPager.STATE_SUCCESS&&mLoadDataTask==null) {
			// A load starts only when the state is not success and no task is running. The field
			// is volatile because the worker thread clears it.
			refreshViewByState(LoadedResultState.LOADING);
			mLoadDataTask = new LoadDataTask();
			new Thread(mLoadDataTask).start();
		}
	}

	
	class LoadDataTask implements Runnable{
		@Override
		public void run() {
			loadData();
			// Cleared only after loadData returns, which lets a later triggerLoadData start a new
			// load, for example after an error.
			mLoadDataTask=null;
		}
	}
	
	/**
	 * 加载数据，由子类重写实现
	 */
	public abstract void loadData();
	
	
	/***
	 * 枚举类型：加载状态
	 */
	public enum LoadedResultState{
		/**加载中*/
		LOADING(0),
		/**加载成功*/
		SUCCESS(2),
		/**加载错误*/
		ERROR(1);
		int state;
		/**
		 * Each constant carries the matching STATE_ value from LoadingPager, and getState returns
		 * it.
		 */
		private LoadedResultState(int state){
			this.state=state;
		}
		public int getState() {
			return state;
		}
	}



}
