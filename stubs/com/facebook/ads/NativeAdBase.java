// Stand-in for Audience Network's com.facebook.ads.NativeAdBase (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    /**
     * The context and the placement are ignored.
     */
    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        StandIn.listeners.put(this, listener);
    }

    public void loadAd() {
        // Always fails through StandIn, unlike the SDK, which requests an ad.
        StandIn.failLoad(this);
    }

    public void unregisterView() {
    }

    public String getAdHeadline() {
        // Null, like the other text getters here, because no ad is ever filled with content; the
        // SDK returns the loaded ad's text.
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdUntrimmedBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }
}
