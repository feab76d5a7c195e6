package com.sh.android.crystalcontroller.beans.response;

/**
 * A circle (group of members) and the user who created it.
 */
public class CircleInfo {
    public String id;
    public String creator;
}
