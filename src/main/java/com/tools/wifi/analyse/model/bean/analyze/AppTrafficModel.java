/*
 * Pairs an app with its downloaded byte total. Both values are fixed by the constructor and only
 * read afterwards, by the traffic view's list.
 */
package com.tools.wifi.analyse.model.bean.analyze;

import android.content.pm.ApplicationInfo;

/**
 * One app and the bytes it has downloaded (the title row carries no app).
 */
public class AppTrafficModel {
    private ApplicationInfo appInfo;
    private long totalDownload;

    public AppTrafficModel(ApplicationInfo appInfo, long totalDownload) {
        this.appInfo = appInfo;
        this.totalDownload = totalDownload;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public long getTotalDownload() {
        return totalDownload;
    }
}
