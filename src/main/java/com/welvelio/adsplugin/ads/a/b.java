package com.welvelio.adsplugin.ads.a;

import android.os.Bundle;

/**
 * Event sink for the plugin's analytics; the app assigns its tracker to AdManager.eventTracker.
 */
public abstract class b {
    public b() {
    }

    public void a(String event, long value) {
    }

    public void b(String event, String value) {
    }

    public void a(String event, Bundle params) {
    }

    public void a(String event, String key, String value) {
    }

    public void a(String event, String value) {
    }
}
