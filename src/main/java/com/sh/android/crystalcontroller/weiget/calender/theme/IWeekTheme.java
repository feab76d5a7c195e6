/*
 * Declares int values for a week header: background, weekday and weekend text, and line colours,
 * plus line and text sizes.
 */
package com.sh.android.crystalcontroller.weiget.calender.theme;

public interface IWeekTheme {
    /**
     * 整体背景颜色
     */
    int colorWeekView();

    /**
     * 周末星期文本颜色
     */
    int colorWeekend();

    /**
     * 工作日星期文本颜色
     */
    int colorWeekday();

    int colorBottomLine();

    int colorTopLinen();

    int sizeLine();

    /**
     * 字体大小
     */
    int sizeText();
}
