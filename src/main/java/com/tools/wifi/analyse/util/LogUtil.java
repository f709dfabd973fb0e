/*
 * Writes debug messages under one fixed tag; setting enabled to false silences every call.
 */
package com.tools.wifi.analyse.util;

import android.util.Log;

public class LogUtil {
	public static boolean enabled = true;
	public static void debug(String msg) {
		if (!enabled) {
			return;
		}
		Log.d("LogUtil", "Log---------------->"+msg);
	}

}
