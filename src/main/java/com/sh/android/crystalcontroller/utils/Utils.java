package com.sh.android.crystalcontroller.utils;

import java.util.Locale;

public class Utils {

	/** A play position as mm:ss text, or h:mm:ss from an hour on; e.g. 75000 gives 01:15. */
	public static String stringForTime(int timeMs) {
		int totalSeconds = timeMs / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
