package com.sh.android.crystalcontroller.packets;

/**
 * CON: a terminal's connection notice.
 */
public class ConnectPacket extends BroadcastPacket {

	public ConnectPacket() {
		super("ZQ.SONG.BROADCAST.CON");
	}
}
