package com.sh.android.crystalcontroller.wifi.scan.frame;

/**
 * Check sum and byte layout of Frames.
 */
public class Command {

	/**
	 * CRC-16/MODBUS (initial 0xFFFF, reflected polynomial 0xA001) over data[from] to data[to - 1].
	 */
	public static int getCrc(byte[] data, int from, int to) {
		int crc = 0xFFFF;
		for (int i = from; i < to; i++) {
			crc ^= data[i] & 0xFF;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
		return crc;
	}

	/**
	 * The low length bytes of value, most significant first.
	 */
	public static byte[] getFormatDat(int value, int length) {
		byte[] out = new byte[length];
		for (int i = 0; i < length; i++) {
			out[i] = (byte) (value >> (8 * (length - 1 - i)));
		}
		return out;
	}
}
