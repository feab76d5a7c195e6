package com.sh.android.crystalcontroller.beans.request;

import android.content.Context;

import com.sh.android.crystalcontroller.app.CrystalAppliction;
import com.sh.android.crystalcontroller.beans.response.LoginRes;
import com.sh.android.crystalcontroller.beans.response.Memorandum;
import com.sh.android.crystalcontroller.utils.ZqTool;

/**
 * Asks for this device's memos changed after the newest one stored locally; no stored memo asks for all.
 */
public class SearchMemo {
	public String userId;
	public String token;
	public String remindInnerId;
	public String updateTime;

	public SearchMemo auto(Context context, Memorandum lastMemo) {
		LoginRes login = ((CrystalAppliction) context.getApplicationContext()).getLoginRes();
		this.userId = login.userId;
		this.token = login.token;
		this.remindInnerId = ZqTool.getZqTool(context).getMachineId();
		this.updateTime = lastMemo == null ? null : lastMemo.updateTime;
		return this;
	}
}
