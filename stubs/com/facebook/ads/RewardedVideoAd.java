// Stand-in for Audience Network's com.facebook.ads.RewardedVideoAd (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        StandIn.listeners.put(this, listener);
    }

    public void loadAd() {
        // Every load fails with a posted network error, and nothing here ever plays a video.
        StandIn.failLoad(this);
    }
}
