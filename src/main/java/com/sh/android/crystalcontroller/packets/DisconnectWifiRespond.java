package com.sh.android.crystalcontroller.packets;

/**
 * RWB: a device's answer when it left its Wi-Fi.
 */
public class DisconnectWifiRespond extends BroadcastPacket {

	public DisconnectWifiRespond() {
		super("ZQ.SONG.BROADCAST.RWB");
	}
}
