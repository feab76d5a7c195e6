package com.sh.android.crystalcontroller.utils;

import com.sh.android.crystalcontroller.app.CrystalAppliction;

/**
 * UI helpers over the application's context and main-thread handler.
 */
public class UIUtils {

	public static int dip2Px(int dip) {
		float density = CrystalAppliction.getContext().getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}

	public static String getPackageName() {
		return CrystalAppliction.getContext().getPackageName();
	}

	/** Runs the task now when on the main thread, else posts it there. */
	public static void postTaskSafely(Runnable task) {
		if (android.os.Process.myTid() == CrystalAppliction.getMainThreadId()) {
			task.run();
		} else {
			CrystalAppliction.getHandler().post(task);
		}
	}
}
