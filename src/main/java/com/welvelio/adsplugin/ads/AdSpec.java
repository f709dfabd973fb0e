/*
 * Width and height pair, listed in AdConfig.bannerNativeSpecs.
 */
package com.welvelio.adsplugin.ads;

public class AdSpec {
    public int width;
    public int height;
}
