/*
 * Holds a call or message result with its text, content and ids, plus an isMore flag and a list of
 * extra contacts.
 */
package com.sh.android.macgicrubik.beans;

import java.util.List;

public class TelephoneOrSMS {

    private static final String TAG = "TelephoneOrSMS";
    public String responseText;
    public String requestText;
    public String content;
    public String ids;
    public boolean isMore = false;
    public List<MoreTelephone> mMoreTelephonesOrSMSSet;
}
