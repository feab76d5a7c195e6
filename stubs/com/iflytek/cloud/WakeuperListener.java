/* Stand-in for the speech SDK's wake-up callbacks (called on the main thread). */
package com.iflytek.cloud;

import android.os.Bundle;

public interface WakeuperListener {
	void onBeginOfSpeech();

	void onVolumeChanged(int volume);

	void onResult(WakeuperResult result);

	void onError(SpeechError error);

	void onEvent(int eventType, int isLast, int arg2, Bundle obj);
}
