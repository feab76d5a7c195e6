/*
 * Stand-in for the speech SDK's settings. The stand-in SDK has no microphone and no cloud; two system
 * properties stand for what it would hear:
 * - crystal.mic: the text of one utterance the microphone hears. The first listening session that takes
 *   it (dictation, understanding, or wake-up when it begins with the wake word) hears it once; set it again for
 *   the next utterance. Unset or empty: silence.
 * - crystal.wakeword: the wake word, default 大圣大圣. It may lead the utterance ("大圣大圣，今天几号"): wake-up
 *   takes the wake word and leaves the rest for the session the app starts on waking.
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

	/** Takes the wake word when the utterance begins with it; the rest stays heard. */
	static synchronized boolean hearWakeWord() {
		String heard = System.getProperty(MIC, "").trim();
		String word = System.getProperty("crystal.wakeword", "大圣大圣");
		boolean wake = heard.startsWith(word);
		if (wake) {
			hear();
			String rest = heard.substring(word.length()).replaceFirst("^[\\s，,]+", "");
			if (!rest.isEmpty()) {
				System.setProperty(MIC, rest);
			}
		}
		return wake;
	}
}
