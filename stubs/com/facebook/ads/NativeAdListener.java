// Stand-in for Audience Network's com.facebook.ads.NativeAdListener (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
