/*
 * Sends the Wi-Fi settings as command MF, with the WifiMessage as payload, serialized by fastjson.
 */
package com.sh.android.crystalcontroller.packets;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.packets.bean.BasePacketBean;
import com.sh.android.crystalcontroller.packets.bean.WifiMessage;

/**
 * Tells a device which Wi-Fi to join; answered with RMF.
 */
public class SetWifiMessage extends Packet {
	public static final String CMD = "MF";
	private final WifiMessage wifi;

	public SetWifiMessage(WifiMessage wifi) {
		this.wifi = wifi;
	}

	@Override
	protected String encodeArgs() {
		// Both id slots are null, because this command is sent without a sender or target id.
		return JSON.toJSONString(new BasePacketBean(CMD, null, null, wifi));
	}
}
