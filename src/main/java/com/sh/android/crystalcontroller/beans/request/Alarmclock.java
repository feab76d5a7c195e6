/*
 * One alarm entry: inner id, time, repeat rule, timezone, an on/off flag, ringtone and content
 * text. All fields are public and start null.
 */
package com.sh.android.crystalcontroller.beans.request;

/**
 *  闹钟单个实体类
 */
public class Alarmclock {
	public String acinnerid ;
	public String actime;
	public String repeat;
	public String timezone;
	public Integer isopen;
	public String ringtones;
	public String content;
	/**闹钟ID 服务器生成*/
	public String id;
}
