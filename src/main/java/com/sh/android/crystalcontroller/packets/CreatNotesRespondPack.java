/*
 * Parses the body's JSON into a Memorandum and sends it under extra "Memorandum" in place of the
 * default "body" extra.
 */
package com.sh.android.crystalcontroller.packets;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.beans.response.Memorandum;
import com.sh.android.crystalcontroller.remote.goalble.ZQGlobal;

/**
 * RMAT: a note was created; AddAdversariaActivity saves it.
 */
public class CreatNotesRespondPack extends BroadcastPacket {

	public CreatNotesRespondPack() {
		super(ZQGlobal.BROADCAST_RMAT_SUCCEED);
	}

	@Override
	protected void putExtras(Intent intent) {
		// super.putExtras is not called, so listeners get only the parsed Memorandum and no raw
		// text.
		intent.putExtra("Memorandum", JSON.parseObject(body, Memorandum.class));
	}
}
