/*
 * show builds the whole content each time it runs. It makes a bar with cancel, title and submit, a
 * one-pixel divider in the line colour, and a horizontal row that the subclass fills in
 * makeWheels. It then passes the layout to createDialog before BaseDialog shows it. Subclasses
 * make wheels through createWheel, which applies the offset and colours set beforehand, and load
 * them with fill. The constructor sets BaseDialog's width, position and animation so the dialog
 * sits full width at the bottom.
 */
package com.sh.android.crystalcontroller.dialog.datepicker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.dialog.BaseDialog;
import com.sh.android.crystalcontroller.weiget.wheelview.StrericWheelAdapter;
import com.sh.android.crystalcontroller.weiget.wheelview.WheelView;

/**
 * Bottom dialog with a bar (cancel, title, submit) above a row of wheels. Set everything before
 * show(), which builds the content.
 */
public abstract class WheelPicker extends BaseDialog {
    /**
     * Both the views and the screen density used for padding come from this activity.
     */
    protected final Activity mActivity;
    private String mTitleText = "";
    private int mTitleTextColor = Color.BLACK;
    private String mCancelText = "取消";
    private int mCancelTextColor = Color.BLACK;
    private String mSubmitText = "确定";
    private int mSubmitTextColor = Color.BLACK;
    /**
     * Colours are ARGB: the current item is dark grey, the other items a lighter grey, and the
     * divider lighter still.
     */
    private int mTextColor = 0xFF333333;
    private int mTextColorNormal = 0xFFAAAAAA;
    private int mLineColor = 0xFFDDDDDD;
    /**
     * With the default offset of 2, each wheel shows 5 items with the current one in the middle.
     */
    private int mOffset = 2;

    protected WheelPicker(Activity activity) {
        super(activity);
        mActivity = activity;
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        showPosition = Gravity.BOTTOM;
        anim = R.style.unit_picker_style;
    }

    public void setTitleText(String titleText) {
        mTitleText = titleText;
    }

    public void setTitleTextColor(int color) {
        mTitleTextColor = color;
    }

    public void setCancelText(String cancelText) {
        mCancelText = cancelText;
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
    }

    public void setSubmitText(String submitText) {
        mSubmitText = submitText;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
    }

    /** Colour of the current item. */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    /** Colours of the current item and of the other items. */
    public void setTextColor(int focusColor, int normalColor) {
        mTextColor = focusColor;
        mTextColorNormal = normalColor;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    /** Number of items shown above and below the current one. */
    public void setOffset(int offset) {
        mOffset = offset;
    }

    /** Adds the wheels to the given horizontal row. */
    protected abstract void makeWheels(LinearLayout row);

    /** Reports the picked values to the listener. */
    protected abstract void onSubmit();

    protected WheelView createWheel(LinearLayout row) {
        WheelView wheel = new WheelView(mActivity);
        wheel.setVisibleItems(mOffset * 2 + 1);
        wheel.setTextColor(mTextColor, mTextColorNormal);
        wheel.setLineColor(mLineColor);
        // Zero width with weight 1 makes the wheels share the row equally, so each takes a third
        // when DatePicker adds three.
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows items on the wheel and makes index current. */
    protected static void fill(WheelView wheel, String[] items, int index) {
        // A new adapter replaces the items, so fill can be called again to refill a wheel, as
        // DatePicker does when the year or month changes.
        wheel.setAdapter(new StrericWheelAdapter(items));
        wheel.setCurrentItem(index);
    }

    private TextView barText(String text, int color) {
        // 12 dp converted to pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public void show() {
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(mActivity);
        TextView cancel = barText(mCancelText, mCancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = barText(mSubmitText, mSubmitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onSubmit, so the listener runs after it closes.
                // Cancel only dismisses and never reports anything.
                dismiss();
                onSubmit();
            }
        });
        bar.addView(cancel);
        // The title takes the weight, so it fills the space between cancel and submit and centres
        // its text there.
        bar.addView(barText(mTitleText, mTitleTextColor), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View line = new View(mActivity);
        line.setBackgroundColor(mLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(mActivity);
        // makeWheels runs inside show, so setters, ranges and selections must be set before show.
        // Showing again rebuilds the wheels from the current fields.
        makeWheels(row);
        root.addView(row);
        createDialog(root);
        super.show();
    }
}
