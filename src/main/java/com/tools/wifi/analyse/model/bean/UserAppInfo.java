/*
 * Holds one installed app's details in fields set once by the constructor and read through
 * getters; there are no setters. Being Serializable, it can travel inside an Intent or Bundle
 * between screens. UninstallRecorder keys its records by getPackageName, so that value is the
 * app's identity.
 */
package com.tools.wifi.analyse.model.bean;

import java.io.Serializable;

/**
 * An installed app's name, package, version and sizes in bytes, passed between screens.
 */
public class UserAppInfo implements Serializable {
    private String appName;
    private String packageName;
    private String versionName;
    /**
     * The three sizes are stored exactly as given; nothing here checks, sums or converts them.
     */
    private long codeSize;
    private long dataSize;
    private long cacheSize;

    public UserAppInfo(String appName, String packageName, String versionName, long codeSize, long dataSize, long cacheSize) {
        this.appName = appName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.codeSize = codeSize;
        this.dataSize = dataSize;
        this.cacheSize = cacheSize;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getCodeSize() {
        return codeSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
