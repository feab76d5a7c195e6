package com.sh.android.crystalcontroller.packets;

import android.content.Context;

import com.sh.android.crystalcontroller.services.HttpSocketPush;

/**
 * AUTH_RES: the answer to ConnectSocketPacket. Its ret (0 = logged in) goes to HttpSocketPush,
 * which only then starts writing to the socket.
 */
public class ConnectSocketRespondPacket extends Packet {

	@Override
	public Packet respond(Context context) {
		((HttpSocketPush) context).authConected(ret == null ? -1 : ret);
		return null;
	}
}
