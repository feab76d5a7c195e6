package com.sh.android.crystalcontroller.packets;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.beans.response.Command;
import com.sh.android.crystalcontroller.remote.goalble.ZQGlobal;

/**
 * RSW: a terminal's answer to a key-learning request; tid is the terminal that sent it.
 */
public class StudyRemoteRespondPacket extends BroadcastPacket {

	public StudyRemoteRespondPacket() {
		super(ZQGlobal.BROADCAST_RSW_INSERT);
	}

	@Override
	protected void putExtras(Intent intent) {
		intent.putExtra("Command", JSON.parseObject(body, Command.class));
		intent.putExtra("tid", from);
	}
}
