package com.sh.android.macgicrubik.semantic.beans;

/**
 * The next due time of a memo (ms), the time to remind ahead of it, and whether the due time moved to the
 * next repeat (isOnTimeChange) or an early reminder comes first (isAheadRemind).
 */
public class RemindTimeBean {
    public long onTime;
    public long aheadTime;
    public boolean isOnTimeChange;
    public boolean isAheadRemind;
}
