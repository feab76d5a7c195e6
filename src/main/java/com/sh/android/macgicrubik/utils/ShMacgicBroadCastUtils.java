package com.sh.android.macgicrubik.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcast helpers.
 */
public class ShMacgicBroadCastUtils {

	/**
	 * Sends action with keys[i] = values[i] as String extras.
	 */
	public static void sendBoastcasts(String action, Context context, String[] keys, String[] values) {
		Intent intent = new Intent(action);
		for (int i = 0; i < keys.length; i++) {
			intent.putExtra(keys[i], values[i]);
		}
		context.sendBroadcast(intent);
	}
}
