package com.sh.android.macgicrubik.semantic.beans;

import java.io.Serializable;

/**
 * The forecast of one day (date as yyyyMMdd in the weather reply).
 */
public class Day implements Serializable {
    private static final long serialVersionUID = 1L;
    public String date;
    public String week;
    public String weather;
    public String temperature;
    public String wind;
}
