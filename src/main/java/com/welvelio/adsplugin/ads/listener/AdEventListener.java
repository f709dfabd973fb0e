/*
 * Events from the AdMob and Facebook managers, keyed by placement with either a group index or an
 * ad unit id; AdManager implements all of them but acts only on onAdClosed.
 */
package com.welvelio.adsplugin.ads.listener;

import com.welvelio.adsplugin.ads.AdPlacement;

public interface AdEventListener {
    void onAdClosed(AdPlacement placement, int group);

    void onAdLoaded(AdPlacement placement, int group);

    void onAdUnitLoaded(AdPlacement placement, String adId);

    void onAdShown(AdPlacement placement, int group, String name);

    void onAdClicked(AdPlacement placement, int group);

    void onAdFailed(AdPlacement placement, int group, String error);

    void onAdUnitFailed(AdPlacement placement, String adId, String error);

    void onAdRequested(AdPlacement placement, String adId);

    void onAdDisplayed(AdPlacement placement, int group);
}
