/*
 * Payload of Unity command 212: the prize entries won in one brushing session, a return state, the
 * amPm value and the start time.
 */
package com.sh.android.macgicrubik.unity3d;

import java.util.List;

/**
 * Unity 212: the prizes won by a brushing session.
 */
public class UnityPrizeBtain {
	public List<PrizeBtainHis> prizeBtainHis;
	public int retState;
	public int amPm;
	public String startTime;

	public UnityPrizeBtain(List<PrizeBtainHis> prizeBtainHis, int retState, int amPm, String startTime) {
		this.prizeBtainHis = prizeBtainHis;
		this.retState = retState;
		this.amPm = amPm;
		this.startTime = startTime;
	}
}
