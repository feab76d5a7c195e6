/*
 * Binding flows one way: onCreate publishes the address in Global.DEVICE_ARR and binds,
 * onServiceConnected registers bleCb and calls connect(), and bleCb's callbacks post text into
 * three views. onDestroy undoes these steps in reverse, so the shared address and the callback do
 * not outlive the activity.
 */
package com.sh.android.crystalcontroller.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.TextView;

import com.sh.android.crystalcontroller.R;
import com.sh.android.crystalcontroller.base.BasicActivity;
import com.sh.android.crystalcontroller.services.ISyncService;
import com.sh.android.crystalcontroller.services.SyncBleService;
import com.sh.android.crystalcontroller.services.bean.Global;
import com.sh.android.crystalcontroller.services.callback;
import com.sh.android.crystalcontroller.utils.BoothbrushUtils;

/**
 * A toothbrush (extra "bluetoothAddress") over SyncBleService, bound as ToothBrushActivity binds
 * it: the link state, the brushing state and the brushing time the brush reports.
 */
public class ToothbrushBleTestActivity extends BasicActivity {

	/**
	 * Indexed by the state code passed to onUpdateState; a code at or past the array's length
	 * leaves the link text unchanged.
	 */
	private static final String[] LINK = { "未连接", "正在连接", "已连接", "正在搜索", "未找到牙刷" };
	private static final String[] BRUSHING = { "刷牙完成", "暂停", "正在刷牙" };

	private ISyncService iservice;
	private TextView mLink, mState, mTime;

	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The callback is added before connect(), so state updates raised by the connect
			// attempt already reach bleCb.
			iservice = ISyncService.Stub.asInterface(service);
			try {
				iservice.addCallback(bleCb);
				iservice.connect();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			iservice = null;
		}
	};

	private callback bleCb = new callback() {
		@Override
		public void onUpdateState(final int state, String bleName) {
			// Callbacks can arrive off the main thread, so each view update is posted with
			// runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (state < LINK.length) {
						mLink.setText(LINK[state]);
					}
				}
			});
		}

		@Override
		public void onReceiveData(final byte[] data, final int type) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Type 13 packets carry an index into BRUSHING in byte 0; type 8 packets carry
					// two bytes that BoothbrushUtils turns into seconds. Other types are ignored.
					if (type == 13 && data[0] < BRUSHING.length) {
						mState.setText(BRUSHING[data[0]]);
					} else if (type == 8) {
						mTime.setText(BoothbrushUtils.getLengthByByte(data[0], data[1]) + "秒");
					}
				}
			});
		}

		@Override
		public void syncSendValuesResult(boolean result) {
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toothbrush_ble_test);
		setTitle("智能牙刷");
		mLink = (TextView) findViewById(R.id.ble_test_link);
		mState = (TextView) findViewById(R.id.ble_test_state);
		mTime = (TextView) findViewById(R.id.ble_test_time);
		// The address goes into the shared Global.DEVICE_ARR before binding; onDestroy empties it
		// again.
		Global.DEVICE_ARR = getIntent().getStringExtra("bluetoothAddress");
		((TextView) findViewById(R.id.ble_test_address)).setText(Global.DEVICE_ARR);
		bindService(new Intent(this, SyncBleService.class), connection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		Global.DEVICE_ARR = "";
		// iservice is null if the service never connected or was disconnected, and then there is
		// no callback to remove. Removal happens while still bound, before unbindService.
		try {
			if (iservice != null) {
				iservice.removeCallback(bleCb);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		unbindService(connection);
		super.onDestroy();
	}
}
