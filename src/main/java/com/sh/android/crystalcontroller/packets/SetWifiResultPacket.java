package com.sh.android.crystalcontroller.packets;

/**
 * RMF: a device's answer to SetWifiMessage.
 */
public class SetWifiResultPacket extends BroadcastPacket {

	public SetWifiResultPacket() {
		super("ZQ.SONG.BROADCAST.RMF");
	}
}
