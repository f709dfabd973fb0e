package com.welvelio.adsplugin.ads;

/**
 * getTypeId is the AdMob manager's number for a placement, getType the Facebook manager's.
 */
public enum AdPlacement {
    BANNER(1, 5), NATIVE_BANNER(2, 9), FULL(4, 7), NATIVE(15, 6), VIDEO(16, 20), NATIVE_FULL(19, 8), NATIVE_FULL_ALT(18, 0);

    private final int typeId;
    private final int type;

    AdPlacement(int typeId, int type) {
        this.typeId = typeId;
        this.type = type;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getType() {
        return type;
    }
}
