/*
 * Formats the device's Wi-Fi IPv4 address, read from the current WifiInfo, as dotted text.
 */
package com.tools.wifi.analyse.util.net;

import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.util.list.WifiSupport;

public class IpUtil {
    /**
     * The Wi-Fi address of this device as "a.b.c.d" (WifiInfo keeps it low byte first).
     */
    public static String getLocalIpAddress() {
        int ip = WifiSupport.getConnectedWifiInfo(MyApplication.getInstance()).getIpAddress();
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }
}
