/*
 * Holds the user's token and id, which the application loads from preferences.
 */
package com.sh.android.macgicrubik.beans;

/**
 * 用户实体
 */
public class UserRes {

    private static final String TAG = "UserRes";
    public String token;

    public String userId;
}
