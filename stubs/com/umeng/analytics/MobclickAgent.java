/* Stand-in for the usage analytics SDK: sends nothing, logs each event as one line. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Calls only log under tag MobclickAgent; unlike the real agent, nothing is tracked.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public enum EScenarioType {
		E_UM_NORMAL
	}

	public static void setScenarioType(Context context, EScenarioType type) {
		Log.i(TAG, "scenario " + type);
	}

	public static void onProfileSignIn(String userId) {
		Log.i(TAG, "sign in " + userId);
	}

	public static void onProfileSignOff() {
		Log.i(TAG, "sign off");
	}

	public static void onPageStart(String page) {
		Log.i(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.i(TAG, "page end " + page);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}
}
