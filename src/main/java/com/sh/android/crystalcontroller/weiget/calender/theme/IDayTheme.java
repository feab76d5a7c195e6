/*
 * Declares the int values an implementation supplies for drawing calendar days: text and
 * background colours for several kinds of day, text and decoration sizes, a cell height and a
 * smoothing mode.
 */
package com.sh.android.crystalcontroller.weiget.calender.theme;

public interface IDayTheme {
    /**
     * 日历的日期背景区域高度
     */
    int dateHeight();

    int smoothMode();

    int sizeDecor();

    int colorDecor();

    int colorDesc();

    int colorSelectDay();

    int colorSelectBG();

    int sizeDesc();

    int sizeDay();

    int colorLine();

    /**
     * 周末文本颜色
     */
    int colorWeekend();

    /**
     * 工作日文本颜色
     */
    int colorWeekday();

    int colorMonthView();

    /**
     * 非本月日期颜色
     */
    int colorRest();

    /**
     * 本月的工作日日期颜色
     */
    int colorWork();
    /**
     * 今天的日期颜色
     */
    int colorToday();

}
