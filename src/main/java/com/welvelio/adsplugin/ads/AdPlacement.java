/*
 * AdManager treats FULL, NATIVE_FULL and NATIVE_FULL_ALT as full-screen when a close event should
 * release its callback; NATIVE_FULL_ALT is the only constant whose Facebook number is 0.
 */
package com.welvelio.adsplugin.ads;

/**
 * adMobTypeId is the AdMob manager's number for a placement, facebookTypeId the Facebook
 * manager's.
 */
public enum AdPlacement {
    BANNER(1, 5), NATIVE_BANNER(2, 9), FULL(4, 7), NATIVE(15, 6), VIDEO(16, 20), NATIVE_FULL(19, 8), NATIVE_FULL_ALT(18, 0);

    private final int adMobTypeId;
    private final int facebookTypeId;

    AdPlacement(int adMobTypeId, int facebookTypeId) {
        this.adMobTypeId = adMobTypeId;
        this.facebookTypeId = facebookTypeId;
    }

    public int getAdMobTypeId() {
        return adMobTypeId;
    }

    public int getFacebookTypeId() {
        return facebookTypeId;
    }
}
