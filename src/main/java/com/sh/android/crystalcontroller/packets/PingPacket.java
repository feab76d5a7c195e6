package com.sh.android.crystalcontroller.packets;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.packets.bean.BasePacketBean;

/**
 * Heartbeat, sent when the socket has been idle; the server's HB answer needs no reply.
 */
public class PingPacket extends Packet {
	public static final String CMD = "HB";

	@Override
	protected String encodeArgs() {
		return JSON.toJSONString(new BasePacketBean(CMD, null, null, null));
	}
}
