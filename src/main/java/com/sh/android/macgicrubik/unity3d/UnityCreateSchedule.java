/*
 * Payload of Unity command 9, carrying a new reminder's id, content, date and time as strings.
 */
package com.sh.android.macgicrubik.unity3d;

/**
 * Unity 9: a reminder being created.
 */
public class UnityCreateSchedule {
	public String id;
	public String content;
	public String date;
	public String time;

	public UnityCreateSchedule(String id, String content, String date, String time) {
		this.id = id;
		this.content = content;
		this.date = date;
		this.time = time;
	}
}
