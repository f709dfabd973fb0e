// Stand-in for Audience Network's com.facebook.ads.AdView (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    /**
     * The placement and the size are ignored.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        StandIn.listeners.put(this, listener);
    }

    public void loadAd() {
        // Never fetches a banner: unlike the SDK, every load ends in a posted network error.
        StandIn.failLoad(this);
    }
}
