package com.sh.android.crystalcontroller.packets;

import android.content.Context;
import android.content.Intent;

/**
 * A received packet that hands on what it carries as a broadcast. By default the body's JSON
 * text goes in extra "body"; subclasses put the typed bean their listeners read.
 */
public abstract class BroadcastPacket extends Packet {
	private final String action;
	protected String body;

	protected BroadcastPacket(String action) {
		this.action = action;
	}

	@Override
	protected void decodeArgs(Object object) {
		body = object == null ? null : object.toString();
	}

	@Override
	public Packet respond(Context context) {
		Intent intent = new Intent(action);
		putExtras(intent);
		context.sendBroadcast(intent);
		return null;
	}

	protected void putExtras(Intent intent) {
		intent.putExtra("body", body);
	}
}
