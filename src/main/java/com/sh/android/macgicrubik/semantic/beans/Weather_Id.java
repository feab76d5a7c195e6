package com.sh.android.macgicrubik.semantic.beans;

import java.io.Serializable;

/**
 * The weather codes of a day as the weather reply gives them (fa, then fb), kept with the day's weather.
 */
public class Weather_Id implements Serializable {
    private static final long serialVersionUID = 1L;
    public String fa;
    public String fb;
}
