/*
 * Wraps a Remote key as command KSC together with selfId and machineId, serialized by fastjson
 * into the packet text.
 */
package com.sh.android.crystalcontroller.packets;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.packets.bean.BasePacketBean;
import com.sh.android.crystalcontroller.packets.bean.Remote;

/**
 * Sends a remote-control key to a terminal; answered with RKSC.
 */
public class RemoteByParameterPacket extends Packet {
	public static final String CMD = "KSC";
	private final Remote remote;
	private final String selfId;
	private final String machineId;

	public RemoteByParameterPacket(Remote remote, String selfId, String machineId) {
		this.remote = remote;
		this.selfId = selfId;
		this.machineId = machineId;
	}

	@Override
	protected String encodeArgs() {
		// selfId and machineId fill the second and third slots of BasePacketBean, which
		// SetWifiMessage and PingPacket leave null; remote is the payload.
		return JSON.toJSONString(new BasePacketBean(CMD, selfId, machineId, remote));
	}
}
