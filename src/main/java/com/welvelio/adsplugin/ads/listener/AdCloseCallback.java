/*
 * shown is true when a full-screen ad closed, false when none could show.
 */
package com.welvelio.adsplugin.ads.listener;

public interface AdCloseCallback {
    void onAdClosed(boolean shown);
}
