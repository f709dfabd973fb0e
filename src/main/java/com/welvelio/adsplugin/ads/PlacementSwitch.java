/*
 * ON is one shared mutable instance, so changing ON.value changes it for every user;
 * isFullAdAvailable rejects null or 0.
 */
package com.welvelio.adsplugin.ads;

/**
 * A placement's switch value from the config; 0 is off.
 */
public class PlacementSwitch {
    public static PlacementSwitch ON = new PlacementSwitch(1);
    public int value;

    public PlacementSwitch(int value) {
        this.value = value;
    }
}
