package com.sh.android.crystalcontroller.beans.request;

/**
 * Brushing mode and the frequency and duty ratio of its two gears.
 */
public class BrushGears {
    public int model;
    public int frequency_1;
    public int ratio_1;
    public int frequency_2;
    public int ratio_2;
}
