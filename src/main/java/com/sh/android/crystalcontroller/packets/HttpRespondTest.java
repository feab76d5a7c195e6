package com.sh.android.crystalcontroller.packets;

/**
 * RTE: the server's test message.
 */
public class HttpRespondTest extends BroadcastPacket {

	public HttpRespondTest() {
		super("ZQ.SONG.BROADCAST.RTE");
	}
}
