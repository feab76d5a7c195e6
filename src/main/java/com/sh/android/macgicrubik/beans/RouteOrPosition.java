/*
 * Holds one position or route query's request text, response and ids.
 */
package com.sh.android.macgicrubik.beans;

/**
 * 查询自身位置或者路线导航语义数据
 */
public class RouteOrPosition {

    private static final String TAG = "RouteOrPosition";
    public String requestText;
    public String responseText;
    public String ids;
}
