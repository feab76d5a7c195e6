/*
 * Stand-in for the speech SDK's synthesizer. It plays no sound: it writes the text to the log
 * ("SpeechSynthesizer", "speak: ...") and calls the listener in order on the main thread: onSpeakBegin,
 * onBufferProgress, onSpeakProgress, onCompleted(null).
 */
package com.iflytek.cloud;

import android.content.Context;
import android.util.Log;

public class SpeechSynthesizer extends Engine {
	private volatile boolean speaking;

	private SpeechSynthesizer() {
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		SpeechSynthesizer synthesizer = new SpeechSynthesizer();
		synthesizer.ready(listener);
		return synthesizer;
	}

	/** A new text interrupts the one being spoken. */
	public int startSpeaking(String text, final SynthesizerListener listener) {
		Log.i("SpeechSynthesizer", "speak: " + text);
		main.removeCallbacksAndMessages(null);
		speaking = true;
		final int end = text.length();
		main.post(listener::onSpeakBegin);
		main.post(() -> listener.onBufferProgress(100, 0, end, null));
		main.post(() -> listener.onSpeakProgress(100, 0, end));
		main.post(() -> {
			speaking = false;
			listener.onCompleted(null);
		});
		return ErrorCode.SUCCESS;
	}

	public boolean isSpeaking() {
		return speaking;
	}

	/** Stops speaking: no further callback comes. */
	public void stopSpeaking() {
		main.removeCallbacksAndMessages(null);
		speaking = false;
	}

	public boolean destroy() {
		stopSpeaking();
		return true;
	}
}
