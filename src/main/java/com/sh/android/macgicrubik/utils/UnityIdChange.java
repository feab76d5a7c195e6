package com.sh.android.macgicrubik.utils;

import android.content.Context;

/**
 * Resource ids looked up by type and name in the app's package.
 */
public class UnityIdChange {

	public static int getUntiyId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
