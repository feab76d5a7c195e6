/*
 * Serializable record of today's weather: temperatures, city, date, week, conditions, humidity,
 * wind and several life indices as strings, plus a Weather_Id. Because weather_id is a
 * non-transient field, Java serialization of this object also needs Weather_Id to be serializable.
 */
package com.sh.android.macgicrubik.beans;

import com.sh.android.macgicrubik.semantic.beans.Weather_Id;

import java.io.Serializable;

/**
 * 天气中的当天数据
 */
public class TodayInfo implements Serializable{

    private static final String TAG = "TodayInfo";

    /**
     * 当前温度，单位：℃
     */
    public String temp;


    /**
     * 即，cityname 城市名称
     */
    public String city;


    /**
     * 日期
     */
    public String date_y;

    /**
     * 星期
     */
    public String week;

    /**
     * 天气
     */
    public String weather;

    /**
     * id
     */
    public Weather_Id weather_id;

    /**
     * 温度，单位：℃
     */
    public String temperature;

    /**
     * 湿度
     */
    public String humidity;

    /**
     * 风向
     */

    public String wind;

    /**
     * 穿衣指数
     */
    public String dressing_index;
    /**
     * 穿衣建议
     */
    public String dressing_advice;

    /**
     * 紫外线指数
     */
    public String uv_index;

    /**
     * 舒适度指数
     */
    public String comfort_index;

    /**
     * 旅游指数
     */
    public String travel_index;

    /**
     * 运动指数
     */
    public String exercise_index;

    public String titleDate;

}
