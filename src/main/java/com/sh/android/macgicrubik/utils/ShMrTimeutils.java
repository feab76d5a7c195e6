/*
 * Helpers for 14-digit yyyyMMddHHmmss time strings: fixed-position fields are cut out and parsed,
 * then either shifted by whole days or rendered with Chinese unit labels.
 */
package com.sh.android.macgicrubik.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ShMrTimeutils {
	/**
	 * Parses the characters from startPos up to but not including endPos. Non-digit text throws
	 * NumberFormatException, and a string that is too short throws
	 * StringIndexOutOfBoundsException.
	 */
	public static int subStrToInt(String strTime, int startPos, int endPos) {
		String strYear = strTime.substring(startPos, endPos);
		int iYear = Integer.valueOf(strYear);
		return iYear;
	}

	@SuppressLint("SimpleDateFormat")
	public static String changeDateByDay(String oldTime,int moveDay) {
		//取当前时间
		Calendar cal = Calendar.getInstance();
		int iYear = subStrToInt(oldTime, 0, 4);
		// Calendar months are zero-based, so March (03) becomes 2.
		int iMonth = subStrToInt(oldTime, 4, 6) - 1;
		int iDay = subStrToInt(oldTime, 6, 8);
		int iHour = subStrToInt(oldTime, 8, 10);
		int iMinutes = subStrToInt(oldTime, 10, 12);
		int iSecond = subStrToInt(oldTime, 12, 14);

		cal.set(iYear, iMonth, iDay, iHour, iMinutes, iSecond);

		//按天数偏移日期
		cal.set(cal.DAY_OF_MONTH,  cal.get(cal.DAY_OF_MONTH) + moveDay);
		//转换为日期类型 
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(cal.getTime());
	}

	/**
	 * Months stay one-based here because they are shown rather than fed to Calendar, and numbers
	 * print without leading zeros.
	 */
	public static String getStringByTime(String longTime){
		int iYear = subStrToInt(longTime, 0, 4);
		int iMonth = subStrToInt(longTime, 4, 6);
		int iDay = subStrToInt(longTime, 6, 8);
		int iHour = subStrToInt(longTime, 8, 10);
		int iMinutes = subStrToInt(longTime, 10, 12);
		int iSecond = subStrToInt(longTime, 12, 14);
		StringBuffer sb= new StringBuffer();
		sb.append(iYear+"年");  
		sb.append(iMonth+"月");  
		sb.append(iDay+"日");
		sb.append(iHour+"时");
		// Year, month, day and hour always appear, but zero minutes or seconds are left out, so
		// 20240305080000 gives 2024年3月5日8时.
		if(iMinutes > 0){
			sb.append(iMinutes+"分");
		}
		
		if(iSecond > 0){
			sb.append(iSecond+"秒");
		}
		return sb.toString();
	}
}
