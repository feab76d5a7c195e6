/*
 * Runs a bound Android service that scans for the one Bluetooth LE device whose address equals
 * Global.DEVICE_ARR, connects to it over GATT, and passes what it reads or is notified of to
 * registered AIDL callbacks and to broadcasts. Control goes through mHandler: STARTSCAN starts a
 * scan and books a STOPSCAN ten seconds later, a matching scan result posts FOUND, FOUND stops the
 * scan and calls connectGatt under a five-second failure timer, and a successful service discovery
 * posts DISSERVICES, which syncs time, reads first values and turns on notifications. The GATT
 * callbacks decode brush state, duration and start time into shared volatile fields, chain each
 * read to the next, and gather history chunks that are uploaded and then acknowledged by a write
 * back to the device. The connection state sits in the static mState, changed only through
 * service.updateState, and the scan and connect steps return early depending on its value.
 */
package com.sh.android.crystalcontroller.services;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.beans.response.SaveToothBrushRes;
import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;
import com.sh.android.crystalcontroller.services.bean.Global;
import com.sh.android.crystalcontroller.utils.BoothbrushUtils;
import com.sh.android.crystalcontroller.utils.ShCcRequestUtils;
import com.sh.android.crystalcontroller.utils.ZqTool;
import com.sh.android.macgicrubik.unity3d.UnityCommond;
import com.sh.android.macgicrubik.unity3d.UnityPrizeBtain;
import com.dranero.general.beans.ShBaseBean;
import com.dranero.general.net.voley.ShVolley;
import com.dranero.general.utils.BaseToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Uses readCharacteristic, writeByCharacteristic and getProfileCharacteristic from BaseBleService;
 * the int index constants below are what is passed to them to pick a characteristic, and the same
 * index is handed to callbacks as the data type.
 */
public class SyncBleService extends BaseBleService {
	private final String TAG = "SyncService";

	/**
	 * Message codes for mHandler; since every one is handled in handleMessage, scan, connect and
	 * discovery steps run one after another on the handler's thread.
	 */
	private static final int MSG_DEVICE_FOUND = 1001;
	private static final int MSG_DEVICE_STOPSCAN = 1002;

	private static final int MSG_DEVICE_STARTSCAN = 1003;

	private static final int MSG_GATT_DISSERVICES = 1100;
	private static final int MSG_CONNECTION_FAILED = 1101;
	private static final int MSG_DEVICE_CLOSE = 1500;

	/**
	 * Delay before MSG_CONNECTION_FAILED fires when no connection state change arrives: 1000 * 5 =
	 * 5000 ms.
	 */
	public static final int CONNECTION_TIMEOUT = 1000 * 5;
	/**
	 * 蓝牙适配器
	 */
	private BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * 待连接的蓝牙设备
	 */
	private BluetoothDevice mDevice;
	/**
	 * gatt 连接
	 */
	private static BluetoothGatt mGatt;

	/**
	 * Latches the first matching scan result so later advertisements do not replace mDevice;
	 * close() clears it.
	 */
	private boolean found = false;

	/**
	 * Connection state returned by getConnectionState; values set in this class include 0 after a
	 * disconnect or close, 1 while connecting, 2 after services are found, 3 while scanning and 4
	 * when a scan ends on its timer; updateState(212, ...) also lands here.
	 */
	private static int mState = 0;

	private BluetoothManager btMgr = null;

	private ScanLeCallback scanCallback;
	private GattConnectCallback gattCallback;
	private BTReceiver bReceiver = null;

	/**
	 * 当前刷牙时间长度
	 */
	public volatile int mBoothBrushTimeLength;
	/**
	 * 当前刷牙预约状态
	 */
	public volatile int mBoothBrushState;
	/**
	 * 当前刷牙开始时间
	 */
	public volatile String mBoothBrushStartTime;
	/**
	 * 判断是否保存数据（防止多次保存数据）
	 */
	public volatile boolean isSaveDate;
	/**
	 * 蓝牙中读取的历史数据
	 */
	private List<byte[]> mListHistoryValue = new ArrayList<byte[]>();

	// 从Gatt获取到数据后确定是哪个参数
	private static final int UUID_STATE = 1;
	private static final int UUID_GEAR_1 = 2;
	private static final int UUID_GEAR_2 = 3;
	private static final int UUID_ILLUMINANCE = 5;
	// 刷牙计时（时在左、分在右）
	private static final int UUID_BRUSH_TIME = 8;
	private static final int UUID_BRUSH_START_TIME = 9;
	/**
	 * Indexes for the count notifications; they are only logged with the value, as isNotity stays
	 * false for them.
	 */
	private static final int lANDSCAPE_COUNT = 6;
	private static final int VERTICAL_COUNT = 7;

