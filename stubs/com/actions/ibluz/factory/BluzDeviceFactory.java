/* Stand-in for the Bluetooth speaker SDK's factory: hands out a connector to the one stand-in speaker. */
package com.actions.ibluz.factory;

import android.content.Context;

public class BluzDeviceFactory {
	public static IBluzDevice getDevice(Context context) {
		return new SpeakerDevice();
	}
}
