/*
 * Shows a three-page swipe guide of full-screen images with a row of dot indicators beneath.
 * onPageSelected keeps the dots in step with the current page and, on the last page, swaps the
 * dots for a button. Tapping that button posts HANDLE_MSG_NEXT to mHandler. The handler records
 * the guide as seen under the "firstlogin" preference, opens LoginActivity with the extra flag set
 * to true and finishes.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.macgicrubik.utils.ShMrBaseSP;

import java.util.ArrayList;
import java.util.List;

public class GuidanceActivity extends BasicActivity implements ViewPager.OnPageChangeListener {
	public static final String TAG = "GuidanceActivity";
	/**
	 * Page images in order; the array's length drives the adapter count, the number of indicators
	 * and the loop in onPageSelected.
	 */
	int[] mPictrues = { R.drawable.pic_bg1, R.drawable.pic_bg2,
			R.drawable.pic_bg3 };
	/**
	 * 图片指示器
	 */
	private LinearLayout mIndicator;

	/**
	 * 布局加载器
	 */
	private LayoutInflater inflater;
	/**
	 * 最后一页显示的按钮
	 */
	private Button mBtn;
	/**
	 * 引导图片
	 */
	private ViewPager mViewPager;

	private static final int HANDLE_MSG_NEXT = 1;
	private static final int HANDLE_MSG_TIME = 1000 * 3;

	/**
	 * 引导页面适配器
	 */
	public class Mpager extends PagerAdapter {

		/**
		 * Pages are plain ImageViews created for each position and removed when destroyed, so no
		 * page view is kept between uses.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(GuidanceActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(mPictrues[position]);
			container.addView(iv);
			return iv;
		}

		@Override
		public int getCount() {
			return mPictrues.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return view == object;
		}

	}

	public List<View> mViewList = new ArrayList<View>();
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may start
	 * activities and touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_MSG_NEXT:
				// 标记引导页已看过
				ShMrBaseSP.setBoolean(GuidanceActivity.this, "firstlogin", true);
				startActivity(new Intent(GuidanceActivity.this,LoginActivity.class)
					.putExtra("flag", true));
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidance_page);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(HANDLE_MSG_NEXT);
			}
		});
	}

	private void initView() {
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		mViewPager = (ViewPager) findViewById("agp_pager");
		mIndicator = (LinearLayout)findViewById(R.id.wheel_pictrue_indicator);
		mBtn = (Button) findViewById(R.id.guide_btn);
		mViewPager.setOnPageChangeListener(this);
	}

	private void initData() {
		mViewPager.setAdapter(new Mpager());
		mViewPager.setCurrentItem(0);
		// One indicator per picture; the first starts as pic_1 for the current page and the rest
		// as pic_2, spaced by a 32-pixel left margin.
		for (int i = 0; i < mPictrues.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(R.drawable.pic_2);
			if (i == 0) {
				iv.setImageResource(R.drawable.pic_1);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 32;
			iv.setLayoutParams(params);
			mIndicator.addView(iv);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < mPictrues.length; i++) {
			// Indicator child i stands for page i, because initData added the indicators in page
			// order.
			ImageView childAt = (ImageView) mIndicator.getChildAt(i);
			childAt.setImageResource(R.drawable.pic_2);
			if (i == position) {
				childAt.setImageResource(R.drawable.pic_1);
			}
		}
		// 2 is the index of the last of the three pictures, so reaching it shows the button.
		if (position == 2) {// 显示按钮，隐藏指示器
			mBtn.setVisibility(View.VISIBLE);
			mIndicator.setVisibility(View.GONE);
		} else {
			mBtn.setVisibility(View.GONE);
			mIndicator.setVisibility(View.VISIBLE);
			// Drops any pending HANDLE_MSG_NEXT when the user swipes back from the last page.
			mHandler.removeMessages(HANDLE_MSG_NEXT);
		}
	}
}