	//电量写到ble的index
	private static final int BYTEEY_INFO = 14;

	// 历史数据的处理
	
	//请求同步历史数据的标志
	private static final int HISTORY_DATE_IS_SYNC = 11;

	/**
	 * Index used to read history chunks; those values are collected, not forwarded to callbacks.
	 */
	private static final int HISTORY_DATE = 10;

	// 请求时间同步标志
	private static final int TIME_DATE_IS_SYNC = 12;

	// 通知刷牙状态
	private static final int BOOTHBRUSH_START = 13;
	
	/**
	 * True until the first duration notification of a session, which also sends status 5; a
	 * finished state (0) sets it back to true.
	 */
	private boolean isStartBrush = true;
	private boolean isFlag = true;
	/**
	 * Reused broadcast intents: currentActFlag picks which one carries state changes, while
	 * duration updates always go out on intent. Extras stay on them between sends, so a later
	 * status 14 or 10 still carries the start time and length put there earlier.
	 */
	private Intent intent = new Intent("broad");
	private Intent full_intent = new Intent("full");
	public static boolean currentActFlag = true;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_DEVICE_CLOSE:
				close();
				break;
			case MSG_DEVICE_FOUND:
				tryConnectDevice();
				break;
			// arg1 == 100 marks a stop posted by the ten-second scan timer, so state 4 is set only
			// then; stops posted by tryConnectDevice or close carry arg1 0.
			case MSG_DEVICE_STOPSCAN:
				Log.i(TAG, "stopLeScan");
				mHandler.removeMessages(MSG_DEVICE_STOPSCAN);
				mBluetoothAdapter.stopLeScan(scanCallback);
				if (msg.arg1 == 100) {
					try {
						service.updateState(4, "");
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				// A new scan is booked five seconds later only from state 0 or 3. After a timer
				// stop the state is already 4; after tryConnectDevice it is already 1, because
				// that method sets it before this queued message runs; after close() it is 0, so
				// scanning resumes.
				try {
					if (service.getConnectionState() == 0
							|| service.getConnectionState() == 3) {
						mHandler.removeMessages(MSG_DEVICE_STARTSCAN);
						Log.i(TAG, "Handler MSG_DEVICE_STARTSCAN");
						sendEmptyMessageDelayed(MSG_DEVICE_STARTSCAN, 1000 * 5);
						break;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
					break;
				}
				break;
			// Scans only from states 0, 3 or 4, so a link that is connecting or connected (1 or 2)
			// is left alone; each scan books its own stop ten seconds later.
			case MSG_DEVICE_STARTSCAN:
				try {
					if (service.getConnectionState() != 0
							&& service.getConnectionState() != 3
							&& service.getConnectionState() != 4) {
						break;
					}
					service.updateState(3, null);
					Log.i(TAG, "startLeScan");
					mBluetoothAdapter.startLeScan(scanCallback);
					Message mess = mHandler.obtainMessage();
					mess.what = MSG_DEVICE_STOPSCAN;
					mess.arg1 = 100;
					mHandler.sendMessageDelayed(mess, 1000 * 10);
				} catch (RemoteException e) {
					e.printStackTrace();
					break;
				}
				break;
			case MSG_GATT_DISSERVICES:
				handleDiscoveryServices();
				break;
			case MSG_CONNECTION_FAILED:
				onConnectionFailed();
				break;
			default:
			}
		}
	};

	@Override
	public void onCreate() {

		// getAdapter returns null on hardware without Bluetooth; tryConnectBT checks for that
		// case.
		btMgr = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
		mBluetoothAdapter = btMgr.getAdapter();

		scanCallback = new ScanLeCallback();
		gattCallback = new GattConnectCallback();

		bReceiver = new BTReceiver();
		// Follows the adapter switching on or off so scanning resumes or the link is closed
		// without a client asking.
		IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
		registerReceiver(bReceiver, filter);
	}

	// 扫描到设备执行此回调
	@SuppressLint("NewApi")
	private class ScanLeCallback implements BluetoothAdapter.LeScanCallback {

		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			StringBuilder sb = new StringBuilder();
			sb.append("onLeScan").append("\n");
			sb.append("deviceName=").append(device.getName()).append("\n");
			sb.append("deviceAddr=").append(device.getAddress()).append("\n");
			sb.append("deviceUUIDS=").append(device.getUuids()).append("\n");
			sb.append("deviceType=").append(device.getType()).append("\n");
			sb.append(" rssi = ").append(rssi).append("\n");
			sb.append("scanRecord = ").append(scanRecord == null ? "null" : "length=" + scanRecord.length);

