/*
 * Payload of Unity command 7: a parsed weather reply, the date it is shown for, and an id.
 */
package com.sh.android.macgicrubik.unity3d;

import com.sh.android.macgicrubik.semantic.beans.WeatherBean;

/**
 * Unity 7: the weather of a date.
 */
public class UnityWeather {
	public WeatherBean bean;
	public String date;
	public int id;

	public UnityWeather(WeatherBean bean, String date, int id) {
		this.bean = bean;
		this.date = date;
		this.id = id;
	}
}
