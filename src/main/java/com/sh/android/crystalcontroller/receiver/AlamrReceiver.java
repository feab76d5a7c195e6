/*
 * Shows a long toast saying the alarm time has arrived for each broadcast delivered to it.
 */
package com.sh.android.crystalcontroller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class AlamrReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "闹钟时间到", Toast.LENGTH_LONG).show();
    }
}
