package com.sh.android.crystalcontroller.utils;

import com.dranero.general.utils.ShTimeUtils;
import com.sh.android.crystalcontroller.beans.response.ToothBrushHistory;

import java.util.List;

/**
 * Byte layout of the toothbrush values (multi-byte numbers unsigned, little-endian):
 * time sync (write) = 4 bytes, now in Unix seconds; brush length = 2 bytes, seconds;
 * start time = 4 bytes, Unix seconds; history segment = 1 state byte (1 more segments follow,
 * 3 last segment) then records of 6 bytes (start time 4 + length 2); gear = frequency 1 byte,
 * duty ratio 1 byte (percent).
 */
public class BoothbrushUtils {

	private static final int HISTORY_RECORD_SIZE = 6;

	public static byte[] getSyncTime() {
		long seconds = System.currentTimeMillis() / 1000;
		return new byte[] { (byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), (byte) (seconds >> 24) };
	}

	/** Brush length in seconds from its two bytes. */
	public static int getLengthByByte(byte low, byte high) {
		return (low & 0xFF) | (high & 0xFF) << 8;
	}

	/** Start time as GMT yyyyMMddHHmmss, as ToothBrushHistory.startTime holds it. */
	public static String getTimeByByteValue(byte[] value) {
		return getTimeByByteValue(value, 0);
	}

	private static String getTimeByByteValue(byte[] value, int offset) {
		long seconds = (value[offset] & 0xFFL) | (value[offset + 1] & 0xFFL) << 8
				| (value[offset + 2] & 0xFFL) << 16 | (value[offset + 3] & 0xFFL) << 24;
		return ShTimeUtils.getDefaultTimeString(seconds * 1000);
	}

	/**
	 * Keeps a history segment and returns its state byte: 3 when it is the last one.
	 */
	public static int addHistoryDate(List<byte[]> segments, byte[] value) {
		segments.add(value);
		return value[0];
	}

	/**
	 * Turns the records of all segments into histories of this user and brush.
	 */
	public static void didHistoryDate(String userId, String brushId, List<ToothBrushHistory> histories, List<byte[]> segments) {
		for (byte[] segment : segments) {
			for (int i = 1; i + HISTORY_RECORD_SIZE <= segment.length; i += HISTORY_RECORD_SIZE) {
				String startTime = getTimeByByteValue(segment, i);
				int length = getLengthByByte(segment[i + 4], segment[i + 5]);
				histories.add(new ToothBrushHistory(userId, brushId, startTime, length));
			}
		}
	}

	public static byte[] getGearBytes(int frequency, int dutyRatio) {
		return new byte[] { (byte) frequency, (byte) dutyRatio };
	}
}
