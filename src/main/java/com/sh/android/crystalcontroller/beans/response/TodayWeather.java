/*
 * Holds two preformatted pipe-separated weather strings set by the constructor. toString joins
 * them with nothing in between.
 */
package com.sh.android.crystalcontroller.beans.response;

/**
 * 今日天气
 */
public class TodayWeather {
    public String desc1;// 北京|晴|10°C~26°C
    public String desc2;// 空气质量|良|紫外线|中弱|穿衣|夏装正常，薄长袖衬衫加T恤|

    public TodayWeather(String desc1, String desc2) {
        super();
        this.desc1 = desc1;
        this.desc2 = desc2;
    }

    @Override
    public String toString() {
        return desc1 + desc2;
    }

}
