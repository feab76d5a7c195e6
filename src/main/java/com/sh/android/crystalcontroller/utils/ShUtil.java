/*
 * System queries and a notification helper, each going through the matching Android system service
 * obtained from the given context.
 */
package com.sh.android.crystalcontroller.utils;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.util.List;

public class ShUtil {

	/** Whether this app's process is in the foreground. */
	public static boolean isForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Matches the process named after the package, which is the app's default process,
				// and returns as soon as it is found; returns false when the list is null or the
				// process is absent.
				if (process.processName.equals(context.getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** Whether the screen is locked. */
	public static boolean isLock(Context context) {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		// True while the keyguard is shown or input is restricted.
		return km.inKeyguardRestrictedInputMode();
	}

	/** Posts a notification with the app's icon under the given id. */
	public static void dealNotification(Context context, String title, String text, String ticker, int id) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(ticker)
				.setAutoCancel(true);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting again with the same id replaces the earlier notification; setAutoCancel removes
		// it once the user taps it.
		nm.notify(id, builder.build());
	}
}
