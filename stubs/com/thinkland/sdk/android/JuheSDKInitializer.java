/* Stand-in for the data-service SDK's initialiser: nothing to set up, it logs one line. */
package com.thinkland.sdk.android;

import android.content.Context;
import android.util.Log;

public class JuheSDKInitializer {
	public static void initialize(Context context) {
		Log.i("JuheSDKInitializer", "initialize " + context.getPackageName());
	}
}
