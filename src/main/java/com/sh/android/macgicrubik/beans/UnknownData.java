/*
 * Holds the request text and reply when no meaning was recognized.
 */
package com.sh.android.macgicrubik.beans;

/**
 * 无法识别语义
 */
public class UnknownData {

    private static final String TAG = "UnknownData";
    public String requestText;
    public String responseText;
}
