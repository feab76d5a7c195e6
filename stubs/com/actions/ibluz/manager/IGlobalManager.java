/* Stand-in for the Bluetooth speaker SDK's manager of a connected speaker. */
package com.actions.ibluz.manager;

public interface IGlobalManager {
	void setOnCustomCommandListener(BluzManagerData.OnCustomCommandListener listener);

	void sendCustomCommand(int command, int attribute1, int attribute2, byte[] data);

	void release();
}
