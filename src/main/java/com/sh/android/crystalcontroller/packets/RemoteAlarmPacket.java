/*
 * Does not broadcast: it turns the args into a Mark and starts AlarmService with it, returning no
 * answer packet.
 */
package com.sh.android.crystalcontroller.packets;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.sh.android.crystalcontroller.beans.response.Mark;
import com.sh.android.crystalcontroller.services.AlarmService;

/**
 * MAT: a terminal's reminder is due; AlarmService rings it.
 */
public class RemoteAlarmPacket extends Packet {
	private Mark mark;

	@Override
	protected void decodeArgs(Object object) {
		// An absent args object leaves mark null, and the service is still started with a null
		// "mark" extra.
		mark = object == null ? null : JSON.parseObject(object.toString(), Mark.class);
	}

	@Override
	public Packet respond(Context context) {
		Intent intent = new Intent(context, AlarmService.class);
		intent.putExtra("mark", mark);
		context.startService(intent);
		return null;
	}
}
