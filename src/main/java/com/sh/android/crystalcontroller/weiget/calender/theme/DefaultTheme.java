/*
 * Supplies fixed ARGB colours and pixel sizes converted from dp and sp. The display densities are
 * captured once in the constructor, so an instance keeps the scale of the context it was built
 * with. MonthView reads the grid values from it: row height, day text, mark size and colour, and
 * selection colours. WeekView reads the header text, colours and line thickness.
 */
package com.sh.android.crystalcontroller.weiget.calender.theme;

import android.content.Context;

/**
 * The calendar's standard look, for both the day grid and the week header. Sizes are pixels
 * converted from dp/sp for the given context.
 */
public class DefaultTheme implements IDayTheme, IWeekTheme {
    private final float mDensity;
    private final float mScaledDensity;

    public DefaultTheme(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
    }

    private int dp(int value) {
        // Adds 0.5 before truncating so the result rounds to the nearest pixel: 3 dp at density
        // 2.75 is 8.25 + 0.5, which gives 8 px.
        return (int) (value * mDensity + 0.5f);
    }

    private int sp(int value) {
        // Uses scaledDensity, which includes the user's font scale, so text sizes follow the
        // system font setting.
        return (int) (value * mScaledDensity + 0.5f);
    }

    @Override
    public int dateHeight() {
        // Height of every week row in MonthView; it also sets how many pixels the grid asks for.
        return dp(44);
    }

    @Override
    public int smoothMode() {
        return 0;
    }

    @Override
    public int sizeDecor() {
        // Radius of the brushing dots; MonthView also spaces the dots two radii either side of the
        // centre and two radii below the text.
        return dp(3);
    }

    @Override
    public int colorDecor() {
        return 0xFFFF9900;
    }

    @Override
    public int colorDesc() {
        return 0xFF999999;
    }

    @Override
    public int colorSelectDay() {
        return 0xFFFFFFFF;
    }

    @Override
    public int colorSelectBG() {
        return 0xFF3399FF;
    }

    @Override
    public int sizeDesc() {
        return sp(10);
    }

    @Override
    public int sizeDay() {
        return sp(15);
    }

    @Override
    public int colorLine() {
        return 0xFFEEEEEE;
    }

    @Override
    public int colorWeekend() {
        return 0xFFFF6666;
    }

    @Override
    public int colorWeekday() {
        return 0xFF333333;
    }

    @Override
    public int colorMonthView() {
        return 0xFFFFFFFF;
    }

    @Override
    public int colorRest() {
        return 0xFFCCCCCC;
    }

    @Override
    public int colorWork() {
        return 0xFF333333;
    }

    @Override
    public int colorToday() {
        return 0xFF3399FF;
    }

    @Override
    public int colorWeekView() {
        return 0xFFF7F7F7;
    }

    @Override
    public int colorBottomLine() {
        return 0xFFEEEEEE;
    }

    @Override
    public int colorTopLinen() {
        return 0xFFEEEEEE;
    }

    @Override
    public int sizeLine() {
        // Thickness of the WeekView top and bottom lines, and part of that view's requested
        // height.
        return dp(1);
    }

    @Override
    public int sizeText() {
        return sp(14);
    }
}
