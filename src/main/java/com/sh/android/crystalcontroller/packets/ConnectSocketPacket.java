package com.sh.android.crystalcontroller.packets;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.packets.bean.AuthSocket;
import com.sh.android.crystalcontroller.packets.bean.BasePacketBean;

/**
 * Logs the user in on the push socket; the server answers with AUTH_RES.
 */
public class ConnectSocketPacket extends Packet {
	public static final String CMD = "AUTH";
	private final AuthSocket auth;

	public ConnectSocketPacket(AuthSocket auth) {
		this.auth = auth;
	}

	@Override
	protected String encodeArgs() {
		return JSON.toJSONString(new BasePacketBean(CMD, null, null, auth));
	}
}
