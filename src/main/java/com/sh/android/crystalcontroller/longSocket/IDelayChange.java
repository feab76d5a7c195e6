package com.sh.android.crystalcontroller.longSocket;

import android.content.Context;

/**
 * Runs when a DelayTimeBean expires before its answer arrived.
 */
public interface IDelayChange {
	void endDelay(Context context);
}
