/*
 * Every hook is an empty default, so a subclass overrides only the events it records;
 * AdManager.logEvent calls the event, key, value form.
 */
package com.welvelio.adsplugin.ads;

import android.os.Bundle;

/**
 * Event sink for the plugin's analytics; the app assigns its tracker to AdManager.eventTracker.
 */
public abstract class EventTracker {
    public EventTracker() {
    }

    public void logEvent(String event, long value) {
    }

    public void setUserProperty(String key, String value) {
    }

    public void logEvent(String event, Bundle params) {
    }

    public void logEvent(String event, String key, String value) {
    }

    public void logEvent(String event, String value) {
    }
}
