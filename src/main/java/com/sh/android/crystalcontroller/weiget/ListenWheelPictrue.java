/*
 * An image carousel that pages without end, with a row of five dots that marks the current page.
 * The adapter reports Integer.MAX_VALUE pages, each a fresh ImageView of the same drawable, and
 * the pager starts near the middle so it can move far either way. AutoScrollTask moves one page
 * every 2000 ms by posting itself on this view, and onVisibilityChanged stops and restarts it.
 * Each page change calls onPageSelected, which lights the dot for position mod 5.
 */
package com.sh.android.crystalcontroller.weiget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sh.android.crystalcontroller.R;

public class ListenWheelPictrue extends RelativeLayout implements ViewPager.OnPageChangeListener{
	private static final String TAG = "ListenWheelPictrue";
	private Context mContext;
	private View mWheelView;
	private ViewPager mViewPager;
	private LinearLayout mIndicator;
	/**
	 * There is a single final instance, so removeCallbacks(this) matches the runnable that start
	 * posted.
	 */
	private final AutoScrollTask mAutoScrollTask = new AutoScrollTask();


	public ListenWheelPictrue(Context context) {
		this(context,null);
	}
	
	public ListenWheelPictrue(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		initView();
		initData();
	}

	private void initData() {
		//设置 viewpage 的适配器
		mViewPager.setAdapter(new WheelPictrueAdapter());
		
		//轮播的实现
		mViewPager.setCurrentItem(Integer.MAX_VALUE/2 - Integer.MAX_VALUE/2 % 5);
		// The start page is Integer.MAX_VALUE/2 rounded down to a multiple of 5: 1073741823 minus
		// 3 gives 1073741820, which leaves 0 mod 5. That matches the first dot, which this loop
		// lights.
		for (int i = 0 ; i < 5 ; i++) {
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(R.drawable.pic_dot);
			if (i==0) {
				iv.setImageResource(R.drawable.pic_dot2);
			}
			// Each dot is 20 by 20 pixels, with 10 pixel left and bottom margins.
			int ivWidth=20;
			int ivHeight=20;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ivWidth, ivHeight);
			params.leftMargin=10;
			params.bottomMargin=10;
			iv.setLayoutParams(params);
			mIndicator.addView(iv);
		}
		// The listener is registered after the start page is set, so onPageSelected does not run
		// for that page and the loop above must light dot 0 itself.
		mViewPager.addOnPageChangeListener(this);
		mAutoScrollTask.start();
	}

	/**
	 * The carousel turns only while it is shown: it stops when its screen goes to the background
	 * or it is hidden, and turns again when it shows.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		mAutoScrollTask.stop();
		if (isShown()) {
			mAutoScrollTask.start();
		}
	}

	

	
	/**
	 * postDelayed and removeCallbacks belong to the enclosing view, so run executes on the UI
	 * thread, where touching the ViewPager is allowed.
	 */
	class AutoScrollTask implements Runnable{
		/**
		 * 开启任务
		 */
		public void start(){
			postDelayed(this, 2000);
		}
		/**
		 * 停止任务
		 */
		public void stop(){
			removeCallbacks(this);
		}
		@Override
		public void run() {
			// Moves one page forward. With Integer.MAX_VALUE pages, the index does not wrap back
			// to 0 in any practical run.
			int currentItem = mViewPager.getCurrentItem();
			currentItem++;
			mViewPager.setCurrentItem(currentItem);
			// Rescheduling itself keeps the carousel moving until stop removes the pending
			// callback, as onVisibilityChanged does when the carousel is no longer shown.
			start();
		}
		
	}
	


	class WheelPictrueAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// Integer.MAX_VALUE pages make the carousel effectively endless. Every position shows
			// the same drawable.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its ImageView itself, so identity decides the match.
			return view ==object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			// A new view is made for each page and added to the pager. destroyItem removes it
			// again.
			ImageView iv =new ImageView(mContext);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(R.drawable.listen_item_small);
			container.addView(iv );
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		
	}


	private void initView(){
		// The inflated layout holds both the pager and the dot row and becomes this layout's
		// child.
		mWheelView = View.inflate(mContext, R.layout.item_listen_wheelpictrue, null);
		mViewPager=(ViewPager) mWheelView.findViewById(R.id.item_listen_wheel_picture);
		mIndicator=(LinearLayout) mWheelView.findViewById(R.id.item_listen_wheel_pictrue_indicator);
		addView(mWheelView);
	}



	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		//质点切换
		int p=position%5; //0,1,2，3,4
		// For position 1073741822, p is 2, so only the third dot gets pic_dot2. The loop reads
		// dots by child index, so the indicator must hold exactly the five ImageViews that
		// initData added.
		for (int i = 0 ; i < 5 ; i++) {
			ImageView iv = (ImageView) mIndicator.getChildAt(i);
			iv.setImageResource(R.drawable.pic_dot);
			if (i==p) {
				iv.setImageResource(R.drawable.pic_dot2);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}



}
