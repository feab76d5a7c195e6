/* Stand-in for the speech SDK's text-understanding callbacks (called on the main thread). */
package com.iflytek.cloud;

public interface TextUnderstanderListener {
	void onResult(UnderstanderResult result);

	void onError(SpeechError error);
}
