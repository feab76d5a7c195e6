/*
 * Holds a parsed weather reply, nested in the same shape as the reply. result holds today's
 * summary and advice indices, the current conditions in sk, and a list of Day forecasts.
 */
package com.sh.android.macgicrubik.semantic.beans;

import java.util.List;

/**
 * A city's weather: today's summary and advice, the current conditions (sk) and the coming days.
 */
public class WeatherBean {
    public Result result;

    public static class Result {
        public Today today;
        public Sk sk;
        /**
         * Holds one Day per coming day, each with its own date, weather, temperature and wind.
         */
        public List<Day> future;
    }

    public static class Today {
        public String city;
        public String date_y;
        public String week;
        public String weather;
        public String temperature;
        public String wind;
        public Weather_Id weather_id;
        public String comfort_index;
        public String uv_index;
        public String travel_index;
        public String exercise_index;
        public String dressing_index;
        public String dressing_advice;
    }

    public static class Sk {
        public String temp;
        public String humidity;
        public String wind_direction;
        public String wind_strength;
    }
}
