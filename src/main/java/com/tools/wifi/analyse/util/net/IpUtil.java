package com.tools.wifi.analyse.util.net;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tools.wifi.analyse.app.MyApplication;

public class IpUtil {
    /**
     * The Wi-Fi address of this device as "a.b.c.d" (WifiInfo keeps it low byte first).
     */
    public static String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }
}
