/*
 * Wi-Fi state helpers: connection state comes from ConnectivityManager, and the MAC comes from the
 * current WifiInfo through WifiSupport.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tools.wifi.analyse.util.list.WifiSupport;

public class NetworkUtil {
    /**
     * True when the Wi-Fi network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network is checked, so mobile data alone gives false; a missing manager
        // or missing network info also gives false.
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    public static String getMacAddress(Context context) {
        return WifiSupport.getConnectedWifiInfo(context).getMacAddress();
    }
}