			Log.i(TAG, sb.toString());
			// Only the first result with the configured address is kept; once mDevice is set,
			// every later scan result, from any device, posts FOUND again, and tryConnectDevice
			// returns early while the state is 1.
			if (device.getAddress().equals(Global.DEVICE_ARR) && !found) {
				mDevice = device;
				found = true;
			}
			if (mDevice != null) {
				mHandler.sendEmptyMessage(MSG_DEVICE_FOUND);

			}
		}

	}

	@SuppressLint("NewApi")
	private class GattConnectCallback extends BluetoothGattCallback {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

			// 取消连接超时
			mHandler.removeMessages(MSG_CONNECTION_FAILED);

			// On connect the services are discovered next; the state stays 1 until
			// onServicesDiscovered sets 2. Any change, success or not, has already cancelled the
			// failure timer above, so the timeout only fires when the stack reports nothing.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// 连接成功
				// 发现服务
				Log.i("tag", "连接到蓝牙驱动名字：" + mDevice.getName());
				gatt.discoverServices();

			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

				Log.i(TAG, "Disconnected from GATT server.");
				try {
					// 连接断开
					service.updateState(0, mDevice.getName());
					mGatt.close();
					mGatt = null;

					// 重新启动扫描连接
					Log.i(TAG, "onConnectionStateChange MSG_DEVICE_FOUND");
					// mDevice is kept on disconnect, so the FOUND posted five seconds later
					// reconnects to the same device without a new scan.
					mHandler.sendEmptyMessageDelayed(MSG_DEVICE_FOUND, 1000 * 5);

				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {

			if (status == BluetoothGatt.GATT_SUCCESS) {
				Log.i(TAG, "onServicesDiscovered GATT_SUCCESS");
				try {
					// 更新状态
					service.updateState(2, mDevice.getName());
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				// Discovery work is delayed 500 ms and run from the handler, where
				// handleDiscoveryServices holds that thread with its sleeps.
				mHandler.sendEmptyMessageDelayed(MSG_GATT_DISSERVICES, 500);
			} else {

				Log.i(TAG, "onServicesDiscovered FAILE status =" + status);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			Log.i(TAG, "onCharacteristicChanged _UUID = " + characteristic.getUuid());
			boolean isNotity = false;

			if (characteristic.getValue() != null) {

				byte[] value = characteristic.getValue();
				int characteristicIndex = -1;
				// 通知_横向计数
				if (Global.PROFILE_N_UUID_LANDSCAPE_COUNT.equals(characteristic.getUuid())) {
					characteristicIndex = lANDSCAPE_COUNT;

					// 通知_纵向计数
				} else if (Global.PROFILE_N_UUID_VERTICAL_COUNT.equals(characteristic.getUuid())) {

					characteristicIndex = VERTICAL_COUNT;

					// 通知_刷牙状态
				} else if (Global.PROFILE_N_UUID_STATE.equals(characteristic.getUuid())) {
					characteristicIndex = BOOTHBRUSH_START;
					Log.i("tag", "通知刷牙状态：" + toMyValue(value));
					// The first byte is the brush state: 2 sends status 14, 1 sends status 10, and
					// 0 sends status 4 together with the start time and length.
					mBoothBrushState = value[0];
					if (mBoothBrushState == 2) {
						Log.i("zk", "service1开始");
						if (SyncBleService.currentActFlag) {
							intent.putExtra("status", "14");
							sendBroadcast(intent);
						}else {
							full_intent.putExtra("status", "14");
							sendBroadcast(full_intent);
						}

						
					}
					isNotity = true;
					if (mBoothBrushState == 1) {
						Log.i("zk","暂停");
						if (SyncBleService.currentActFlag) {
							intent.putExtra("status", "10");
							sendBroadcast(intent);
						}else {
							full_intent.putExtra("status", "10");
							sendBroadcast(full_intent);
						}
					}
					if (mBoothBrushState == 0) {
						// 刷牙完成
						Log.i("zk",mBoothBrushTimeLength + "刷牙完成" + mBoothBrushStartTime);
						isStartBrush =  true;
						isFlag =  true;
						if (SyncBleService.currentActFlag) {
							intent.putExtra("status", "4");
							intent.putExtra("mBoothBrushStartTime",mBoothBrushStartTime);
							intent.putExtra("mBoothBrushTimeLength",mBoothBrushTimeLength);
							sendBroadcast(intent);
						}else {
							full_intent.putExtra("status", "4");
							full_intent.putExtra("mBoothBrushStartTime",mBoothBrushStartTime);
							full_intent.putExtra("mBoothBrushTimeLength",mBoothBrushTimeLength);
							sendBroadcast(full_intent);
						}
						// 更新刷牙数据
						if (isSaveDate == false && mBoothBrushTimeLength > 2 * 60) {
							Log.e("tag", "向服务器修改数据:时长" + mBoothBrushTimeLength + ";开始时间：" + mBoothBrushStartTime);
						} else if(isSaveDate == false) {
							Log.e("tag", "结束时，向保存数据:时长" + mBoothBrushTimeLength + ";开始时间：" + mBoothBrushStartTime);
							isSaveDate = true;
						}  else {
							Log.e("tag", "结束时，向保存数据:时长" + mBoothBrushTimeLength + ";开始时间：" + mBoothBrushStartTime);
							
						}
					} else {
						// Any state other than 0 clears isSaveDate so the next finished session is
						// handled again.
						isSaveDate = false;
					}
				} else if (Global.PROFILE_N_UUID_BRUSH_TIME.equals(characteristic.getUuid())) {
					characteristicIndex = UUID_BRUSH_TIME;
					// The length is decoded from the first two bytes, so a value shorter than two
					// bytes throws out of this callback.
					mBoothBrushTimeLength = BoothbrushUtils.getLengthByByte(value[0], value[1]);
					 // The first duration notification of a session also sends status 5; every one
					 // sends status 13 with the current start time and length.
					 if (isStartBrush) {
							Log.i("zk","service开始刷牙");
						 intent.putExtra("status", "5");
						 intent.putExtra("mBoothBrushTimeLength",mBoothBrushTimeLength);
						 sendBroadcast(intent);
					}
					 isStartBrush = false;
					 intent.putExtra("status", "13");
					 intent.putExtra("mBoothBrushStartTime", mBoothBrushStartTime);
					 intent.putExtra("mBoothBrushTimeLength",mBoothBrushTimeLength);
					 sendBroadcast(intent);
					isNotity = true;
					// Reaching 120 s marks the session saved, so the finish branch then takes its
					// already-saved path; e.g. 130 s is marked here, while 119 s is left for the
					// finish branch, which marks it there.
					if (isSaveDate == false && mBoothBrushTimeLength >= 2 * 60) {
						isSaveDate = true;
						Log.e("tag", "向保存数据:时长" + mBoothBrushTimeLength + ";开始时间：" + mBoothBrushStartTime);
					}
				} else if (Global.PROFILE_N_UUID_START_TIME.equals(characteristic.getUuid())) {
					// The start time is stored for later broadcasts but not forwarded, as isNotity
					// stays false.
					mBoothBrushStartTime = BoothbrushUtils.getTimeByByteValue(value);
					characteristicIndex = UUID_BRUSH_START_TIME;
					Log.e("tag", "通知刷牙开始时间：" + toMyValue(value));
				}
				Log.i(TAG, characteristicIndex + "；收到：" + toMyValue(value));
				// Only state and duration notifications reach callbacks, tagged with
				// BOOTHBRUSH_START or UUID_BRUSH_TIME.
				if (isNotity) {
					try {
						Log.e(TAG, "回调给unity收到：" + toMyValue(value));
						service.onReceive(value, characteristicIndex);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}

		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			Log.i(TAG, "onCharacteristicRead UUID = " + characteristic.getUuid().toString() + ";读取值：");
			boolean isNotity = false;

			byte[] value = characteristic.getValue();
			int characteristicIndex = -1;
			if (Global.CONTROL_R_UUID_SWITCH_ONE.equals(characteristic.getUuid())) {

				characteristicIndex = UUID_GEAR_1;

			} else if (Global.CONTROL_R_UUID_SWITCH_TWO.equals(characteristic.getUuid())) {

				characteristicIndex = UUID_GEAR_2;

			} else if (Global.CONTROL_RW_UUID_SWITCH.equals(characteristic.getUuid())) {

				characteristicIndex = UUID_STATE;

			} else if (Global.PROFILE_N_UUID_STATE.equals(characteristic.getUuid())) {
				// Reading the state starts a chain: state, then duration, then start time, then
				// the BYTEEY_INFO read, each issued from inside the previous read's callback.
				mBoothBrushState = value[0];
				Log.e("tag", mBoothBrushState + "读取刷牙状态：" + toMyValue(value));
				isNotity = true;
				// 读取刷牙状态
				isSaveDate = false;
				// 读取时长数据
				readCharacteristic(mGatt, UUID_BRUSH_TIME);
				characteristicIndex = BOOTHBRUSH_START;
			} else if (Global.PROFILE_N_UUID_BRUSH_TIME.equals(characteristic.getUuid())) {
				Log.e("tag", "读取刷牙时长：" + toMyValue(value));
				// With a state of 0 the length is reset to 0 instead of decoded and is not
				// forwarded; the chain still moves on to the start time.
				if (mBoothBrushState == 0) {
					mBoothBrushTimeLength = 0;
				} else {
					mBoothBrushTimeLength = BoothbrushUtils.getLengthByByte(value[0], value[1]);
					isNotity = true;
				}
				// 读取开始时间
				readCharacteristic(mGatt, UUID_BRUSH_START_TIME);
				characteristicIndex = UUID_BRUSH_TIME;
			} else if (Global.PROFILE_N_UUID_START_TIME.equals(characteristic.getUuid())) {
				Log.e("tag", "读取刷牙开始时间：" + toMyValue(value));
				// A state of 0 stores an empty start time instead of decoding the bytes.
				if (mBoothBrushState == 0) {
					mBoothBrushStartTime = "";
				} else {
					mBoothBrushStartTime = BoothbrushUtils.getTimeByByteValue(value);
				}
				characteristicIndex = UUID_BRUSH_START_TIME;
				readCharacteristic(gatt, BYTEEY_INFO);
			} else if (Global.BYTEEY_INFO_UUID.equals(characteristic.getUuid())) {
				Log.e("tag", "读取电量：" + toMyValue(value));
				characteristicIndex = BYTEEY_INFO;
			} else if (Global.STATE_N_GET_HISTORY_UUID.equals(characteristic.getUuid())) {
				Log.e("tag", "读取历史记录段：" + toMyValue(value));
				// Each chunk goes with the running list to BoothbrushUtils.addHistoryDate; a
				// return of 3 ends the sequence, and the list is uploaded and then cleared for the
				// next sync.
				int state = BoothbrushUtils.addHistoryDate(mListHistoryValue, value);
				if (state == 3) {
					// 保存服务器，获取到服务器后发送给端
					Log.e("tag", "通知历史记录段结束");
					saveToothBrushHistoryDate();
					// 重置
					mListHistoryValue.clear();
				}
				characteristicIndex = HISTORY_DATE;
			}
			Log.i(TAG, characteristicIndex + "收到：" + toMyValue(value));

			// Only the state and a duration read with a non-zero state reach callbacks from reads.
			if (isNotity) {
				try {
					service.onReceive(value, characteristicIndex);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			Log.i(TAG, "onCharacteristicWrite sucess :" + characteristic.getUuid().toString());

			if (Global.TIME_SYNC_UUID.equals(characteristic.getUuid())) {
				Log.i(TAG, "请求时间成功");
			} else if (Global.STATE_W_START_GET_HISTORY_UUID.equals(characteristic.getUuid())) {
				Log.i(TAG, "请求同步历史数据写入成功");
			}
			// Only completions for these two characteristics are reported through
			// notifySendValuesResult, with success taken from the GATT status; the time sync and
			// history writes are only logged.
			if (Global.PROFILE_N_UUID_START_TIME.equals(characteristic.getUuid())
					|| Global.CONTROL_RW_UUID_SWITCH.equals(characteristic.getUuid())) {
				boolean success = status == BluetoothGatt.GATT_SUCCESS;
				try {
					service.notifySendValuesResult(success);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			Log.i(TAG, "onDescriptorWrite");
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			Log.i(TAG, "onReadRemoteRssi");
		}
	}

	/**
	 * Sends a copy, as Android does, so that a later change to the reused intent or full_intent
	 * does not reach a broadcast still on its way (the host here delivers the object itself).
	 */
	@Override
	public void sendBroadcast(Intent intent) {
		super.sendBroadcast(new Intent(intent));
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every client gets the same ISyncService stub, so a callback registered by any client
		// receives all updates.
		return service.asBinder();

	}

	@Override
	public void onDestroy() {
		unregisterReceiver(bReceiver);
		close();
		// The stop that close posts would book a new scan, so the scan stops here and nothing
		// queued runs after destroy.
		mBluetoothAdapter.stopLeScan(scanCallback);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 关闭ble连接
	 */
	public void close() {
		Log.i(TAG, "close BLE");
		mHandler.removeMessages(MSG_CONNECTION_FAILED);
		mHandler.removeMessages(MSG_DEVICE_FOUND);
		mHandler.removeMessages(MSG_CONNECTION_FAILED);
		try {
			// Setting state 0 before the queued stop runs means that stop books a new scan five
			// seconds later.
			service.updateState(0, null);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
		mHandler.sendEmptyMessage(MSG_DEVICE_STOPSCAN);
		mHandler.removeMessages(MSG_DEVICE_STARTSCAN);

		// Clearing mDevice and found lets the next scan pick the device up again.
		mDevice = null;
		found = false;
		if (mGatt == null) {
			Log.i(TAG, "devone================================>mGatt == null");
		} else {
			mGatt.close();
			mGatt = null;
			Log.i(TAG, "devone================================>mGatt.close()");
		}

	}
	/**
	 * 尝试搜索BLE设备
	 */
	private void tryConnectBT() {

		Log.i(TAG, "tryConnectBT()");
		// A missing adapter only shows a toast; a disabled one opens the system enable prompt, and
		// scanning then starts from BTReceiver on STATE_ON.
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
		} else if (!mBluetoothAdapter.isEnabled()) {

			tryOpenBluetooth();

		} else {
			Log.i(TAG, "tryConnectBT() MSG_DEVICE_STARTSCAN");
			mHandler.sendEmptyMessage(MSG_DEVICE_STARTSCAN);

		}

	}
	/**
	 * 尝试打开手机蓝牙
	 */
	private void tryOpenBluetooth() {

		Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// NEW_TASK is required to start an activity from a service context.
		enableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(enableIntent);

	}

	private void tryConnectDevice() {

		// The scan stop is queued, not run now; as state 1 is set below before it runs, that stop
		// books no new scan.
		mHandler.sendEmptyMessage(MSG_DEVICE_STOPSCAN);

		if (mDevice == null) {
			Log.i(TAG, "tryConnectDevice device not found");
		} else {
			Log.i(TAG, "tryConnectDevice deviceName=" + mDevice.getName());

			try {
				// State 1 means a connect is already pending, so repeated FOUND messages from scan
				// results do nothing until the callback or the timer changes it.
				if (service.getConnectionState() == 1) {

					Log.i(TAG, "tryConnectDevice device is connecting, please wait!");
					return;
				}
				service.updateState(1, mDevice.getName());

				mHandler.sendEmptyMessageDelayed(MSG_CONNECTION_FAILED, CONNECTION_TIMEOUT);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// autoConnect false asks for a direct connection, bounded by the five-second timer
			// posted above.
			mGatt = mDevice.connectGatt(this, false, gattCallback);
		}

	}

	private void onConnectionFailed() {
		Log.i(TAG, "onConnectionFailed()" + " do something when error!");
		// 连接失败
		try {
			// Sets state 0 and posts FOUND, so a timed-out connect is retried on the same mDevice
			// at once, without a new scan.
			service.updateState(0, mDevice.getName());
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (mGatt != null) {
			mGatt.close();
		}

		mHandler.sendEmptyMessage(MSG_DEVICE_FOUND);

	}

	private void handleDiscoveryServices() {

		// Runs on the handler thread and sleeps 500 ms after each step: eight sleeps, about 4 s,
		// during which other scan or connect messages wait. Order: time sync write, four reads,
		// notifications for state, duration and start time, then the first history read.
		if (mGatt != null) {

			// {P=控制, R=读, W=写, N=通知}

			// 请求时间
			byte[] snycTime = BoothbrushUtils.getSyncTime();
			boolean result = writeByCharacteristic(snycTime, mGatt, TIME_DATE_IS_SYNC);
			Log.e("tag", "同步命令：" + toMyValue(snycTime) + ",写入时间结果：" + result);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}

			boolean sta = readCharacteristic(mGatt, UUID_ILLUMINANCE);
			Log.e("tag", "read ff06 : " + sta);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			boolean ret = readCharacteristic(mGatt, UUID_GEAR_1);
			Log.e("tag", " read state : " + ret);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			readCharacteristic(mGatt, UUID_GEAR_2);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			readCharacteristic(mGatt, UUID_STATE);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}

			BluetoothGattCharacteristic _3_characteristic = getProfileCharacteristic(mGatt,
					Global.PROFILE_N_UUID_STATE);
			// Notifications are turned on locally with setCharacteristicNotification and on the
			// device by writing ENABLE_NOTIFICATION_VALUE to each descriptor; the two blocks below
			// repeat this for duration and start time.
			mGatt.setCharacteristicNotification(_3_characteristic, true);
			List<BluetoothGattDescriptor> _list_3 = _3_characteristic.getDescriptors();
			for (BluetoothGattDescriptor de : _list_3) {
				BluetoothGattCharacteristic _cc = de.getCharacteristic();
				Log.i("tag", "_3:" + _cc.getUuid().toString());
				de.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				mGatt.writeDescriptor(de);
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}

			BluetoothGattCharacteristic _5_characteristic = getProfileCharacteristic(mGatt,
					Global.PROFILE_N_UUID_BRUSH_TIME);
			mGatt.setCharacteristicNotification(_5_characteristic, true);
			List<BluetoothGattDescriptor> _list_5 = _5_characteristic.getDescriptors();
			for (BluetoothGattDescriptor de : _list_5) {
				BluetoothGattCharacteristic _cc = de.getCharacteristic();
				Log.i("tag", "_5:" + _cc.getUuid().toString());
				de.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				mGatt.writeDescriptor(de);
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			BluetoothGattCharacteristic _4_characteristic = getProfileCharacteristic(mGatt,
					Global.PROFILE_N_UUID_START_TIME);
			mGatt.setCharacteristicNotification(_4_characteristic, true);
			List<BluetoothGattDescriptor> _list_4 = _4_characteristic.getDescriptors();
			for (BluetoothGattDescriptor de : _list_4) {
				BluetoothGattCharacteristic _cc = de.getCharacteristic();
				Log.i("tag", "_4:" + _cc.getUuid().toString());
				de.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				mGatt.writeDescriptor(de);
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e2) {
				e2.printStackTrace();
			}
			// 清理上次的历史数据
			mListHistoryValue.clear();
			// 读取历史数据

			 readCharacteristic(mGatt, HISTORY_DATE);
		} else {

			// A link lost before the delayed discovery work runs is handled by a full close()
			// through the handler.
			Log.i(TAG, "handleDiscoveryServices mGatt == null");
			mHandler.sendEmptyMessage(MSG_DEVICE_CLOSE);
		}

	}

	/**
	 * 设置档位一的参数
	 * 
	 * @param frequency
	 *            频率
	 * @param dutyRatio
	 *            占空比
	 */
	public void setOneGear(int frequency, int dutyRatio) {
		// 2 设置档数1
		byte[] values = BoothbrushUtils.getGearBytes(frequency, dutyRatio);
		// The boolean result of the write is dropped, so callers learn nothing about whether it
		// went out.
		writeByCharacteristic(values, mGatt, UUID_GEAR_1);

	}

	/**
	 * 设置档位二的参数
	 * 
	 * @param frequency
	 *            频率
	 * @param dutyRatio
	 *            占空比
	 */
	public void setTwoGear(int frequency, int dutyRatio) {
		// 3 设置档数2
		byte[] values = BoothbrushUtils.getGearBytes(frequency, dutyRatio);
		writeByCharacteristic(values, mGatt, UUID_GEAR_2);
	}

	/**
	 * 监听蓝牙开关
	 */
	private class BTReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context cxt, final Intent intent) {
			// Only STATE_ON and STATE_OFF act; the transitional states and the Integer.MIN_VALUE
			// default fall through.
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
			Log.i("BTReceiver", "onReceive state = " + state);
			if (state == BluetoothAdapter.STATE_ON) {
				mHandler.sendEmptyMessage(MSG_DEVICE_STARTSCAN);

			} else if (state == BluetoothAdapter.STATE_OFF) {

				close();

			}
		}
	}
	/**
	 * 保存刷牙数据到服务器
	 */
	private void saveToothBrushDate() {
		Log.i("tag", "save:" + mBoothBrushStartTime);
		final ToothBrushHistory history = new ToothBrushHistory(ZqTool.getZqTool(this).getUserId(), ZqTool.getZqTool(this).getBrush_id(),mBoothBrushStartTime, mBoothBrushTimeLength);
		ShCcRequestUtils.saveToothBrushHis(getApplication(),history, new ShVolley.IVolleyRequestlistener() {

			@Override
			public void okDate(Object date) {
				// The result is passed on as code 212 through updateState, which also stores 212
				// in mState, with a JSON UnityCommond in the name argument.
				if (((ShBaseBean) date).getBody() != null) {
					SaveToothBrushRes stbr = JSON.parseObject(((ShBaseBean) date).getBody().toString(), SaveToothBrushRes.class);
					UnityPrizeBtain tain = new UnityPrizeBtain(stbr.prizeBtainHis, Integer.parseInt(stbr.retState),history.geiAmOrPm(),mBoothBrushStartTime);
					try {
						service.updateState(212, JSON.toJSONString(new UnityCommond(212,tain)));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void errDate(int errCode, String errMessage) {
				// Clearing isSaveDate after a failed request lets a later finish take the unsaved
				// path again.
				isSaveDate = false;
				BaseToast.toast(SyncBleService.this, "数据保存失败。");
			}
		});
	}

	/**
	 * 保存历史数据到服务器
	 */
	private void saveToothBrushHistoryDate() {

		SaveToothBrushRes res = new SaveToothBrushRes();
		res.brushHistories = new ArrayList<>();
		String userId = ZqTool.getZqTool(SyncBleService.this).getUserId();
		String brushId = ZqTool.getZqTool(SyncBleService.this).getBrush_id();
		// didHistoryDate fills res.brushHistories from the collected chunks; an empty result skips
		// the upload, and nothing is written back to the device.
		BoothbrushUtils.didHistoryDate(userId,brushId, res.brushHistories, mListHistoryValue);
		if (res.brushHistories.size() == 0) {
			Log.i("tag", "历史数据为空，不保存历史数据");
		} else {
			ShCcRequestUtils.batchAddToothBrushHistory(getApplication(),res, new ShVolley.IVolleyRequestlistener() {

				@Override
				public void okDate(Object date) {
					Object o = ((ShBaseBean) date).getBody();
					if (o != null) {
						// 写入ble
						int i;
						// The device gets the outcome as one byte on the HISTORY_DATE_IS_SYNC
						// characteristic: 2 when the body is the string 200, 3 for any other body;
						// a null body or a request error writes nothing.
						if ("200".equals(o.toString())) {
							i = 2;
						} else {
							i = 3;
						}
						Log.i("tag", "保存历史数据：" + o + ";写入ble结果：" + i);
						writeByCharacteristic(new byte[] { (byte) i }, mGatt, HISTORY_DATE_IS_SYNC);

					}
				}

				@Override
				public void errDate(int errCode, String errMessage) {
				}
			});
		}
	}

	/**
	 * Formats each byte as two uppercase hex digits followed by a comma, e.g. {0x0A, -1} gives
	 * [0A,FF,]; a null array throws.
	 */
	private String toMyValue(byte[] values) {
		StringBuffer sb = new StringBuffer();
		sb.append("[");
		for (byte b : values) {
			sb.append(String.format("%02X,", b));
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * 用于SERVICE和AIDL之间的数据传输
	 */
	ISyncService service = new ISyncService.Stub() {
		// CopyOnWriteArrayList lets clients add or remove callbacks while another thread walks the
		// list to deliver an event.
		CopyOnWriteArrayList<callback> callbacks = new CopyOnWriteArrayList<callback>(); // 回调注册表

		@Override
		public void updateState(int state, String bleName) {

			// The state is stored before clients are told, so a client calling getConnectionState
			// inside onUpdateState sees the new value.
			mState = state;
			for (callback c : callbacks) {
				try {
					c.onUpdateState(state, bleName);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public boolean sendValues(byte[] values, int characterIndex) throws RemoteException {
			// With no GATT object, tryConnectDevice runs on the caller's thread and the write is
			// attempted right away with whatever mGatt connectGatt has just set, before the link
			// is up.
			if (mGatt == null) {

				tryConnectDevice();

			}

			return writeByCharacteristic(values, mGatt, characterIndex);
		}

		@Override
		public void onReceive(byte[] data, int type) throws RemoteException {

			for (callback c : callbacks) {
				try {
					c.onReceiveData(data, type);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
		}

		@Override
		public int getConnectionState() throws RemoteException {

			return mState;
		}

		@Override
		public void connect() throws RemoteException {

			// Starts the adapter check and scan only when there is no GATT object; an existing one
			// is left as it is.
			if (mGatt == null) {
				tryConnectBT();
			}
		}

		@Override
		public void close() throws RemoteException {

			SyncBleService.this.close();
		}

		@Override
		public void addCallback(callback cb) throws RemoteException {

			// addIfAbsent ignores a repeated registration, so each callback gets every event once.
			callbacks.addIfAbsent(cb);
		}

		@Override
		public void removeCallback(callback cb) throws RemoteException {

			if (callbacks.contains(cb)) {
				callbacks.remove(cb);
			}

		}

		@Override
		public void notifySendValuesResult(boolean success) throws RemoteException {

			for (callback c : callbacks) {
				try {
					c.syncSendValuesResult(success);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
		}

		@Override
		public boolean readvlues(int characterIndex) throws RemoteException {
			// Same pattern as sendValues: a missing GATT triggers tryConnectDevice, and the read
			// is attempted at once.
			if (mGatt == null) {
				tryConnectDevice();
			}
			return readCharacteristic(mGatt, characterIndex);
		}
	};
}
