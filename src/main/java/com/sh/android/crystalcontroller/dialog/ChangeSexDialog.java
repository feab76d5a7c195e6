/*
 * Shows a bottom sheet for choosing between "男" and "女", opened on the current value. onCreate
 * sets up the window like the other sheets, finds the four text views, hooks them to onClick, then
 * highlights the current value. Tapping an option records it in mFemaleOrMale and recolours both
 * options. Save turns that flag back into a string for OnSelectSexClickListener, while cancel
 * closes without reporting anything.
 */
package com.sh.android.crystalcontroller.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;

public class ChangeSexDialog extends BaseDialog implements View.OnClickListener {
	private TextView mChange_sex_cancel;
	private TextView mTv_change_sex_seve;
	private TextView mChange_sex_female;
	private TextView mChange_sex_male;
	private int mSelectColor;

	/**
	 * Only the exact strings "男" and "女" change the first highlight; any other value, null
	 * included, leaves both options in their layout colour.
	 */
	public ChangeSexDialog(Context context, String sex) {
		super(context);
		mContext = context;
		mSex = sex;
	}

	private WindowManager.LayoutParams lp;

	/**
	 * These hide BaseDialog's width and height, so the sheet always spans the full width.
	 */
	protected int width = ViewGroup.LayoutParams.FILL_PARENT;//宽度 可设置具体数值
	protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度 可设置具体数值

	private Window window;
	private String mSex;
	/**
	 * -1 after tapping female or when opened on "女", 1 after tapping male, 0 otherwise.
	 */
	private int mFemaleOrMale;
	private OnSelectSexClickListener mOnSelectSexClickListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the views exist and reused for every highlight, so it has to be set before
		// initData runs.
		mSelectColor = mContext.getResources().getColor(R.color.orange_bacgroud);
		setContentView(R.layout.dialog_change_sex);
		window = this.getWindow();
		lp = window.getAttributes();

		if (isServer) {// 让该对话款消息生成的级别更高
			window.setType(2003);
		}
		// 设置宽高
		lp.width = width;
		lp.height = height;

		window.setGravity(Gravity.BOTTOM);


		// 动画
		if (anim != 0) {
			window.setWindowAnimations(anim);
		}

		// 点击外部是否 dismiss
		this.setCanceledOnTouchOutside(touchOutside);


		// 是否可弹框消失
		this.setCancelable(canceLable);
		initView();
		initListener();
		// initData comes last because it recolours views that initView finds.
		initData();
	}

	private void initData() {
		if ("男".equals(mSex)) {
			// Opening on "男" highlights male but leaves mFemaleOrMale at 0, which save treats the
			// same as 1.
			mChange_sex_male.setTextColor(mSelectColor);
		} else if ("女".equals(mSex)) {
			mFemaleOrMale = -1;
			mChange_sex_female.setTextColor(mSelectColor);
		}


	}

	private void initListener() {
		mChange_sex_cancel.setOnClickListener(this);
		mTv_change_sex_seve.setOnClickListener(this);
		mChange_sex_female.setOnClickListener(this);
		mChange_sex_male.setOnClickListener(this);
	}

	private void initView() {
		mChange_sex_cancel = (TextView) findViewById(R.id.tv_change_sex_cancel);
		mTv_change_sex_seve = (TextView) findViewById(R.id.tv_change_sex_seve);
		mChange_sex_female = (TextView) findViewById(R.id.tv_change_sex_female);
		mChange_sex_male = (TextView) findViewById(R.id.tv_change_sex_male);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 取消按钮点击事件
			case R.id.tv_change_sex_cancel:
				cancel();
				break;
			// 保存按钮点击事件
			case R.id.tv_change_sex_seve:
				// Save reports and closes only when a listener is set. Only -1 gives "女", so
				// saving before any tap reports "男" unless the dialog opened on "女".
				if(mOnSelectSexClickListener != null){
					if (mFemaleOrMale == -1) {
						mOnSelectSexClickListener.selectSex("女");
					} else {
						mOnSelectSexClickListener.selectSex("男");
					}
					cancel();
				}
				break;

			// 女性点击事件
			case R.id.tv_change_sex_female:
				mFemaleOrMale = -1;
				mChange_sex_female.setTextColor(mSelectColor);
				// Both colours are set on every tap, so exactly one option stays highlighted.
				// Opening on "女" and then tapping male turns female gray.
				mChange_sex_male.setTextColor(Color.GRAY);
				break;
			// 男性点击事件
			case R.id.tv_change_sex_male:
				mFemaleOrMale = 1;
				mChange_sex_male.setTextColor(mSelectColor);
				mChange_sex_female.setTextColor(Color.GRAY);
				break;
		}
	}


	/**
	 * Receives only "女" or "男".
	 */
	public interface OnSelectSexClickListener {
		public void selectSex(String sex);
	}

	public void setOnSelectSexClickListener(OnSelectSexClickListener l) {
		mOnSelectSexClickListener = l;
	}
}
