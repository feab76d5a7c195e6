/*
 * Draws the weekday labels evenly across the width, colouring the first and last columns with the
 * weekend colour. It then paints thin top and bottom lines over the edges. The requested height is
 * twice the text size plus both line thicknesses. Labels default to single letters, and
 * setWeekString replaces them; the new array's length sets the number of columns.
 */
package com.sh.android.crystalcontroller.weiget.calender.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.sh.android.crystalcontroller.weiget.calender.theme.IWeekTheme;

/**
 * Header row with the names of the week days, Sunday first, between a top and a bottom line.
 */
public class WeekView extends View {
    private final IWeekTheme mTheme;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mWeekString = {"S", "M", "T", "W", "T", "F", "S"};

    public WeekView(Context context, IWeekTheme theme) {
        super(context);
        mTheme = theme;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setWeekString(String[] weekString) {
        mWeekString = weekString;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With the default theme this asks for 14 sp x 2 + 1 dp x 2 in pixels.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mTheme.sizeText() * 2 + mTheme.sizeLine() * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mTheme.colorWeekView());
        float cellWidth = getWidth() / (float) mWeekString.length;
        mPaint.setTextSize(mTheme.sizeText());
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Centres the glyphs vertically by shifting the baseline by half of ascent + descent.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < mWeekString.length; i++) {
            boolean weekend = i == 0 || i == mWeekString.length - 1;
            mPaint.setColor(weekend ? mTheme.colorWeekend() : mTheme.colorWeekday());
            canvas.drawText(mWeekString[i], (i + 0.5f) * cellWidth, baseline, mPaint);
        }
        int line = mTheme.sizeLine();
        mPaint.setColor(mTheme.colorTopLinen());
        // The lines are drawn after the text so they sit on top at the edges.
        canvas.drawRect(0, 0, getWidth(), line, mPaint);
        mPaint.setColor(mTheme.colorBottomLine());
        canvas.drawRect(0, getHeight() - line, getWidth(), getHeight(), mPaint);
    }
}
