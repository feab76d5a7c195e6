/*
 * showShort and show make a fresh toast on each call, so their toasts queue one after another.
 */
package com.sh.android.crystalcontroller.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts. showToast reuses one toast, so a new text replaces the one showing.
 */
public class T {

	/**
	 * Static for the process lifetime and built from the application context, so no activity is
	 * kept alive by it.
	 */
	private static Toast mToast;

	public static void showShort(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void showToast(Context context, String message) {
		if (mToast == null) {
			mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}
}
