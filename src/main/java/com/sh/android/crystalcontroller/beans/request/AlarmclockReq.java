/*
 * Request that sends a token, operator ids and a list of Alarmclock entries to set.
 */
package com.sh.android.crystalcontroller.beans.request;

import java.util.List;

/**设置闹钟请求 
 */
public class AlarmclockReq {
	public String token;
	public String operatorids;
	public List<Alarmclock> alarmclocks;
}
