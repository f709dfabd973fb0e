/*
 * Reads the device's ANDROID_ID from the secure settings through the caller's content resolver and
 * stores nothing between calls.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfo {
    /**
     * The device's Android id, handed to the ad plugin.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
