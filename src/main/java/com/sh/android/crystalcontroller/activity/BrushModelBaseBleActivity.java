/*
 * Base for activities that talk to the toothbrush through the bound SyncBleService.
 * startBleConnection1 records the device address in Global.DEVICE_ARR and binds. Once connected,
 * the service proxy registers bleCb, whose callbacks only log. setOneGear and setTwoGear encode a
 * frequency and a duty ratio with BoothbrushUtils.getGearBytes and send them as type 2 or type 3.
 * onDestroy removes the callback and unbinds.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.services.ISyncService;
import com.sh.android.crystalcontroller.services.SyncBleService;
import com.sh.android.crystalcontroller.services.bean.Global;
import com.sh.android.crystalcontroller.services.callback;
import com.sh.android.crystalcontroller.utils.BoothbrushUtils;

/**
 * 刷牙模式的蓝牙设置
 */
public class BrushModelBaseBleActivity extends BasicActivity {

	public static String TAG = BrushModelBaseBleActivity.class.getSimpleName();

	boolean checked = false;

	/**
	 * Null until the service connects and again after it disconnects; sendByte checks it before
	 * each send.
	 */
	private ISyncService iservice = null;

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			iservice = null;
			Log.i(TAG, "---->onServiceDisconnected");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.i(TAG, "---->onServiceConnected");
			iservice = ISyncService.Stub.asInterface(service);
			try {
				iservice.addCallback(bleCb);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	private callback bleCb = new callback() {

		@Override
		public void onUpdateState(int state, String bleName)
				throws RemoteException {
			Log.i(TAG, "onUpdateState:state=" + state);
		}

		@Override
		public void onReceiveData(byte[] data, int type)
				throws RemoteException {
		}

		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void syncSendValuesResult(boolean result) throws RemoteException {
			Log.i(TAG, (result ? "数据发送成功" : "数据发送失败"));
		}
	};

	/**
	 * Stores the address globally before binding. BIND_AUTO_CREATE creates the service if it is
	 * not already running.
	 */
	protected void startBleConnection1(String adress) {
		Global.DEVICE_ARR = adress;
		Intent intent = new Intent(
				BrushModelBaseBleActivity.this,
				SyncBleService.class);
		bindService(intent, connection, Context.BIND_AUTO_CREATE);
		Log.i(TAG, "bind  SyncBleService 。。。");
	}

	/**
	 * Any exception is logged and swallowed, including the one unbindService throws when no
	 * binding was made.
	 */
	protected void stopBleConnection() {
		try {
			if (iservice != null) {
				iservice.removeCallback(bleCb);
			}
			unbindService(connection);
		} catch (Exception e) {
			Log.e(TAG, "close service exception");
		}
	}

	/**
	 * 透传协议只发档位
	 */
	public boolean setOneGear(int frequency, int dutyRatio) {
		byte[] values = BoothbrushUtils.getGearBytes(frequency, dutyRatio);
		return sendByte(values, 2);
	}

	/**
	 * 透传协议只发档位
	 */
	public boolean setTwoGear(int frequency, int dutyRatio) {
		byte[] values = BoothbrushUtils.getGearBytes(frequency, dutyRatio);
		return sendByte(values, 3);
	}

	/**
	 * Returns false when the service is not bound, when the remote call fails, or when the service
	 * reports failure.
	 */
	private boolean sendByte(byte[] valus, int type) {
		boolean b = false;
		if (iservice == null) {
			Log.i("tag", "绑定服务为null:iservice == null");
		} else {
			try {
				b = iservice.sendValues(valus, type);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (b) {
				Log.i("tag", "设置成功");
			}
		}
		return b;
	}

	@Override
	protected void onDestroy() {
		stopBleConnection();

		super.onDestroy();
	}

	/**
	 * 打印成16进制
	 */
	public static String toMyString(byte[] array) {
		String s;
		int i;
		if (array == null)
			return "null";

		if (array.length == 0)
			return "[]";

		StringBuilder sb = new StringBuilder(6 * array.length);
		sb.append('[');

		// The first byte uses %X without padding and the rest use %02X, so {0x0A, 0x05} prints as
		// [A, 05]. Negative bytes print as their unsigned value, so -1 prints as FF.
		sb.append(String.format("%X", array[0]));
		for (i = 1; i < array.length; i++) {
			sb.append(", ");
			sb.append(String.format("%02X", array[i]));
		}
		sb.append(']');
		s = sb.toString();
		return s;
	}

}
