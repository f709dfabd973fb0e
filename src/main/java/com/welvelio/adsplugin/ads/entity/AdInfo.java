/*
 * Pairs an ad id with a flag for whether it is ready.
 */
package com.welvelio.adsplugin.ads.entity;

public class AdInfo {
    public String adId;
    public boolean ready;
}
