/*
 * Holds one app-control result: request text, response text and ids.
 */
package com.sh.android.macgicrubik.beans;

public class AppControlData {

    private static final String TAG = "AppControlData";

    public String requestText;
    public String responseText;
    public String ids;
}
