/*
 * Stacks a WeekView above a MonthView in a vertical LinearLayout, both drawn from one
 * DefaultTheme, and forwards the week labels, click listener and brushing data to the matching
 * child. Callers that need the selected year or month reach the grid through getGridMonthView.
 */
package com.sh.android.crystalcontroller.weiget.calender.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;
import com.sh.android.crystalcontroller.weiget.calender.component.MonthView;
import com.sh.android.crystalcontroller.weiget.calender.component.WeekView;
import com.sh.android.crystalcontroller.weiget.calender.theme.DefaultTheme;

import java.util.List;

/**
 * Month calendar: the week header above the month grid, both drawn with the default theme.
 */
public class GridCalendarView extends LinearLayout {
    private final WeekView mWeekView;
    private final MonthView mMonthView;

    public GridCalendarView(Context context) {
        this(context, null);
    }

    public GridCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // One shared theme keeps the header's and the grid's sizes and colours consistent.
        DefaultTheme theme = new DefaultTheme(context);
        mWeekView = new WeekView(context, theme);
        mMonthView = new MonthView(context, theme);
        // WRAP_CONTENT lets each child's own onMeasure decide its height, such as rows x
        // dateHeight for the month.
        addView(mWeekView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mMonthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setWeekString(String[] weekString) {
        mWeekView.setWeekString(weekString);
    }

    public MonthView getGridMonthView() {
        return mMonthView;
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        mMonthView.setDateClick(dateClick);
    }

    public void setCalendarData(List<ToothBrushHistory> calendarData) {
        mMonthView.setCalendarData(calendarData);
    }
}
