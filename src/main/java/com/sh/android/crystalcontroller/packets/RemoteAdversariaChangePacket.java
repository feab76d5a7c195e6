/*
 * Parses the body's JSON into a Memorandum and broadcasts it under the lowercase key "memorandum",
 * replacing the default "body" extra.
 */
package com.sh.android.crystalcontroller.packets;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.beans.response.Memorandum;
import com.sh.android.crystalcontroller.remote.goalble.ZQGlobal;

/**
 * MMC: a note changed on a terminal; AdversariaActivity updates its list.
 */
public class RemoteAdversariaChangePacket extends BroadcastPacket {

	public RemoteAdversariaChangePacket() {
		super(ZQGlobal.BROADCAST_MMC_CHANGE_INSERT);
	}

	@Override
	protected void putExtras(Intent intent) {
		// The key is lowercase here, unlike "Memorandum" in CreatNotesRespondPack, so receivers
		// must read the matching name.
		intent.putExtra("memorandum", JSON.parseObject(body, Memorandum.class));
	}
}
