/*
 * Parses the body's JSON into a RemoteClassChangeBean and broadcasts it under extra
 * "RemoteClassChangeBean" instead of the raw text.
 */
package com.sh.android.crystalcontroller.packets;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.packets.bean.RemoteClassChangeBean;
import com.sh.android.crystalcontroller.remote.goalble.ZQGlobal;

/**
 * CCC: keys of a remote changed on a terminal.
 */
public class RemoteClassChangePacket extends BroadcastPacket {

	public RemoteClassChangePacket() {
		super(ZQGlobal.BROADCAST_CCC_CHANGE_INSERT);
	}

	@Override
	protected void putExtras(Intent intent) {
		// Because super.putExtras is skipped, the intent carries only the parsed bean and not the
		// "body" string.
		intent.putExtra("RemoteClassChangeBean", JSON.parseObject(body, RemoteClassChangeBean.class));
	}
}
