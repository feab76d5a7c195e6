/*
 * Holds one encyclopedia result: the request, its answer and ids.
 */
package com.sh.android.macgicrubik.beans;

/**
 * 百科数据
 */
public class Baike {


    private static final String TAG = "Baike";
    public String request;
    public String answer;
    public String ids;
}
