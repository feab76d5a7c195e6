package com.sh.android.crystalcontroller.services.bean;

import java.util.Locale;
import java.util.UUID;

/**
 * Address and GATT layout of the toothbrush.
 */
public class Global {

	/** MAC address of the toothbrush SyncBleService connects to. */
	public static String DEVICE_ARR;

	/**
	 * One service 0000ff00-0000-1000-8000-00805f9b34fb holds the characteristics; the one at
	 * index i (as BaseBleService reads and writes them) is 0000ffNN-... with NN = 0x01 + i:
	 * 1 switch, 2 gear one, 3 gear two, 5 illuminance (ff06), 6 landscape count, 7 vertical count,
	 * 8 brush time, 9 start time, 10 history, 11 history ack, 12 time sync, 13 state, 14 battery.
	 */
	public static final UUID SERVICE_UUID = shortUuid(0xff00);

	public static final UUID CONTROL_RW_UUID_SWITCH = characteristic(1);
	public static final UUID CONTROL_R_UUID_SWITCH_ONE = characteristic(2);
	public static final UUID CONTROL_R_UUID_SWITCH_TWO = characteristic(3);
	public static final UUID PROFILE_N_UUID_LANDSCAPE_COUNT = characteristic(6);
	public static final UUID PROFILE_N_UUID_VERTICAL_COUNT = characteristic(7);
	public static final UUID PROFILE_N_UUID_BRUSH_TIME = characteristic(8);
	public static final UUID PROFILE_N_UUID_START_TIME = characteristic(9);
	public static final UUID STATE_N_GET_HISTORY_UUID = characteristic(10);
	public static final UUID STATE_W_START_GET_HISTORY_UUID = characteristic(11);
	public static final UUID TIME_SYNC_UUID = characteristic(12);
	public static final UUID PROFILE_N_UUID_STATE = characteristic(13);
	public static final UUID BYTEEY_INFO_UUID = characteristic(14);

	public static UUID characteristic(int index) {
		return shortUuid(0xff01 + index);
	}

	private static UUID shortUuid(int id) {
		return UUID.fromString(String.format(Locale.US, "0000%04x-0000-1000-8000-00805f9b34fb", id));
	}
}
