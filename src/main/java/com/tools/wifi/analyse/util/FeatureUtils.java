/*
 * Checks the running-process list for any process that does not carry this app's package, reading
 * the process list afresh on each call.
 */
package com.tools.wifi.analyse.util;

import android.app.ActivityManager;
import android.content.Context;

import com.tools.wifi.analyse.app.MyApplication;

import java.util.Arrays;

public class FeatureUtils {
    /**
     * True when every running process visible here is this app's own (as on Android 5.1 and
     * later), so a scan would find nothing to list and boosting starts straight away.
     */
    public static boolean isBoostingEnabled() {
        Context context = MyApplication.getInstance();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns false at the first process whose package list lacks this app's package name; an
        // empty list never enters the loop and yields true.
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
            if (!Arrays.asList(process.pkgList).contains(context.getPackageName())) {
                return false;
            }
        }
        return true;
    }
}
