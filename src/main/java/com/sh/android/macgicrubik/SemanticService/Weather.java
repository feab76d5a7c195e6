/*
 * Handles the "weather" service: the date and city are read from the weather slots, and one lookup
 * path is chosen. The marker "CURRENT_CITY" triggers an IP-based lookup. A named city, or else an
 * area name, is URL-encoded as UTF-8 and sent through a WeatherInfo to the activity's server
 * request. A province alone, or no location at all, gets a spoken prompt instead. The result is
 * false only when no location was found.
 */
package com.sh.android.macgicrubik.SemanticService;

import android.annotation.SuppressLint;

import com.sh.android.macgicrubik.beans.WeatherInfo;
import com.dranero.semantic.beans.keda.KdSemantic;
import com.dranero.semantic.beans.keda.KdUnderstand;
import com.dranero.semantic.beans.slots.KdSlotsWeather;
import com.dranero.semantic.beans.us.SHSemanticResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class Weather extends BaseSemanticService {
	public static boolean isThisService(String servici) {
		if ("weather".equals(servici)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean doSomeThing(SHSemanticResult result, List<String> strList, boolean isCustomerService) {
		return doSomeThingWeatherByok(result.getUnderstand());
	}
	
	/***
	 * ok天气对接
	 * 
	 * @param understand
	 */
	@SuppressLint("DefaultLocale")
	private boolean doSomeThingWeatherByok(KdUnderstand understand) {
		boolean shouldSpeak = true;
		KdSemantic semantic = understand.getSemantic();
		KdSlotsWeather weatherSlot = (KdSlotsWeather) semantic.getSlots();
		// The slots, datetime and location are used without null checks.
		String date = weatherSlot.getDatetime().getDate();
		String city = weatherSlot.getLocation().getCity();

		if ("CURRENT_CITY".equals(city)) {
			activity.getWeatherInfoByIp(understand.getText(), null, date, true, 1);// ip请求天气
		} else if (city == null) {
			city = weatherSlot.getLocation().getAreaAddr();// 请求区级
			if (city == null) {
				city = weatherSlot.getLocation().getProvinceAddr();// 请求省级
				// No location at all: asks the user to repeat, passing true as the last flag, and
				// returns false.
				if (city == null) {
					String message = "您说的城市名称比较模糊，请您在说一次。";
					activity.speakFo_Kd(understand.getService(), understand.getText(), message, true);
					return false;
				} else {
					// Only a province was given: it is not looked up; the user is asked for a city
					// or county, and the method returns true.
					String message = city + "为省级地名，请您说一个市级或县级地名。";
					activity.speakFo_Kd(understand.getService(), understand.getText(), message, false);
					return true;
				}
			} else {
				try {
					// UTF-8 is a standard charset in Java, so this catch is not reached in
					// practice; if it were, the unencoded name would be used.
					city = URLEncoder.encode(city, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				getWeatherInfoByCity(understand.getText(), city, date, 1);
			}
		} else {
			try {
				city = URLEncoder.encode(city, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			getWeatherInfoByCity(understand.getText(), city, date, 1);
		}
		return shouldSpeak;
	}
	
	/**
	 * 获取天气数据
	 */
	private void getWeatherInfoByCity(String quest, String city, String date, int ok) {
		// WeatherInfo is built from the already encoded city name; the last argument is passed
		// through unchanged, and every caller here passes 1.
		WeatherInfo weatherInfo = new WeatherInfo(city);
		activity.getWeatherInfoToServer(quest, weatherInfo, date, true, ok);
	}
}
