package com.welvelio.adsplugin.ads;

import android.content.Context;

import com.welvelio.adsplugin.ads.entity.d;
import com.welvelio.adsplugin.ads.listener.AdCloseCallback;

public class AdManager {
    public static com.welvelio.adsplugin.ads.a.b eventTracker;
    public static String deviceId;
    private static AdManager instance;
    private final Context context;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void init(d listener) {
    }

    public String getConfigValue(String key, String defaultValue) {
        return defaultValue;
    }

    public boolean isFullAdAvailable(e config) {
        return false;
    }

    public void showFullAd(String placementName, AdCloseCallback callback) {
        if (callback != null) {
            callback.onAdClosed(false);
        }
    }
}
