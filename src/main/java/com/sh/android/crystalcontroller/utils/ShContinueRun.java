/*
 * Schedules and cancels a repeating wake-up alarm that targets RublikSemanticService, building the
 * PendingIntent the same way in both paths.
 */
package com.sh.android.crystalcontroller.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sh.android.crystalcontroller.services.RublikSemanticService;

/**
 * Keeps the voice service running: a repeating alarm starts it again while the app is in use.
 */
public class ShContinueRun {

	/**
	 * Request code of the PendingIntent; set and cancel must build the same code and intent so
	 * that cancel matches the alarm that was set.
	 */
	private static final int CODE = 2016053101;
	private static final long INTERVAL = 60 * 1000;

	public static void setNextRunToSystem(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// First fires INTERVAL (60000 ms) after now, then every 60000 ms; RTC_WAKEUP wakes the
		// device for it.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, INTERVAL, getPendingIntent(context));
	}

	public static void cancleRunToSystem(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getPendingIntent(context));
	}

	private static PendingIntent getPendingIntent(Context context) {
		return PendingIntent.getService(context, CODE, new Intent(context, RublikSemanticService.class), 0);
	}
}
