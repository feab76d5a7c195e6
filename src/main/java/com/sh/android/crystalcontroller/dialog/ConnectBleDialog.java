package com.sh.android.crystalcontroller.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting dialog: a spinner with a message, shown while a request or a connection runs. An outside
 * touch does not close it.
 */
public class ConnectBleDialog extends BaseDialog {
    private TextView mMessage;

    public ConnectBleDialog(Activity activity) {
        super(activity);
        touchOutside = false;
    }

    /** Builds the content; call it once before setTitle and show. */
    public void createConfirmDialog() {
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(mContext));
        mMessage = new TextView(mContext);
        mMessage.setPadding(padding, 0, 0, 0);
        mMessage.setTextColor(Color.DKGRAY);
        mMessage.setText("请稍后。。。");
        layout.addView(mMessage);
        createDialog(layout);
    }

    public void setTitle(String title) {
        mMessage.setText(title);
    }
}
