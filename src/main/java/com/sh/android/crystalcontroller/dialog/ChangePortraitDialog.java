/*
 * Shows a bottom sheet with three text buttons: take a photo, pick from the gallery, or cancel.
 * onCreate inflates the layout, applies the window settings the same way BaseDialog.createDialog
 * does, then finds the buttons and wires them to onClick. onClick forwards the first two choices
 * to an optional OnSelectClickListener and cancels on the third; a photo choice does not close the
 * dialog, so the listener decides when it goes away.
 */
package com.sh.android.crystalcontroller.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;

/**
 * Description:
 * 头像更换对话框
 */
public class ChangePortraitDialog extends BaseDialog implements View.OnClickListener {
	private TextView mTack_pictrue;
	private TextView mSelect_pictrue;
	private TextView mCancel;

	private OnSelectClickListener mOnSelectClickListener;


	public ChangePortraitDialog(Context context) {
		super(context);
		mContext = context;
	}


	private WindowManager.LayoutParams lp;

	/**
	 * These fields hide BaseDialog's width and height, so onCreate always uses a FILL_PARENT width
	 * whatever the base fields hold.
	 */
	protected int width = ViewGroup.LayoutParams.FILL_PARENT;//宽度 可设置具体数值
	protected int height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度 可设置具体数值

	private Window window;
	/**
	 * Runs on the first show. createDialog is not used here, so gravity is fixed to BOTTOM and
	 * showPosition is ignored.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_change_portrait);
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
		// initView must run before initListener, because initListener dereferences the views it
		// finds; in the other order it throws NullPointerException.
		initView();
		initListener();
	}

	private void initListener() {
		mTack_pictrue.setOnClickListener(this);
		mSelect_pictrue.setOnClickListener(this);
		mCancel.setOnClickListener(this);
	}

	private void initView() {
		mTack_pictrue = (TextView) findViewById(R.id.tv_dialog_tack_pictrue);
		mSelect_pictrue = (TextView) findViewById(R.id.tv_dialog_select_pictrue);
		mCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_dialog_tack_pictrue:
				// 拍照
				if(mOnSelectClickListener != null){
					mOnSelectClickListener.selectTackPictrue();
				}
				break;
			case R.id.tv_dialog_select_pictrue:
				// 相册选择
				if(mOnSelectClickListener != null){
					mOnSelectClickListener.selectFromPictrue();
				}
				break;
			case R.id.tv_dialog_cancel:
				// 关闭
				cancel();
				break;
		}
	}


	/**
	 * 添加一个回调接口
	 *
	 * @param -- OnSelectClickListener
	 */
	public void setOnSelectClickListener(OnSelectClickListener l) {
		mOnSelectClickListener = l;
	}

	/**
	 * Neither callback carries data, so the caller has to run its own capture or selection.
	 */
	public interface OnSelectClickListener {
		public void selectTackPictrue();

		public void selectFromPictrue();
	}
}
