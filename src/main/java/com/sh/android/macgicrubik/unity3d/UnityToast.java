package com.sh.android.macgicrubik.unity3d;

/**
 * Unity 206: the spoken question and its answer, page curr (from 0) of total.
 */
public class UnityToast {
	public String text;
	public String answer;
	public int total;
	public int curr;
	public boolean isAutoOutput;

	public UnityToast(String text, String answer, int total, int curr, boolean isAutoOutput) {
		this.text = text;
		this.answer = answer;
		this.total = total;
		this.curr = curr;
		this.isAutoOutput = isAutoOutput;
	}
}
