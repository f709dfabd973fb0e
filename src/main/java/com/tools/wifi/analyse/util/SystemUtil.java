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
     * Exception. True only means startActivity returned.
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
        // The result is in bytes, as reported by ActivityManager.MemoryInfo.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        return Math.abs(memoryInfo.availMem);
    }
    public static long getTotalMemory(Context context) {
        long mTotal = 0;
        try {
            // Reads only the first line, expected as "MemTotal: 3891244 kB". Splitting on
            // whitespace puts the number at index 1, and ×1024 converts kB to bytes (3891244 →
            // 3984633856).
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);

            String str1 = localBufferedReader.readLine();
            String[] arrayOfString = str1.split("\\s+");

            for (String num : arrayOfString) {
                Log.i("tatolram:" + str1, num + "\t");
            }

            //total Memory
            mTotal = Long.valueOf(arrayOfString[1]).longValue() * 1024;

            localBufferedReader.close();
        } catch (Exception e) {

        }
        // Any read or parse failure leaves mTotal at 0, so 0 means unknown.
        return Math.abs(mTotal);
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without process info the caller is treated as the main process.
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

        // The main process is the one named exactly as the package; a pid missing from the list
        // gives false.
        if (processName.equals(context.getPackageName())) {
            return true;
        }

        return false;
    }
}
