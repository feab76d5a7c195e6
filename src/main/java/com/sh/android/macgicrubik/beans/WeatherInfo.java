package com.sh.android.macgicrubik.beans;

/**
 * Weather query for a city; the reply carries the weather as JSON text in weather.
 */
public class WeatherInfo {
    public String city;
    public String weather;

    public WeatherInfo() {
    }

    public WeatherInfo(String city) {
        this.city = city;
    }
}
