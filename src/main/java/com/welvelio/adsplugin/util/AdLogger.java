/*
 * Writes debug lines to logcat under the tag AdsPlugin.
 */
package com.welvelio.adsplugin.util;

import android.util.Log;

public class AdLogger {
    public static void log(String msg) {
        Log.d("AdsPlugin", msg);
    }
}
