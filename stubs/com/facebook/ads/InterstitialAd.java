// Stand-in for Audience Network's com.facebook.ads.InterstitialAd (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /**
     * The placement is ignored.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        StandIn.listeners.put(this, listener);
    }

    public void loadAd() {
        // Always fails through StandIn, where the SDK would request an ad.
        StandIn.failLoad(this);
    }

    /** Reports the display and its impression; the dismissal comes from whoever plays the user. */
    public boolean show() {
        // Shows whether or not a load succeeded and always returns true, unlike the SDK, which
        // returns false for an ad that is not loaded. A listener must be set first.
        InterstitialAdListener listener = (InterstitialAdListener) StandIn.listeners.get(this);
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        return true;
    }
}
