/*
 * Stand-in for the Bluetooth speaker SDK's manager: ready at once; the stand-in speaker answers each
 * custom command by sending it back (command, attributes and data), as its acknowledgement. Callbacks
 * come on the main thread.
 */
package com.actions.ibluz.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.actions.ibluz.factory.IBluzDevice;

public class BluzManager implements IGlobalManager {
	private final Handler main = new Handler(Looper.getMainLooper());
	private BluzManagerData.OnCustomCommandListener commandListener;

	public BluzManager(Context context, IBluzDevice device, BluzManagerData.OnManagerReadyListener listener) {
		main.post(listener::onReady);
	}

	@Override
	public void setOnCustomCommandListener(BluzManagerData.OnCustomCommandListener listener) {
		commandListener = listener;
	}

	@Override
	public void sendCustomCommand(final int command, final int attribute1, final int attribute2, byte[] data) {
		final byte[] answer = data.clone();
		main.post(() -> {
			if (commandListener != null) {
				commandListener.onReady(command, attribute1, attribute2, answer);
			}
		});
	}

	/** Drops pending answers; no further callback comes. */
	@Override
	public void release() {
		main.removeCallbacksAndMessages(null);
		commandListener = null;
	}
}
