package com.sh.android.macgicrubik.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast shown for a given number of milliseconds (up to the long toast length).
 */
public class XToast {

	private final Toast mToast;
	private final int mDuration;

	private XToast(Context context, String text, int duration) {
		mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		mDuration = duration;
	}

	public static XToast makeText(Context context, String text, int duration) {
		return new XToast(context, text, duration);
	}

	public void show() {
		mToast.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				mToast.cancel();
			}
		}, mDuration);
	}
}
