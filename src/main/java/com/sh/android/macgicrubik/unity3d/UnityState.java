package com.sh.android.macgicrubik.unity3d;

/**
 * A state code carried by a Unity command.
 */
public class UnityState {
	public int state;

	public UnityState(int state) {
		this.state = state;
	}
}
