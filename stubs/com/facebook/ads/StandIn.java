// Not part of Audience Network: shared by its stand-ins here (the SDK's code is a dex the JVM cannot
// run). Every load fails as an unreachable network would; a test may answer a load itself by calling
// the ad's listener from `listeners`.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StandIn {
    /**
     * One listener per ad, the latest one set. Entries stay until a test clears the map, and
     * iteration follows the order in which each ad first set one.
     */
    public static final Map<Ad, AdListener> listeners = new LinkedHashMap<Ad, AdListener>();

    static void failLoad(final Ad ad) {
        // Posted, so the error arrives only when the main looper runs; a listener must be set
        // before loadAd.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listeners.get(ad).onError(ad, new AdError(AdError.NETWORK_ERROR_CODE, "Network Error"));
            }
        });
    }
}
