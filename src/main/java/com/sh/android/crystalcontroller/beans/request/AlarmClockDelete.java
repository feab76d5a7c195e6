/*
 * Request body for deleting alarm reminders: a token, operator ids and the list of alarm ids.
 */
package com.sh.android.crystalcontroller.beans.request;

import java.util.List;

/**删除闹钟提醒 
 */
public class AlarmClockDelete {
	public String token;
	public String operatorids;
	public List<String> acids;//要删除的闹钟id集合
}
