/*
 * Lays out the selected month as a grid of 7 columns whose row height comes from the theme. The
 * cells before day 1 and after the last day are filled from the previous and next month.
 * Measuring, drawing and tap handling all build the grid from leadingDays, daysInMonth and rows,
 * so every cell index maps to day = cell - leading + 1. The selection starts at today.
 * setCalendarData stores the record list, which drawMarks scans for each day, and each tap passes
 * the same list back to the listener.
 */
package com.sh.android.crystalcontroller.weiget.calender.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;
import com.sh.android.crystalcontroller.weiget.calender.theme.IDayTheme;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the selected month's days, Sunday first, with the days of the neighbouring months in
 * the rest colour. A day with brushing records (calculateDate yyyyMMdd) gets a mark under its
 * number: a left dot for a morning record, a right dot for any other. Tapping a day of the month
 * selects it and reports it to IDateClick.
 */
public class MonthView extends View {
    private static final int COLUMNS = 7;

    private final IDayTheme mTheme;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Today is fixed when the view is built, so the today highlight stays on that day for the life
     * of the view.
     */
    private final int mTodayYear, mTodayMonth, mTodayDay;
    private int mSelYear, mSelMonth, mSelDay;
    private List<ToothBrushHistory> mCalendarData;
    private IDateClick mDateClick;

    public MonthView(Context context, IDayTheme theme) {
        super(context);
        mTheme = theme;
        Calendar today = Calendar.getInstance();
        mTodayYear = mSelYear = today.get(Calendar.YEAR);
        mTodayMonth = mSelMonth = today.get(Calendar.MONTH);
        mTodayDay = mSelDay = today.get(Calendar.DAY_OF_MONTH);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getSelYear() {
        return mSelYear;
    }

    /** 0-based month, as in Calendar. */
    public int getSelMonth() {
        return mSelMonth;
    }

    public void setDateClick(IDateClick dateClick) {
        mDateClick = dateClick;
    }

    public void setCalendarData(List<ToothBrushHistory> calendarData) {
        mCalendarData = calendarData;
        invalidate();
    }

    private Calendar firstOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day before day 1 is set, so the calendar holds only
        // that date.
        calendar.clear();
        calendar.set(mSelYear, mSelMonth, 1);
        return calendar;
    }

    /** Cells before day 1 of the month. */
    private int leadingDays() {
        // DAY_OF_WEEK runs from Sunday = 1, so a month starting on a Wednesday (4) gets 3 leading
        // cells.
        return firstOfMonth().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int daysInMonth() {
        return firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        // Rounds up to whole weeks: 3 leading cells + 31 days = 34 cells, and (34 + 6) / 7 = 5
        // rows.
        return (leadingDays() + daysInMonth() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for one theme row height per week, so a 5-week month with the default theme wants 5
        // x 44 dp.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rows() * mTheme.dateHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mTheme.colorMonthView());
        float cellWidth = getWidth() / (float) COLUMNS;
        int cellHeight = mTheme.dateHeight();
        int leading = leadingDays();
        int days = daysInMonth();
        int rows = rows();
        Calendar previous = firstOfMonth();
        // Stepping back one day from day 1 gives the previous month's last day, which numbers the
        // leading cells.
        previous.add(Calendar.DAY_OF_MONTH, -1);
        int previousDays = previous.get(Calendar.DAY_OF_MONTH);
        mPaint.setTextSize(mTheme.sizeDay());
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int cell = 0; cell < rows * COLUMNS; cell++) {
            int row = cell / COLUMNS;
            int column = cell % COLUMNS;
            float cx = (column + 0.5f) * cellWidth;
            float cy = (row + 0.5f) * cellHeight;
            float baseline = cy - (fm.ascent + fm.descent) / 2;
            int day = cell - leading + 1;
            if (day < 1 || day > days) {
                mPaint.setColor(mTheme.colorRest());
                // Day 0 is the previous month's last day: with a 30-day previous month, day -2
                // shows 28. Past the end, day - days gives 1, 2, ... of the next month.
                canvas.drawText(String.valueOf(day < 1 ? previousDays + day : day - days), cx, baseline, mPaint);
                continue;
            }
            // The order sets priority: selection first, then today, then weekend, then workday.
            // Only the day number is compared, so the selected day number carries into any month
            // shown.
            if (day == mSelDay) {
                mPaint.setColor(mTheme.colorSelectBG());
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, mPaint);
                mPaint.setColor(mTheme.colorSelectDay());
            } else if (mSelYear == mTodayYear && mSelMonth == mTodayMonth && day == mTodayDay) {
                mPaint.setColor(mTheme.colorToday());
            } else if (column == 0 || column == COLUMNS - 1) {
                mPaint.setColor(mTheme.colorWeekend());
            } else {
                mPaint.setColor(mTheme.colorWork());
            }
            canvas.drawText(String.valueOf(day), cx, baseline, mPaint);
            // Marks sit one descent below the number's baseline plus two mark radii, so they clear
            // the digits.
            drawMarks(canvas, day, cx, baseline + fm.descent + mTheme.sizeDecor() * 2);
        }
        mPaint.setColor(mTheme.colorLine());
        // Draws lines only between rows, not above the first or below the last.
        for (int row = 1; row < rows; row++) {
            canvas.drawLine(0, row * cellHeight, getWidth(), row * cellHeight, mPaint);
        }
    }

    private void drawMarks(Canvas canvas, int day, float cx, float cy) {
        if (mCalendarData == null) {
            return;
        }
        // Builds the yyyyMMdd key with a 1-based month, so month index 2 and day 5 give the month
        // part 03 and the day part 05.
        String date = String.format(Locale.US, "%04d%02d%02d", mSelYear, mSelMonth + 1, day);
        boolean morning = false;
        boolean night = false;
        // Scans the whole list for every day cell, so one draw does about days x records
        // comparisons; null entries are skipped.
        for (ToothBrushHistory history : mCalendarData) {
            if (history != null && date.equals(history.calculateDate)) {
                // A value of 0 counts as morning; every other value sets the right-hand dot.
                if (history.geiAmOrPm() == 0) {
                    morning = true;
                } else {
                    night = true;
                }
            }
        }
        int radius = mTheme.sizeDecor();
        mPaint.setColor(mTheme.colorDecor());
        if (morning) {
            canvas.drawCircle(cx - radius * 2, cy, radius, mPaint);
        }
        if (night) {
            canvas.drawCircle(cx + radius * 2, cy, radius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A tap at x == width would give column 7, which the check below rejects.
            int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
            int row = (int) (event.getY() / mTheme.dateHeight());
            int day = row * COLUMNS + column - leadingDays() + 1;
            // Taps on cells of the neighbouring months fall outside 1..daysInMonth and are
            // ignored.
            if (column < COLUMNS && day >= 1 && day <= daysInMonth()) {
                mSelDay = day;
                invalidate();
                if (mDateClick != null) {
                    // The month is converted to 1-based here, while getSelMonth stays 0-based.
                    mDateClick.onClickOnDate(mSelYear, mSelMonth + 1, day, mCalendarData);
                }
            }
        }
        // Consumes every event, including ACTION_DOWN, because the view only receives the
        // ACTION_UP that completes a tap if it took the down.
        return true;
    }

    public interface IDateClick {
        /** month is 1-based; calendarData is the whole month's data last set. */
        void onClickOnDate(int year, int month, int day, List<ToothBrushHistory> calendarData);
    }
}
