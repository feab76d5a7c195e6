/* Stand-in for the Bluetooth speaker SDK's manager listeners. */
package com.actions.ibluz.manager;

public class BluzManagerData {
	public interface OnManagerReadyListener {
		void onReady();
	}

	/** A custom command from the speaker: command, two attributes, data. */
	public interface OnCustomCommandListener {
		void onReady(int command, int attribute1, int attribute2, byte[] data);
	}
}
