/*
 * dp to px rounds by adding 0.5 before truncating (10 dp at density 1.5 gives 15); px to sp is not
 * rounded.
 */
package com.sh.android.crystalcontroller.utils;

import android.content.Context;

public class SizeUtils {

	public static int dip2px(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float px2sp(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().scaledDensity;
	}
}
