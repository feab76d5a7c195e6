/* Part of the speech SDK stand-in: what its engines share (parameters, main-thread callbacks). */
package com.iflytek.cloud;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

abstract class Engine {
	final Handler main = new Handler(Looper.getMainLooper());
	final Map<String, String> params = new HashMap<String, String>();

	/** PARAMS with a null value clears every parameter. */
	public boolean setParameter(String key, String value) {
		if (SpeechConstant.PARAMS.equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	/** Reports the engine ready, as the SDK does after creating it. */
	void ready(final InitListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.SUCCESS));
		}
	}

	static SpeechError silence() {
		return new SpeechError(ErrorCode.ERROR_NO_SPEECH, "您好像没有说话哦");
	}
}
