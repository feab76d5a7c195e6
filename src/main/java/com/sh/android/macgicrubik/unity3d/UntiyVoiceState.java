package com.sh.android.macgicrubik.unity3d;

/**
 * Unity 12 and 202: recording or speaking state (1 on, 0 off), whether to clean the screen, animation index.
 */
public class UntiyVoiceState {
	public int state;
	public int cleanui;
	public int anim;

	public UntiyVoiceState() {
	}

	public UntiyVoiceState(int state, int cleanui, int anim) {
		this.state = state;
		this.cleanui = cleanui;
		this.anim = anim;
	}
}
