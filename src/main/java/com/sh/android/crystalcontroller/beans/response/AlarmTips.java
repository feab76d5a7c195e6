package com.sh.android.crystalcontroller.beans.response;

/**
 * Body of an alarm push; the packet only hands it on to start the alarm service, so no field is read yet.
 */
public class AlarmTips {
}
