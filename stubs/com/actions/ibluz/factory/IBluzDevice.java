/* Stand-in for the Bluetooth speaker SDK's device connector; listeners are called on the main thread. */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;

public interface IBluzDevice {
	void setOnDiscoveryListener(OnDiscoveryListener listener);

	void setOnConnectionListener(OnConnectionListener listener);

	boolean isEnabled();

	void enable();

	void startDiscovery();

	void connect(BluetoothDevice device);

	void retry(BluetoothDevice device);

	void release();

	interface OnDiscoveryListener {
		/** state: 1 connected, 2 connecting, 3 disconnected. */
		void onConnectionStateChanged(BluetoothDevice device, int state);

		void onDiscoveryStarted();

		void onDiscoveryFinished();

		void onFound(BluetoothDevice device);
	}

	interface OnConnectionListener {
		void onConnected(BluetoothDevice device);

		void onDisconnected(BluetoothDevice device);
	}
}
