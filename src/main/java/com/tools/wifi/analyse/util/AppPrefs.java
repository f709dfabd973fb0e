/*
 * Gives static access to the private "app_prefs" SharedPreferences, fetched from MyApplication on
 * each call. Writes use apply, which updates memory at once and writes to disk in the background.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.wifi.analyse.app.MyApplication;

/**
 * App-wide SharedPreferences.
 */
public class AppPrefs {
    public static final String KEY_SHOW_FLAG = "show_flag";
    public static final String KEY_SHOW_TIME = "show_time";

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static long get(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // This does the same as put(String, boolean).
        put(key, value);
    }
}
