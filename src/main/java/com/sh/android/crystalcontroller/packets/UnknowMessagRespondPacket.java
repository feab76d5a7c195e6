/*
 * Turns a UC_RES reply into a customer-service broadcast: it clears the pending timeout for the
 * answered message, then attaches the parsed answer to the intent.
 */
package com.sh.android.crystalcontroller.packets;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sh.android.crystalcontroller.longSocket.SocketMain;
import com.sh.android.crystalcontroller.remote.goalble.ZQGlobal;
import com.sh.android.macgicrubik.beans.UnknowMessageRespond;

/**
 * UC_RES: customer service's answer to an UnknowMessagPacket. Its msgId ends the pending timeout.
 */
public class UnknowMessagRespondPacket extends BroadcastPacket {

	public UnknowMessagRespondPacket() {
		super(ZQGlobal.BROADCAST_MAIN_CUSTOMER_SERVICE);
	}

	@Override
	protected void putExtras(Intent intent) {
		// The packet's JSON text is parsed once here and read twice below.
		JSONObject json = JSON.parseObject(body);
		SocketMain.removeDelayQ(json.getString("msgId"));
		intent.putExtra("UnknowMessageRespond", json.toJavaObject(UnknowMessageRespond.class));
	}
}
