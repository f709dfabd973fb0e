// Stand-in for Audience Network's com.facebook.ads.InterstitialAdListener (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
