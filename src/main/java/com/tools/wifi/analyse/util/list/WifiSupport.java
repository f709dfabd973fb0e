/*
 * Static wrappers over WifiManager for switching Wi-Fi, reading the current connection, and
 * building, finding, joining and removing saved networks. Callers pass bare SSIDs:
 * createWifiConfig and findConfiguration add the quotes, and getConnectedSsid strips them. A
 * typical join runs getCipherType on a scan result's capabilities, then createWifiConfig, then
 * connect.
 */
package com.tools.wifi.analyse.util.list;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Wi-Fi operations through WifiManager. Configurations and WifiInfo hold SSIDs in quotes
 * (formatSsid); scan results and callers use the bare name.
 */
public class WifiSupport {

    public enum WifiCipherType {
        WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
    }

    private static WifiManager getWifiManager(Context context) {
        // Uses the application context, so the manager is not tied to the lifetime of the calling
        // activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    public static void openWifi(Context context) {
        getWifiManager(context).setWifiEnabled(true);
    }

    public static void closeWifi(Context context) {
        getWifiManager(context).setWifiEnabled(false);
    }

    public static String formatSsid(String ssid) {
        return "\"" + ssid + "\"";
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    /**
     * The SSID of the current connection without its quotes.
     */
    public static String getConnectedSsid(Context context) {
        String ssid = getConnectedWifiInfo(context).getSSID();
        // length > 1 keeps a lone quote from reaching substring(1, 0); for example "\"Home\""
        // becomes Home, while an SSID reported without quotes is returned unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The saved configuration of this SSID, or null.
     */
    public static WifiConfiguration findConfiguration(String ssid, Context context) {
        List<WifiConfiguration> configurations = getWifiManager(context).getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                // Compares the quoted form, so Home matches a saved SSID of "\"Home\""; a null
                // list from getConfiguredNetworks gives null.
                if (formatSsid(ssid).equals(configuration.SSID)) {
                    return configuration;
                }
            }
        }
        return null;
    }

    public static WifiCipherType getCipherType(String capabilities) {
        if (capabilities == null) {
            return WifiCipherType.WIFICIPHER_NOPASS;
        } else if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("WPA") || capabilities.contains("PSK")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = formatSsid(ssid);
        if (type == WifiCipherType.WIFICIPHER_WPA) {
            // Quoting the key marks it as an ASCII passphrase rather than a hex key.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if (type == WifiCipherType.WIFICIPHER_WEP) {
            // Fills key slot 0 and sends with it; the quotes mark the key as ASCII.
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            // Open network: no key management is set and the password is ignored.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * Adds the configuration when it is not saved yet, then enables it so the device joins it.
     */
    public static void connect(WifiConfiguration config, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        int networkId = config.networkId;
        // A new WifiConfiguration has networkId -1, so configs from createWifiConfig are added
        // first, while saved ones from findConfiguration are enabled directly.
        if (networkId == -1) {
            networkId = wifiManager.addNetwork(config);
        }
        // true makes the system try this network and disable the other saved ones.
        wifiManager.enableNetwork(networkId, true);
    }

    public static void removeNetwork(String ssid, Context context) {
        WifiConfiguration configuration = findConfiguration(ssid, context);
        // Does nothing when the SSID has no saved configuration.
        if (configuration != null) {
            getWifiManager(context).removeNetwork(configuration.networkId);
        }
    }
}
