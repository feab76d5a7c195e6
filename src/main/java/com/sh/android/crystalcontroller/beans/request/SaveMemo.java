/*
 * Built by chaining, as in new SaveMemo().auto(context, memo), which fills all three fields from
 * the login held by the application.
 */
package com.sh.android.crystalcontroller.beans.request;

import android.content.Context;

import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.beans.response.Memorandum;

/**
 * Saves one memo (new, changed or marked deleted) for the logged-in user.
 */
public class SaveMemo {
	public String userId;
	public String token;
	public Memorandum memorandum;

	/**
	 * Needs an application context of type CrystalAppliction that already holds a LoginRes, since
	 * its userId and token are read.
	 */
	public SaveMemo auto(Context context, Memorandum memorandum) {
		LoginRes login = ((CrystalAppliction) context.getApplicationContext()).getLoginRes();
		this.userId = login.userId;
		this.token = login.token;
		this.memorandum = memorandum;
		return this;
	}
}
