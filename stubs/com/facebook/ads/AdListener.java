// Stand-in for Audience Network's com.facebook.ads.AdListener (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
