package com.sh.android.crystalcontroller.longSocket;

import android.content.Context;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * An entry of SocketMain's delay queue: a request waiting for its answer. Removed by id when the
 * answer comes; otherwise its IDelayChange runs when the delay ends.
 */
public class DelayTimeBean implements Delayed {
	/** How long a request waits for its answer, in milliseconds. */
	public static final long DELAY = 30 * 1000;

	private String id;
	private IDelayChange change;
	private final long endTime;

	/** An entry that is due at once (the queue's stop marker). */
	public DelayTimeBean(String id) {
		this.id = id;
		this.endTime = System.currentTimeMillis();
	}

	public DelayTimeBean(IDelayChange change) {
		this.change = change;
		this.endTime = System.currentTimeMillis() + DELAY;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void start(Context context) {
		change.endDelay(context);
	}

	@Override
	public long getDelay(TimeUnit unit) {
		return unit.convert(endTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	@Override
	public int compareTo(Delayed o) {
		long d = getDelay(TimeUnit.MILLISECONDS) - o.getDelay(TimeUnit.MILLISECONDS);
		return d < 0 ? -1 : (d > 0 ? 1 : 0);
	}
}
