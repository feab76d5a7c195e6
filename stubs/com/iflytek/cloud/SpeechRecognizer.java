/*
 * Stand-in for the speech SDK's dictation. startListening takes what the microphone hears (see
 * Setting) and gives it as one last result {"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}, or an
 * error for silence; callbacks come on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONObject;

public class SpeechRecognizer extends Engine {
	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		recognizer.ready(listener);
		return recognizer;
	}

	public int startListening(final RecognizerListener listener) {
		final String text = Setting.hear();
		main.post(listener::onBeginOfSpeech);
		if (text.isEmpty()) {
			main.post(() -> listener.onError(silence()));
		} else {
			final String json = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":" + JSONObject.quote(text) + "}]}]}";
			main.post(listener::onEndOfSpeech);
			main.post(() -> listener.onResult(new RecognizerResult(json), true));
		}
		return ErrorCode.SUCCESS;
	}

	/** Ends the session: results and errors still pending are not delivered. */
	public boolean destroy() {
		main.removeCallbacksAndMessages(null);
		return true;
	}
}
