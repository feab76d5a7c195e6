package com.sh.android.crystalcontroller.packets;

import com.sh.android.crystalcontroller.remote.goalble.ZQGlobal;

/**
 * RAW: a TV key was added on a terminal.
 */
public class AddTVOrderRespondPack extends BroadcastPacket {

	public AddTVOrderRespondPack() {
		super(ZQGlobal.BROADCAST_RAW_SUCCEED);
	}
}
