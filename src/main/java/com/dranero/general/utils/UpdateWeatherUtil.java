/*
 * Schedules and cancels one wake-up alarm that broadcasts ACTION_UPDATE_WEATHER at the time chosen
 * by ShTimeUtils.getNextUpdateWeatherExecuteTime. Both methods build an equal PendingIntent from
 * the same action and request code, which lets cancel find the alarm set earlier, and scheduling
 * again replaces the earlier alarm for that PendingIntent.
 */
package com.dranero.general.utils;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class UpdateWeatherUtil {

    public static final String ACTION_UPDATE_WEATHER = "com.sh.android.rublik.receivers.UpdateWeatherUtil";
    /**
     * Request code that schedule and cancel must share for the PendingIntent match to succeed.
     */
    public static final int CODE = 2016053100;// 定时收取天气预报 自定义的

    @SuppressLint("NewApi")
	public static void setNextUpdateAlarmToSystem(Context context) {
        Intent intentNew = new Intent();
        intentNew.setAction(ACTION_UPDATE_WEATHER);
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                CODE,
                intentNew, 0);
         
        AlarmManager am = (AlarmManager) 
        		context.getSystemService(Context.ALARM_SERVICE);
        ShTimeUtils shTimeUtils = new ShTimeUtils();
        // From API 19 on, plain set may be deferred or batched, so newer levels use setExact to
        // keep the chosen time.
        if(Build.VERSION.SDK_INT>19){ 
            am.setExact(AlarmManager.RTC_WAKEUP, shTimeUtils.getNextUpdateWeatherExecuteTime(), pi);
		}else{
            am.set(AlarmManager.RTC_WAKEUP, shTimeUtils.getNextUpdateWeatherExecuteTime(), pi);
		}
    }

    /**
     * 销毁广播中中的定时器
     *
     * @param context 上下文
     */
    public static void cancleUpdateWeatherAlarm(Context context) {
        Intent intentNew = new Intent();
        intentNew.setAction(ACTION_UPDATE_WEATHER);
        PendingIntent pi = PendingIntent.getBroadcast(
                context,
                CODE,
                intentNew, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }
}
