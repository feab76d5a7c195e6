/*
 * Writes debug log lines under one fixed tag, wrapping each message in asterisks.
 */
package com.sh.android.crystalcontroller.wifi.scan.frame;

import android.util.Log;

public class LogUtils {

    private static final boolean DEBUG = true;
    private static final String TAG = "ble";

    /**
     * Each byte is printed as unsigned uppercase hex without padding, so -15 prints F1 and 5
     * prints 5. Null or empty input logs nothing.
     */
    public static void print(byte[] buf) {
        int length = buf == null ? 0 : buf.length;
        if (length > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < length; i++) {
                sb.append(" ");
                sb.append(String.format("%X", buf[i]));
                sb.append(" ");
            }
            print(sb.toString());
        }

    }

    public static final void print(String msg) {
        if (DEBUG) {
            Log.d(TAG, "****** " + msg + " ******");
        }
    }

}
