package com.sh.android.macgicrubik.utils;

import android.content.Context;

import com.dranero.general.utils.BaseSP;
import com.sh.android.macgicrubik.beans.UserRes;

/**
 * Settings of the voice side; keys as listed in ShMrSP.
 */
public class ShMrBaseSP extends BaseSP {

	/** The logged-in user's id and token, as the login stores them (ShCcBaseSP.setLoginRes). */
	public static UserRes getUserRes(Context context) {
		UserRes userRes = new UserRes();
		userRes.userId = getString(context, ShMrSP.KEY_USER_ID);
		userRes.token = getString(context, ShMrSP.KEY_TOKEN);
		return userRes;
	}
}
