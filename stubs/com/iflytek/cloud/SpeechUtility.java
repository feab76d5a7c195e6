/*
 * Stand-in for the speech SDK's entry point. It keeps the parameters it is given ("appid=..." and
 * engine settings) and accepts any app id; the settings of the stand-in are described in Setting.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechUtility {
	private static SpeechUtility utility;
	private final Map<String, String> params = new HashMap<String, String>();

	private SpeechUtility() {
	}

	/** params: "key=value" pairs separated by commas. */
	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility();
		for (String pair : params.split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				utility.setParameter(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		return utility;
	}

	public static synchronized SpeechUtility getUtility() {
		return utility;
	}

	public boolean setParameter(String key, String value) {
		params.put(key, value);
		return true;
	}
}
