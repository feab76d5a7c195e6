/*
 * Request for a single alarm reminder: operator id, token and the alarm's inner id. The
 * no-argument constructor leaves all three null for later assignment.
 */
package com.sh.android.crystalcontroller.beans.request;

/**单个闹钟提醒 
 */
public class ClockRemindReq {
public String operatorid;
public String token;
public String acinnerid;
	public ClockRemindReq() {
		super();
	}
	public ClockRemindReq(String operatorid, String token, String acinnerid) {
		super();
		this.operatorid = operatorid;
		this.token = token;
		this.acinnerid = acinnerid;
	}
}
