package com.sh.android.crystalcontroller.packets;

/**
 * RKSC: a terminal's answer to RemoteByParameterPacket.
 */
public class RemoteByParameterRespondPacket extends BroadcastPacket {

	public RemoteByParameterRespondPacket() {
		super("ZQ.SONG.BROADCAST.RKSC");
	}
}
