package com.sh.android.crystalcontroller.packets;

import com.sh.android.crystalcontroller.remote.goalble.ZQGlobal;

/**
 * RDR: a remote was deleted on a terminal.
 */
public class DeleteRemoteObjectRespondPacket extends BroadcastPacket {

	public DeleteRemoteObjectRespondPacket() {
		super(ZQGlobal.BROADCAST_RDR_SUCCEED);
	}
}
