/*
 * Builds a stand-alone Dialog with the same build-then-configure flow as BaseDialog. By default it
 * cannot be cancelled by touch or back, and its height is 199 passed through UIUtils.dip2Px. A
 * caller may call setSelect_height before createDialog to override that height. createDialog then
 * writes the attributes back with setAttributes so the window picks up the new size.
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
import com.sh.android.crystalcontroller.utils.UIUtils;

/**
 * Description:设备固件相关的Dialog
 */
public class DeviceFirmDialog extends Dialog {
	private static final String TAG = "DeviceFirmDialog";
	private WindowManager.LayoutParams lp;//操作窗口的布局参数
	/**
	 * 当showPosition不同时，width和height能够决定Dialog 显示的效果
	 **/
	protected int showPosition = Gravity.CENTER;//Dialog的显示位置

	protected int anim = 0;// Dialog 的动画 默认为无

	protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;//宽度 可设置具体数值
	protected int height = UIUtils.dip2Px(199);//高度 可设置具体数值

	protected boolean touchOutside = false;// 点击外部时是不是让 Dialog dismiss，默认不可以

	protected boolean canceLable = false;//是不是可以弹框消失，默认不可以

	protected boolean isServer = false;//是否服务窗口,默认不是

	private Window window;//窗口
	protected Context mContext;


	public void setFull(boolean full) {
		isFull = full;
	}

	private boolean isFull = false;

	/**
	 * Takes a dp value and stores it already converted to pixels; it only matters if called before
	 * createDialog. For example, setSelect_height(150) stores dip2Px(150).
	 */
	public void setSelect_height(int select_height) {
		this.select_height = UIUtils.dip2Px(select_height);
	}

	/**
	 * Zero means unset.
	 */
	private int select_height = 0;


	public DeviceFirmDialog(Context context, int themeResId) {
		super(context, themeResId);// 主题获取
		mContext = context;
	}

	public DeviceFirmDialog(Context context) {
		this(context, R.style.Device_Firm_Dialog_);//默认主题
	}

	public DeviceFirmDialog createDialog(View view) {//创建一个基本的Dialog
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
		// Any select_height that is not positive, including the default 0, falls back to height.
		lp.height = select_height > 0 ? select_height : height;

		window.setAttributes(lp);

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
