// Stand-in for Audience Network's com.facebook.ads.NativeBannerAd (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Empty, unlike the SDK, which tracks clicks and impressions on these views, so banners log
     * impressions only when a test calls their listener.
     */
    public void registerViewForInteraction(View view, AdIconView adIconView) {
    }

    public void registerViewForInteraction(View view, AdIconView adIconView, List<View> clickableViews) {
    }
}
