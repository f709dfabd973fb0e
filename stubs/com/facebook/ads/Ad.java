// Stand-in for Audience Network's com.facebook.ads.Ad (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

/**
 * Empty here, while the SDK's Ad interface declares members such as destroy and getPlacementId.
 */
public interface Ad {
}
