/*
 * Holds the callback type LoadingActivity uses to release a waiting full-screen ad.
 */
package com.welvelio.adsplugin.ads;

public class AdCallbacks {
    /** Called by LoadingActivity when a deferred interstitial may be shown. */
    public interface OnReadyToShowCallback {
        void onReady();
    }
}
