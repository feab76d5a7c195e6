/*
 * Wraps one PopupWindow that shows the rewarddialoglay layout centered over a given view. The
 * constructor builds that popup once, and the show, dismiss and query methods all act on it. The
 * FrameLayout itself never receives the inflated layout, so its content is reached through
 * findView, which searches the popup's container.
 */
package com.sh.android.crystalcontroller.weiget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.sh.android.crystalcontroller.R;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FullPopoupWindow  extends FrameLayout {

    private Context context;
    private PopupWindow popupWindow;
    private View container;


    public FullPopoupWindow(Context context) {
        super(context);
        this.context = context;

        setupViews(context);
    }

    private void setupViews(Context context) {
         container = LayoutInflater.from(context).inflate(R.layout.rewarddialoglay, null);
        popupWindow = new PopupWindow(container,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes key events such as back while it is shown.
        popupWindow.setFocusable(true);

        // 为 PopupWindow 设置一个空的背景, 否则点击外部区域无响应
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.topPopupAnimation);
    }


    /**
     * Centers the popup in the window that holds view, with zero offsets; view must already be
     * attached to a window.
     */
    public void openPopWindow(View view) {
        popupWindow.showAtLocation(view,
                Gravity.CENTER, 0, 0);
    }


    public void dismiss(){
        popupWindow.dismiss();
    }


    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    /**
     * Renders the full stack trace of e, with causes, into one string.
     */
    protected String getExceptionMessage(final Exception e) {
        final StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return sw.getBuffer().toString();
    }

    /**
     * Looks up an id inside the inflated popup layout; the result is cast to whatever view type
     * the caller assigns it to.
     */
    protected <T extends View> T findView(int resId) {
        return container.findViewById(resId);
    }
}
