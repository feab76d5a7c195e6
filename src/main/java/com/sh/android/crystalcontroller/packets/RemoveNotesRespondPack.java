package com.sh.android.crystalcontroller.packets;

import com.sh.android.crystalcontroller.remote.goalble.ZQGlobal;

/**
 * RDMAT: a note was removed on a terminal.
 */
public class RemoveNotesRespondPack extends BroadcastPacket {

	public RemoveNotesRespondPack() {
		super(ZQGlobal.BROADCAST_RDMAT_SUCCEED);
	}
}
