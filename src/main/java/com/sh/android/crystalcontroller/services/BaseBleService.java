/*
 * Finds characteristics under Global.SERVICE_UUID and reads or writes them by index. Each call
 * returns false when the GATT, the service or the characteristic is missing, and otherwise returns
 * what BluetoothGatt reports for starting the operation.
 */
package com.sh.android.crystalcontroller.services;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.sh.android.crystalcontroller.services.bean.Global;

import java.util.UUID;

/**
 * Reads and writes the toothbrush's characteristics by their index (see Global).
 */
public abstract class BaseBleService extends Service {

	public boolean readCharacteristic(BluetoothGatt gatt, int index) {
		// Index i maps to 0000ffNN with NN = 0x01 + i, so index 13 gives 0000ff0e, the state
		// value.
		BluetoothGattCharacteristic c = getProfileCharacteristic(gatt, Global.characteristic(index));
		return c != null && gatt.readCharacteristic(c);
	}

	public boolean writeByCharacteristic(byte[] values, BluetoothGatt gatt, int index) {
		BluetoothGattCharacteristic c = getProfileCharacteristic(gatt, Global.characteristic(index));
		if (c == null) {
			return false;
		}
		// The value must be set on the characteristic before writeCharacteristic, which sends the
		// characteristic's current value.
		c.setValue(values);
		return gatt.writeCharacteristic(c);
	}

	public BluetoothGattCharacteristic getProfileCharacteristic(BluetoothGatt gatt, UUID uuid) {
		BluetoothGattService service = gatt == null ? null : gatt.getService(Global.SERVICE_UUID);
		return service == null ? null : service.getCharacteristic(uuid);
	}
}
