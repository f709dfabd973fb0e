package com.welvelio.adsplugin.ads.a;

import android.os.Bundle;

/**
 * Event sink the app hands to the plugin; each method records nothing unless overridden.
 */
public abstract class b {
    public void a(String key, long value) {
    }

    public void b(String key, String value) {
    }

    public void a(String eventName, Bundle params) {
    }

    public void a(String eventType, String eventName, String value) {
    }

    public void a(String key, String value) {
    }
}
