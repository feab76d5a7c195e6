package com.sh.android.crystalcontroller.longSocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

/**
 * Network check of the socket loop. While a network is there and the socket connects, the CPU is
 * kept awake; unlock lets it sleep again once connected.
 */
public class SocketUtils {
	private static final long CONNECT_WAKE_TIME = 2 * 60 * 1000;

	private static PowerManager.WakeLock sWakeLock;

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		if (connected) {
			getWakeLock(context).acquire(CONNECT_WAKE_TIME);
		}
		return connected;
	}

	public static void unlock(Context context) {
		PowerManager.WakeLock lock = getWakeLock(context);
		if (lock.isHeld()) {
			lock.release();
		}
	}

	private static synchronized PowerManager.WakeLock getWakeLock(Context context) {
		if (sWakeLock == null) {
			PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
			sWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "crystalcontroller:socket");
			sWakeLock.setReferenceCounted(false);
		}
		return sWakeLock;
	}
}
