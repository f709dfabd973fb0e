/*
 * Supplies the ads plugin with an event tracker backed by Firebase Analytics; MyApplication
 * installs the singleton as AdManager.eventTracker. The static reportEvent helpers fetch the
 * singleton and forward to the matching logEvent overload, while setUserProperty passes straight
 * to a lazily created FirebaseAnalytics.
 */
package com.tools.wifi.analyse.adcontral;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tools.wifi.analyse.app.MyApplication;

/**
 * Firebase 统计
 */
public class AnalyticsTracker extends com.welvelio.adsplugin.ads.EventTracker {
    private static AnalyticsTracker instance;
    private Context context;
    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    public static AnalyticsTracker getInstance(Context context) {
        // The context from the first call is kept for the life of the process; contexts passed to
        // later calls are ignored.
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    private FirebaseAnalytics getFirebase() {
        if (firebaseAnalytics == null) {
            // Any exception leaves firebaseAnalytics null, so the next call tries again and
            // callers may receive null.
            try {
                firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            } catch (Exception e) {
            }
        }
        return firebaseAnalytics;
    }

    @Override
    public void logEvent(String event, long value) {
    }

    @Override
    public void setUserProperty(String key, String value) {
        // Goes through the static instance rather than this, so getInstance must have run before
        // this method is called.
        instance.getFirebase().setUserProperty(key, value);
    }

    @Override
    public void logEvent(String eventName, Bundle params) {
    }

    @Override
    public void logEvent(String eventType, String eventName, String value) {
    }

    @Override
    public void logEvent(String key, String value) {
    }

    public static void reportEvent(String eventName, String value) {
        AnalyticsTracker.getInstance(
                MyApplication.getInstance()).logEvent(
                eventName, value);
    }

    public static void reportEvent(String eventType, String eventName, String value) {
        AnalyticsTracker.getInstance(
                MyApplication.getInstance()).logEvent(
                eventType, eventName, value);
    }

    public static void reportEvent(String eventName, long value) {
        AnalyticsTracker.getInstance(
                MyApplication.getInstance()).logEvent(
                eventName, value);
    }


}
