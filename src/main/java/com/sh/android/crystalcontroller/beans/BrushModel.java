/*
 * Pairs a device address with an integer interaction mode.
 */
package com.sh.android.crystalcontroller.beans;

/**
 * 互动模式
 */
public class BrushModel {

    public String address;
    public int model;
}
