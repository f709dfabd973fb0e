// Stand-in for Audience Network's com.facebook.ads.AdSize (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

public class AdSize {
    /**
     * Holds no size here, while the SDK's constant stands for a banner 50 dp high.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
