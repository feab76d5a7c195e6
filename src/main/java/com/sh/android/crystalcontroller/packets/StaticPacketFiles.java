/*
 * Holds the command-code table that Packet.decode uses to pick a packet object, plus the
 * little-endian byte helpers Packet uses for the frame's length fields. Each code maps to one
 * instance built once in the static initializer, so every lookup of a code returns the same shared
 * object.
 */
package com.sh.android.crystalcontroller.packets;

import java.util.Map;
import java.util.TreeMap;

public class StaticPacketFiles {
	public static final String VERSION;

	public static final Map<String, Packet> PACKET_FACTORY;

	static {
		VERSION = "1.0.1";
		// Keys match exactly, case included. A code put twice keeps only the later instance.
		PACKET_FACTORY = new TreeMap<String, Packet>();
		PACKET_FACTORY.put("RMF",
				new SetWifiResultPacket());
		PACKET_FACTORY.put("CON", new ConnectPacket());

		PACKET_FACTORY.put("RTE", new HttpRespondTest());
		PACKET_FACTORY.put("RWB",
				new DisconnectWifiRespond());

		PACKET_FACTORY.put("RAR", new AddRemoteObjectRespondPacket());
		PACKET_FACTORY.put("RKSC", new RemoteByParameterRespondPacket());

		PACKET_FACTORY.put("CCC", new RemoteClassChangePacket());
		PACKET_FACTORY.put("RDR", new DeleteRemoteObjectRespondPacket());
		PACKET_FACTORY.put("RAW", new AddTVOrderRespondPack());

		PACKET_FACTORY.put("RMAT", new CreatNotesRespondPack());

		PACKET_FACTORY.put("RDMAT", new RemoveNotesRespondPack());

		
		PACKET_FACTORY.put("MMC", new RemoteAdversariaChangePacket());
		
		PACKET_FACTORY.put("MAT", new RemoteAlarmPacket());
		
		PACKET_FACTORY.put("RSW", new StudyRemoteRespondPacket());
		
		PACKET_FACTORY.put("HB", new PingPacket());
        PACKET_FACTORY.put("AUTH_RES", new ConnectSocketRespondPacket());

        PACKET_FACTORY.put("UC_RES", new UnknowMessagRespondPacket());

		PACKET_FACTORY.put("AC", new AlarmClockPacket());
	}

	/**
	 * int0 to int3 take bytes from lowest to highest. For 300 (0x12C), int0 gives 0x2C, int1 gives
	 * 0x01, and int2 and int3 give 0.
	 */
	public static byte int3(int args) {
		return (byte) (args >> 24);
	}

	public static byte int2(int args) {
		return (byte) (args >> 16);
	}

	public static byte int1(int args) {
		return (byte) (args >> 8);
	}

	public static byte int0(int args) {
		return (byte) args;
	}

	/**
	 * Inverse of int0..int3, with byte1 lowest. For example, 0x2C, 0x01, 0, 0 gives 44 + 256 =
	 * 300. A byte4 of 0x80 or more makes the sum negative.
	 */
	public static int getCount(byte byte1, byte byte2, byte byte3, byte byte4) {
		int count = changNum(byte1) + (changNum(byte2) << 8)
				+ (changNum(byte3) << 16) + (changNum(byte4) << 24);
		return count;

	}

	/**
	 * Returns the byte's unsigned value in 0..255. For a negative byte, temp equals the byte and
	 * 256 is added, so -1 becomes 255. Non-negative bytes come back unchanged.
	 */
	private static int changNum(byte intValue) {
		int temp = intValue % 256;
		int value = temp;
		if (intValue < 0) {
			if (temp >= -128) {
				value = temp + 256;
			}
		} else {
			if (temp > 127) {
				value = temp - 256;
			}
		}
		return value;
	}

}
