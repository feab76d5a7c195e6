/*
 * Serializable weather result: today's details, a list of future days, request and response text,
 * ids, and a flag that starts false for dates out of range.
 */
package com.sh.android.macgicrubik.beans;

import com.sh.android.macgicrubik.semantic.beans.Day;

import java.io.Serializable;
import java.util.List;

/**
 * 天气语义数据
 */
public class WeatherData implements Serializable {

    private static final String TAG = "WeatherData";

    public TodayInfo todayInfo;

    public List<Day> future;

    public String requestText;
    public String responseText;
    public String ids;

    public boolean outOfRang = false;//是否超出可查询的天气范围


}
