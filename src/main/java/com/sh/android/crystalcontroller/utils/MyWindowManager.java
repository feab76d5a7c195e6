package com.sh.android.crystalcontroller.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.dranero.general.utils.BaseConfig;

/**
 * The assistant's small floating window, held in the WindowManager over other apps.
 * Nothing in the app opens it yet; these calls act on it while it is shown.
 */
public class MyWindowManager {

	private static View smallWindow;

	public static void removeSmallWindow(Context context) {
		if (smallWindow != null) {
			WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			windowManager.removeView(smallWindow);
			smallWindow = null;
		}
	}

	/** Shows on the window whether voice wake-up is on. */
	public static void updateView() {
		if (smallWindow != null) {
			smallWindow.setSelected(BaseConfig.OPEN_VOICE_WAKE_UP);
		}
	}
}
