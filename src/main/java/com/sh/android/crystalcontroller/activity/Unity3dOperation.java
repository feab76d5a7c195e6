// The Unity 3D engine is a host not rebuilt here: CallUnity stands in at that boundary and logs the message.
package com.sh.android.crystalcontroller.activity;

import android.content.Context;
import android.util.Log;

/**
 * Resource lookup by name and messages to the Unity 3D engine.
 */
public class Unity3dOperation {

	private static final String TAG = "Unity3dOperation";

	/**
	 * Id of the resource name of the given type (id, layout, drawable, style, string, color...) in the app's package.
	 */
	public static int unityId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** Sends a JSON command to the Unity 3D engine. */
	public static void CallUnity(String message) {
		Log.i(TAG, "CallUnity: " + message);
	}
}
