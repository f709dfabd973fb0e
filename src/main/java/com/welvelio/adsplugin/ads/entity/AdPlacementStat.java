/*
 * Revenue total per ad id, created by AdManager.registerAd.
 */
package com.welvelio.adsplugin.ads.entity;

public class AdPlacementStat {
    public double revenue;
}
