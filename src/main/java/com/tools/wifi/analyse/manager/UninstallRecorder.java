/*
 * Keeps one lazily created instance behind a synchronized getter. Each record goes into the
 * uninstall_record preferences file under the app's package name, so recording the same package
 * again overwrites its earlier time.
 */
package com.tools.wifi.analyse.manager;

import android.content.Context;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.model.bean.UserAppInfo;

/**
 * Remembers the apps the user was sent to uninstall: package name to the time the prompt opened.
 */
public class UninstallRecorder {
    public static final String PREFS_NAME = "uninstall_record";
    private static UninstallRecorder instance;

    public static synchronized UninstallRecorder getInstance() {
        if (instance == null) {
            instance = new UninstallRecorder();
        }
        return instance;
    }

    public void record(UserAppInfo appInfo) {
        // The time is wall-clock milliseconds, and apply returns before the write reaches disk.
        MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(appInfo.getPackageName(), System.currentTimeMillis()).apply();
    }
}
