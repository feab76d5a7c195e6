package com.sh.android.crystalcontroller.beans;

import java.io.Serializable;

/**
 * One cell of the brushing calendar: the day number and the brushing seconds of that morning and night.
 */
public class ToothBrushCalendar implements Serializable {
    private static final long serialVersionUID = 1L;
    public boolean isCurrentMonth;
    public boolean isCurrentDay;
    public int number;
    public int morningTime;
    public int nightTime;
}
