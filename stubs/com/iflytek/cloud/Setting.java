/*
 * Stand-in for the speech SDK's settings. The stand-in SDK has no microphone and no cloud; two system
 * properties stand for what it would hear:
 * - crystal.mic: the text of one utterance the microphone hears. The first listening session that takes
 *   it (dictation, understanding, or wake-up when it is the wake word) hears it once; set it again for
 *   the next utterance. Unset or empty: silence.
 * - crystal.wakeword: the wake word, default 大圣大圣.
 * setShowLog(true) logs each utterance heard.
 */
package com.iflytek.cloud;

import android.util.Log;

public class Setting {
	private static final String MIC = "crystal.mic";
	private static boolean showLog;

	public static void setShowLog(boolean show) {
		showLog = show;
	}

	/** Takes what the microphone hears, "" for silence. */
	static synchronized String hear() {
		String text = System.getProperty(MIC, "").trim();
		System.clearProperty(MIC);
		if (showLog) {
			Log.i("Setting", "heard: " + text);
		}
		return text;
	}

	/** Takes the utterance only when it is the wake word. */
	static synchronized boolean hearWakeWord() {
		boolean wake = System.getProperty(MIC, "").trim().equals(System.getProperty("crystal.wakeword", "大圣大圣"));
		if (wake) {
			hear();
		}
		return wake;
	}
}
