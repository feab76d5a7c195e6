package com.sh.android.crystalcontroller.packets;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.packets.bean.BasePacketBean;
import com.sh.android.macgicrubik.beans.UnknowMessage;

/**
 * Hands an utterance the assistant could not answer to customer service; answered with UC_RES.
 */
public class UnknowMessagPacket extends Packet {
	public static final String CMD = "UC";
	private final UnknowMessage message;
	private final String selfId;

	public UnknowMessagPacket(UnknowMessage message, String selfId) {
		this.message = message;
		this.selfId = selfId;
	}

	@Override
	protected String encodeArgs() {
		return JSON.toJSONString(new BasePacketBean(CMD, selfId, null, message));
	}
}
