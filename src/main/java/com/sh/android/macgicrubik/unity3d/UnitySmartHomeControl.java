package com.sh.android.macgicrubik.unity3d;

/**
 * Unity 213: a control action for the device with this id.
 */
public class UnitySmartHomeControl {
	public int type;
	public String id;

	public UnitySmartHomeControl(int type, String id) {
		this.type = type;
		this.id = id;
	}
}
