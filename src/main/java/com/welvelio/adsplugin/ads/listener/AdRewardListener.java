/*
 * Reports a rewarded ad's outcome through one of two callbacks.
 */
package com.welvelio.adsplugin.ads.listener;

public interface AdRewardListener {
    void onRewardSkipped();

    void onRewarded();
}
