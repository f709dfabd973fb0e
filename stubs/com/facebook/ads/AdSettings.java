// Stand-in for Audience Network's com.facebook.ads.AdSettings (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

public class AdSettings {
    /**
     * Records nothing, unlike the SDK, which marks the hashed device to be served test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
