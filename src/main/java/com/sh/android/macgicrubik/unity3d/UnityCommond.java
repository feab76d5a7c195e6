package com.sh.android.macgicrubik.unity3d;

/**
 * A command to Unity, serialised as {"TypeId":..,"Message":..}.
 */
public class UnityCommond {
	public int TypeId;
	public Object Message;

	public UnityCommond(int typeId, Object message) {
		TypeId = typeId;
		Message = message;
	}
}
