package com.welvelio.adsplugin.ads;

/**
 * A placement's switch value from the config; 0 is off.
 */
public class e {
    public static e a = new e(1);
    public int value;

    public e(int value) {
        this.value = value;
    }
}
