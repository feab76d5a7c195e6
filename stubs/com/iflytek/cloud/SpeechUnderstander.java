/*
 * Stand-in for the speech SDK's speech understanding: it takes what the microphone hears (see
 * Setting) and understands it as TextUnderstander does. Callbacks come on the main thread:
 * onBeginOfSpeech, then, after the trailing silence VAD_EOS (ms, 0 if unset), onEndOfSpeech and
 * onResult; silence gives onError after VAD_BOS (ms, 0 if unset). What was heard is saved as the
 * recording (its UTF-8 bytes stand for the audio) to ASR_AUDIO_PATH when that is set.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class SpeechUnderstander extends Engine {
	private volatile boolean understanding;
	private volatile Runnable endOfSpeech;

	private SpeechUnderstander() {
	}

	public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
		SpeechUnderstander understander = new SpeechUnderstander();
		understander.ready(listener);
		return understander;
	}

	public boolean isUnderstanding() {
		return understanding;
	}

	public int startUnderstanding(final SpeechUnderstanderListener listener) {
		final String text = Setting.hear();
		understanding = true;
		endOfSpeech = () -> {
			endOfSpeech = null;
			if (text.isEmpty()) {
				understanding = false;
				listener.onError(silence());
			} else {
				save(text);
				listener.onEndOfSpeech();
				main.post(() -> {
					understanding = false;
					listener.onResult(new UnderstanderResult(Semantics.understand(text)));
				});
			}
		};
		main.post(listener::onBeginOfSpeech);
		main.postDelayed(endOfSpeech, millis(text.isEmpty() ? SpeechConstant.VAD_BOS : SpeechConstant.VAD_EOS));
		return ErrorCode.SUCCESS;
	}

	/** Ends listening now, without waiting for the silence: what was heard is understood. */
	public void stopUnderstanding() {
		Runnable end = endOfSpeech;
		if (end != null) {
			main.removeCallbacks(end);
			main.post(end);
		}
	}

	/** Drops the session: no further callback comes. */
	public void cancel() {
		main.removeCallbacksAndMessages(null);
		endOfSpeech = null;
		understanding = false;
	}

	public boolean destroy() {
		cancel();
		return true;
	}

	private void save(String text) {
		String path = params.get(SpeechConstant.ASR_AUDIO_PATH);
		if (path != null) {
			new File(path).getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(path)) {
				out.write(text.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private long millis(String key) {
		String value = params.get(key);
		return value == null ? 0 : Long.parseLong(value);
	}
}
