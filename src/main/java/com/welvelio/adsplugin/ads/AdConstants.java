/*
 * Shared static setting; an empty string makes getDeviceList return no ids.
 */
package com.welvelio.adsplugin.ads;

public class AdConstants {
    /** Comma-separated test device ids for both SDKs. */
    public static String testDeviceIds = "";
}
