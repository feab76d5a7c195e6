/*
 * Pairs a service name with text; the constructor does not set code, so it stays null.
 */
package com.sh.android.macgicrubik.beans;

/**
 * { service: xxx, text:xxx }
 */
public class SoundServerParm {


    private static final String TAG = "SoundServerParm";

    public String service;
    public String text;
    public Integer code;

    public SoundServerParm(String service, String text) {
        this.service = service;
        this.text = text;
    }
}
