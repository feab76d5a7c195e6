package com.sh.android.crystalcontroller.utils;

import android.content.Context;

import java.util.UUID;

/**
 * The current user, toothbrush and device as the screens and services need them.
 */
public class ZqTool {

	private static final String KEY_BRUSH_ID = "brush_id";
	private static final String KEY_FIRST = "is_first";
	private static final String KEY_MACHINE_ID = "machine_id";

	private static ZqTool mZqTool;
	private final Context mContext;

	private ZqTool(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized ZqTool getZqTool(Context context) {
		if (mZqTool == null || mZqTool.mContext != context.getApplicationContext()) { // one per application
			mZqTool = new ZqTool(context);
		}
		return mZqTool;
	}

	/** Id of this app's process. */
	public static int getPid(Context context) {
		return android.os.Process.myPid();
	}

	/** The logged-in user's id (null before a login). */
	public String getUserId() {
		return ShCcBaseSP.getLoginRes(mContext).userId;
	}

	public String getNikeName() {
		return ShCcBaseSP.getLoginRes(mContext).nickname;
	}

	/** The toothbrush chosen last. */
	public String getBrush_id() {
		return ShCcBaseSP.getString(mContext, KEY_BRUSH_ID);
	}

	public void setBrush_id(String brushId) {
		ShCcBaseSP.setString(mContext, KEY_BRUSH_ID, brushId);
	}

	/** This installation's id, made once and kept. */
	public synchronized String getMachineId() {
		String id = ShCcBaseSP.getString(mContext, KEY_MACHINE_ID);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			ShCcBaseSP.setString(mContext, KEY_MACHINE_ID, id);
		}
		return id;
	}

	/** True until the app has got past the guide to the login screen. */
	public boolean getFirst() {
		return ShCcBaseSP.getBoolean(mContext, KEY_FIRST, true);
	}

	public void setFirst() {
		ShCcBaseSP.setBoolean(mContext, KEY_FIRST, false);
	}
}
