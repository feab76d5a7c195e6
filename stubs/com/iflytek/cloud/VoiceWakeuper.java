/*
 * Stand-in for the speech SDK's wake-up engine (one per process). When it starts listening it fires
 * onResult on the main thread if what the microphone hears begins with the wake word (see Setting); the result
 * {"sst":...,"id":0} carries the IVW_SST parameter. With KEEP_ALIVE "1" it goes on listening.
 */
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONObject;

public class VoiceWakeuper extends Engine {
	private static VoiceWakeuper wakeuper;
	private volatile boolean listening;

	private VoiceWakeuper() {
	}

	public static synchronized VoiceWakeuper createWakeuper(Context context, InitListener listener) {
		wakeuper = new VoiceWakeuper();
		wakeuper.ready(listener);
		return wakeuper;
	}

	public static synchronized VoiceWakeuper getWakeuper() {
		return wakeuper;
	}

	public boolean isListening() {
		return listening;
	}

	public int startListening(final WakeuperListener listener) {
		listening = true;
		if (Setting.hearWakeWord()) {
			String sst = params.containsKey(SpeechConstant.IVW_SST) ? params.get(SpeechConstant.IVW_SST) : "wakeup";
			final String json = "{\"sst\":" + JSONObject.quote(sst) + ",\"id\":0}";
			main.post(() -> {
				listening = "1".equals(params.get(SpeechConstant.KEEP_ALIVE));
				listener.onResult(new WakeuperResult(json));
			});
		}
		return ErrorCode.SUCCESS;
	}

	public void stopListening() {
		main.removeCallbacksAndMessages(null);
		listening = false;
	}

	public boolean destroy() {
		stopListening();
		synchronized (VoiceWakeuper.class) {
			if (wakeuper == this) {
				wakeuper = null;
			}
		}
		return true;
	}
}
