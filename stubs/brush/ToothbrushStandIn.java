/*
 * Stand-in for the toothbrush device (tests only): a Bluetooth LE brush played over Robolectric's
 * Bluetooth shadows. Until a GATT client holds it, it advertises every second to the LE scans that
 * run; it serves Global's toothbrush service with BoothbrushUtils' byte layout and notifies
 * brushing sessions. A session nobody hears is kept in its history until an upload is acknowledged.
 */
package brush;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sh.android.crystalcontroller.services.bean.Global;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class ToothbrushStandIn {

	/** The scan screens take names holding "Smart"; the server stand-in knows the address's prefix. */
	public static final String NAME = "SmartBrush";
	public static final String ADDRESS = "02:53:48:00:00:01";

	private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	private static final int STATE = 13, BRUSH_TIME = 8, START_TIME = 9, HISTORY = 10, HISTORY_ACK = 11, BATTERY = 14;

	private final BluetoothDevice device;
	private final BluetoothAdapter adapter;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final BluetoothGattService service = new BluetoothGattService(Global.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
	private final ByteArrayOutputStream history = new ByteArrayOutputStream();
	private BluetoothGatt gatt;
	private boolean on = true;

	private final Runnable advertise = new Runnable() {
		@Override
		public void run() {
			if (!on) {
				return;
			}
			if (!connected()) {
				for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(adapter).getLeScanCallbacks())) {
					cb.onLeScan(device, -50, advertisement());
				}
			}
			handler.postDelayed(this, 1000);
		}
	};

	/** Turns the phone's Bluetooth on and the brush with it: idle, full battery, empty history. */
	public static ToothbrushStandIn install(Context context) {
		return new ToothbrushStandIn(((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter());
	}

	private ToothbrushStandIn(BluetoothAdapter adapter) {
		this.adapter = adapter;
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setName(NAME);
		for (int i = 1; i <= BATTERY; i++) {
			BluetoothGattCharacteristic c = i == HISTORY_ACK ? new Ack() : new BluetoothGattCharacteristic(Global.characteristic(i),
					BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
					BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
			c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
			service.addCharacteristic(c);
		}
		set(STATE, new byte[] { 0 });
		set(BRUSH_TIME, le(0, 2));
		set(START_TIME, le(0, 4));
		set(BATTERY, new byte[] { 100 });
		clearHistory();
		shadowOf(device).setGattConnectionInterceptor(new org.robolectric.shadows.ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
			@Override
			public void onNewGattConnection(final BluetoothGatt g) {
				gatt = g;
				for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
					c.getDescriptor(CCC).setValue(null);
					shadowOf(g).allowCharacteristicNotification(c);
				}
				shadowOf(g).addDiscoverableService(service);
				handler.post(new Runnable() {
					@Override
					public void run() {
						g.connect();
					}
				});
			}
		});
		handler.post(advertise);
	}

	/**
	 * A brushing session of the given seconds from now: start time and state "brushing", the brush
	 * time each second, then state "finished".
	 */
	public void brush(final int seconds) {
		final long start = System.currentTimeMillis() / 1000;
		send(START_TIME, le(start, 4));
		send(STATE, new byte[] { 2 });
		for (int s = 1; s <= seconds; s++) {
			final int time = s;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					send(BRUSH_TIME, le(time, 2));
				}
			}, s * 1000L);
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!send(STATE, new byte[] { 0 })) {
					history.write(le(start, 4), 0, 4);
					history.write(le(seconds, 2), 0, 2);
					set(HISTORY, history.toByteArray());
				}
			}
		}, seconds * 1000L);
	}

	/** Switches the brush off: the link drops and it no longer advertises. */
	public void off() {
		on = false;
		if (connected()) {
			gatt.disconnect();
		}
	}

	private boolean connected() {
		return gatt != null && shadowOf(gatt).isConnected();
	}

	/** Sets a value and notifies it if the client has enabled it; false when nobody heard. */
	private boolean send(int index, byte[] value) {
		BluetoothGattCharacteristic c = set(index, value);
		if (!connected() || !Arrays.equals(c.getDescriptor(CCC).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
			return false;
		}
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, c, value);
		return true;
	}

	private BluetoothGattCharacteristic set(int index, byte[] value) {
		BluetoothGattCharacteristic c = service.getCharacteristic(Global.characteristic(index));
		c.setValue(value);
		return c;
	}

	/** History is one last segment (state byte 3) of 6-byte records. */
	private void clearHistory() {
		history.reset();
		history.write(3);
		set(HISTORY, history.toByteArray());
	}

	/** Scan record: the complete local name (AD type 9). */
	private static byte[] advertisement() {
		byte[] name = NAME.getBytes();
		byte[] r = new byte[name.length + 2];
		r[0] = (byte) (name.length + 1);
		r[1] = 9;
		System.arraycopy(name, 0, r, 2, name.length);
		return r;
	}

	private static byte[] le(long v, int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) {
			b[i] = (byte) (v >> 8 * i);
		}
		return b;
	}

	/** The history acknowledgement: the app writes 2 once the server has the history. */
	private class Ack extends BluetoothGattCharacteristic {
		Ack() {
			super(Global.characteristic(HISTORY_ACK), PROPERTY_WRITE, PERMISSION_WRITE);
		}

		@Override
		public boolean setValue(byte[] value) {
			if (value != null && value.length > 0 && value[0] == 2) {
				clearHistory();
			}
			return super.setValue(value);
		}
	}
}
