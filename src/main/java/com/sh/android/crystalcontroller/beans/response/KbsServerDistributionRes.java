package com.sh.android.crystalcontroller.beans.response;

/**
 * A knowledge-base server entry, named by kbsname.
 */
public class KbsServerDistributionRes {
    public String kbsname;
}
