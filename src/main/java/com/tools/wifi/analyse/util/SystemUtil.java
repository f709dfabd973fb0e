/*
 * Static helpers for starting an activity without crashing, reading available and total RAM, and
 * telling whether the code runs in the app's main process.
 */
package com.tools.wifi.analyse.util;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;

public class SystemUtil {

    /**
     * Returns false instead of throwing when either argument is null or the launch throws any
     * exception; true means startActivity returned normally.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {

        if (context == null || intent == null) {
            return false;
        }

        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static long getAvailableMemory(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object; availMem is in bytes.
        manager.getMemoryInfo(memoryInfo);
        return Math.abs(memoryInfo.availMem);
    }
    public static long getTotalMemory(Context context) {
        long totalBytes = 0;
        try {
            // The first line of /proc/meminfo is expected to hold the total, for example
            // "MemTotal: 3809036 kB".
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);

            String firstLine = reader.readLine();
            // Splitting on whitespace gives ["MemTotal:", "3809036", "kB"], so fields[1] is the
            // kilobyte count; times 1024 gives 3900452864 bytes.
            String[] fields = firstLine.split("\\s+");

            for (String num : fields) {
                Log.i("tatolram:" + firstLine, num + "\t");
            }

            //total Memory
            totalBytes = Long.parseLong(fields[1]) * 1024;

            reader.close();
        } catch (Exception e) {

        }
        // Any read or parse failure leaves totalBytes at 0, so 0 means unknown.
        return Math.abs(totalBytes);
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager or process list the method assumes the main process.
        if (activityManager == null || activityManager.getRunningAppProcesses() == null) {
            return true;
        }

        int currentPid = android.os.Process.myPid();
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.pid == currentPid) {
                processName = info.processName;
                break;
            }
        }

        // The main process is named after the package; if the current pid is not found, the empty
        // name makes this false.
        return processName.equals(context.getPackageName());
    }
}
