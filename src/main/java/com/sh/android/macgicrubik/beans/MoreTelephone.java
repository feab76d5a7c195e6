/*
 * Holds one extra contact's phone number and name.
 */
package com.sh.android.macgicrubik.beans;

public class MoreTelephone {

    private static final String TAG = "MoreTelephone";
    public String morePhone;
    public String moreName;
}
