/*
 * Stand-in for the speech SDK's text understanding: a small rule table (Semantics) turns the text
 * into a result; the listener gets it on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;

public class TextUnderstander extends Engine {
	private volatile boolean understanding;

	private TextUnderstander() {
	}

	public static TextUnderstander createTextUnderstander(Context context, InitListener listener) {
		TextUnderstander understander = new TextUnderstander();
		understander.ready(listener);
		return understander;
	}

	public boolean isUnderstanding() {
		return understanding;
	}

	public int understandText(final String text, final TextUnderstanderListener listener) {
		understanding = true;
		main.post(() -> {
			understanding = false;
			listener.onResult(new UnderstanderResult(Semantics.understand(text)));
		});
		return ErrorCode.SUCCESS;
	}

	/** Drops the pending result. */
	public void cancel() {
		main.removeCallbacksAndMessages(null);
		understanding = false;
	}

	public boolean destroy() {
		cancel();
		return true;
	}
}
