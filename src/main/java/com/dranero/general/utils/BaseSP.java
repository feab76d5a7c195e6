/*
 * Static helpers that each fetch the default preferences through getSP. Reads return the stored
 * value or a default, and each write stores one key and commits it.
 */
package com.dranero.general.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key-value settings of the app, kept in the default SharedPreferences. ShMrBaseSP and ShCcBaseSP
 * extend it, so every helper reads and writes the same store.
 */
public class BaseSP {

    protected static SharedPreferences getSP(Context context) {
        // This is the default preferences file of the package, so it is the same file for any
        // Context passed in.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSP(context).getString(key, defValue);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null.
        return getString(context, key, null);
    }

    public static void setString(Context context, String key, String value) {
        // commit writes to disk on the calling thread; its success result is ignored.
        getSP(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSP(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key gives false.
        return getBoolean(context, key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSP(context).edit().putBoolean(key, value).commit();
    }

    public static void setInt(Context context, String key, int value) {
        getSP(context).edit().putInt(key, value).commit();
    }
}
