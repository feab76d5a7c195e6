/*
 * Keeps the picked date in mYear, mMonth and mDay and rebuilds wheels from them. makeWheels fills
 * the year wheel, updateMonths refills months and then calls updateDays. Each wheel shows numbers
 * counted from a minimum, so onChanged turns an item index back into a value by adding that
 * minimum and refills the wheels below. onSubmit formats the stored fields, not the wheel
 * positions.
 */
package com.sh.android.crystalcontroller.dialog.datepicker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.sh.android.crystalcontroller.weiget.wheelview.OnWheelChangedListener;
import com.sh.android.crystalcontroller.weiget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom picker with year, month and day wheels inside the range set by setRangeStart and
 * setRangeEnd. The month and day wheels follow the picked year and month (e.g. February has 28 or
 * 29 days). Months and days are reported with two digits, e.g. "1988", "03", "09".
 */
public class DatePicker extends WheelPicker implements OnWheelChangedListener {
    /**
     * The default range is 1900-01-01 to 2100-12-31. The range setters must run before show,
     * because makeWheels reads these fields there.
     */
    private int mStartYear = 1900, mStartMonth = 1, mStartDay = 1;
    private int mEndYear = 2100, mEndMonth = 12, mEndDay = 31;
    private int mYear, mMonth, mDay;
    /**
     * These hold the first month and first day on their wheels, so index i on a wheel means
     * mMonthMin + i or mDayMin + i.
     */
    private int mMonthMin, mDayMin;
    private WheelView mYearWheel, mMonthWheel, mDayWheel;
    private OnYearMonthDayPickListener mListener;

    /** mode 0 is the only mode: year, month and day. The picker opens on today. */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to keep months 1-based.
        mMonth = today.get(Calendar.MONTH) + 1;
        mDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        mStartYear = year;
        mStartMonth = month;
        mStartDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        mEndYear = year;
        mEndMonth = month;
        mEndDay = day;
    }

    /** month is 1-based. */
    public void setSelectedItem(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mListener = listener;
    }

    private static String[] numbers(int from, int to, String format) {
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format(Locale.US, format, from + i);
        }
        return items;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        mYearWheel = createWheel(row);
        mMonthWheel = createWheel(row);
        mDayWheel = createWheel(row);
        // The year is clamped into the range, and its index is its offset from the start year,
        // e.g. start 1900 and year 2024 give index 124.
        mYear = clamp(mYear, mStartYear, mEndYear);
        fill(mYearWheel, numbers(mStartYear, mEndYear, "%d"), mYear - mStartYear);
        updateMonths();
        mYearWheel.addChangingListener(this);
        mMonthWheel.addChangingListener(this);
        mDayWheel.addChangingListener(this);
    }

    /** Refills the month wheel for mYear, then the day wheel. */
    private void updateMonths() {
        // In the start year the months begin at mStartMonth, and in the end year they stop at
        // mEndMonth. E.g. start 2000-03-15 with year 2000 gives months 03 to 12, and index 0 means
        // March.
        mMonthMin = mYear == mStartYear ? mStartMonth : 1;
        int max = mYear == mEndYear ? mEndMonth : 12;
        mMonth = clamp(mMonth, mMonthMin, max);
        fill(mMonthWheel, numbers(mMonthMin, max, "%02d"), mMonth - mMonthMin);
        updateDays();
    }

    /** Refills the day wheel for mYear and mMonth. */
    private void updateDays() {
        boolean startMonth = mYear == mStartYear && mMonth == mStartMonth;
        boolean endMonth = mYear == mEndYear && mMonth == mEndMonth;
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so the date is exactly the first of the picked
        // month, and its actual maximum gives 28, 29, 30 or 31.
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mDayMin = startMonth ? mStartDay : 1;
        if (endMonth) {
            max = Math.min(max, mEndDay);
        }
        // In the example, March 2000 is the start month, so the days run from 15 to 31 and a
        // remembered day 9 is raised to 15.
        mDay = clamp(mDay, mDayMin, max);
        fill(mDayWheel, numbers(mDayMin, max, "%02d"), mDay - mDayMin);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A new year or month refills the wheels below it and may clamp the lower fields, e.g. day
        // 31 becomes 30 on moving to April.
        if (wheel == mYearWheel) {
            mYear = mStartYear + newValue;
            updateMonths();
        } else if (wheel == mMonthWheel) {
            mMonth = mMonthMin + newValue;
            updateDays();
        } else {
            mDay = mDayMin + newValue;
        }
    }

    @Override
    protected void onSubmit() {
        if (mListener != null) {
            mListener.onDatePicked(String.valueOf(mYear), String.format(Locale.US, "%02d", mMonth),
                    String.format(Locale.US, "%02d", mDay));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
