package com.welvelio.adsplugin.ads;

/**
 * A placement's switch value read from the config; a is the value of an always-enabled placement.
 */
public class e {
    public static e a = new e(1);
    public final int value;

    public e(int value) {
        this.value = value;
    }
}
