/*
 * Time helpers on epoch milliseconds: a today check in the device's time zone, and a formatter to
 * the minute in the default locale.
 */
package com.tools.wifi.analyse.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static boolean isToday(long time) {
        return DateUtils.isToday(time);
    }

    public static String formatTime(long time) {
        // A new formatter on each call, since SimpleDateFormat keeps internal state and is not
        // safe to share between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
