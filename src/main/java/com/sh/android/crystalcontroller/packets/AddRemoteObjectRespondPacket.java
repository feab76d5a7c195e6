package com.sh.android.crystalcontroller.packets;

import com.sh.android.crystalcontroller.remote.goalble.ZQGlobal;

/**
 * RAR: a remote was added on a terminal.
 */
public class AddRemoteObjectRespondPacket extends BroadcastPacket {

	public AddRemoteObjectRespondPacket() {
		super(ZQGlobal.BROADCAST_RAR_SUCCEED);
	}
}
