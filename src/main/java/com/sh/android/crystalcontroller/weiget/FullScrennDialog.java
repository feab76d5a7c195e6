/*
 * Full-screen dialog whose window size, gravity, animation and cancel behaviour come from
 * protected fields. A caller or subclass sets those fields before calling createDialog, which
 * applies them all at once, so later changes have no effect until createDialog runs again. The
 * window height is the value from setSelect_height when it is positive, and the height field
 * otherwise.
 */
package com.sh.android.crystalcontroller.weiget;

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
 * 全屏的dialog封装
 */
public class FullScrennDialog extends Dialog {
    private static final String TAG = "DeviceFirmDialog";
    private WindowManager.LayoutParams lp;
    private Window window;
    protected Context mContext;
    /**
     * view显示的位置
     */
    protected int showPosition = Gravity.CENTER;
    /**
     * dialog出现退回的动画
     */
    protected int anim = 0;
    /**
     * dailog 宽度
     */
    protected int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * dialog 高度
     */
    protected int height = UIUtils.dip2Px(199);

    /**
     * 外部是否可以点击
     */
    protected boolean touchOutside = false;

    /**
     * 是否可以取消
     */
    protected boolean canceLable = false;

    protected boolean isServer = false;

    private boolean isFull = false;

    private int select_height = 0;

    public void setFull(boolean full) {
        isFull = full;
    }
    /**
     * Stores the result of UIUtils.dip2Px, so callers pass dp and createDialog hands the converted
     * value to the window.
     */
    public void setSelect_height(int select_height) {
        this.select_height = UIUtils.dip2Px(select_height);
    }

    public FullScrennDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public FullScrennDialog(Context context) {
        this(context, R.style.Device_Firm_Dialog_2);
    }

    /**
     * setContentView runs first, then the window's attributes are fetched, edited and pushed back
     * with setAttributes so the new size takes effect. Returns this so show() can be chained.
     */
    public FullScrennDialog createDialog(View view) {
        setContentView(view);
        window = getWindow();
        lp = window.getAttributes();
        if (isServer) {
            // Set before the attributes are written, so the system-alert type applies when the
            // window is shown.
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        lp.width = width;
        // For example, a select_height of 300 overrides the default height, while the initial 0
        // falls back to height.
        lp.height = select_height>0 ? select_height : height;
        window.setAttributes(lp);
        window.setGravity(showPosition);
        // An anim of 0 leaves the theme's own window animation in place.
        if (anim != 0) {
            window.setWindowAnimations(anim);
        }
        setCanceledOnTouchOutside(touchOutside);
        setCancelable(canceLable);
        return this;
    }
}
