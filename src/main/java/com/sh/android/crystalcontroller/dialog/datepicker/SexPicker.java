package com.sh.android.crystalcontroller.dialog.datepicker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.sh.android.crystalcontroller.weiget.wheelview.WheelView;

import java.util.Arrays;

/**
 * Bottom picker with one wheel of the two sexes, 男 and 女.
 */
public class SexPicker extends WheelPicker {
    private static final String[] SEXES = {"男", "女"};
    private int mSelected;
    private WheelView mWheel;
    private OnYearMonthDayPickListener mListener;

    /** mode 0 is the only mode: one wheel of sexes. */
    public SexPicker(Activity activity, int mode) {
        super(activity);
    }

    /** Preselects the given sex; any other text preselects the first. */
    public void setSelectedSex(String sex) {
        mSelected = Math.max(0, Arrays.asList(SEXES).indexOf(sex));
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        mWheel = createWheel(row);
        fill(mWheel, SEXES, mSelected);
    }

    @Override
    protected void onSubmit() {
        if (mListener != null) {
            mListener.onDatePicked(SEXES[mWheel.getCurrentItem()]);
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String sex);
    }
}
