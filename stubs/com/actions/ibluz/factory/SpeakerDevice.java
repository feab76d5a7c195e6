/*
 * Part of the Bluetooth speaker SDK stand-in: a discovery finds one speaker at a fixed test address;
 * connecting to it always succeeds. Callbacks come on the main thread.
 */
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

/**
 * Discovery posts three callbacks to the main looper in turn: started, one device found at a fixed
 * address, then finished. Connecting posts a connecting state and then a connected state, and
 * state changes go to the discovery listener. Release cancels anything still pending before it
 * reports a disconnect.
 */
final class SpeakerDevice implements IBluzDevice {
	private static final String SPEAKER_ADDRESS = "00:11:22:33:44:55";
	private static final int CONNECTED = 1;
	private static final int CONNECTING = 2;
	private static final int DISCONNECTED = 3;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private OnDiscoveryListener discoveryListener;
	private OnConnectionListener connectionListener;
	private BluetoothDevice connected;

	@Override
	public void setOnDiscoveryListener(OnDiscoveryListener listener) {
		discoveryListener = listener;
	}

	@Override
	public void setOnConnectionListener(OnConnectionListener listener) {
		connectionListener = listener;
	}

	/** True when the phone's Bluetooth is on. */
	@Override
	public boolean isEnabled() {
		return adapter != null && adapter.isEnabled();
	}

	@Override
	public void enable() {
		adapter.enable();
	}

	@Override
	public void startDiscovery() {
		main.post(() -> {
			if (discoveryListener != null) {
				discoveryListener.onDiscoveryStarted();
			}
		});
		main.post(() -> {
			if (discoveryListener != null) {
				discoveryListener.onFound(adapter.getRemoteDevice(SPEAKER_ADDRESS));
			}
		});
		main.post(() -> {
			if (discoveryListener != null) {
				discoveryListener.onDiscoveryFinished();
			}
		});
	}

	@Override
	public void connect(final BluetoothDevice device) {
		main.post(() -> state(device, CONNECTING));
		main.post(() -> {
			connected = device;
			state(device, CONNECTED);
			if (connectionListener != null) {
				connectionListener.onConnected(device);
			}
		});
	}

	@Override
	public void retry(BluetoothDevice device) {
		connect(device);
	}

	/** Drops pending callbacks and disconnects. */
	@Override
	public void release() {
		main.removeCallbacksAndMessages(null);
		if (connected != null) {
			state(connected, DISCONNECTED);
			if (connectionListener != null) {
				connectionListener.onDisconnected(connected);
			}
			connected = null;
		}
	}

	private void state(BluetoothDevice device, int state) {
		if (discoveryListener != null) {
			discoveryListener.onConnectionStateChanged(device, state);
		}
	}
}
