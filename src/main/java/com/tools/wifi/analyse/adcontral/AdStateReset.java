/*
 * Resets stored ad state in AppPrefs, writing 0L to three feature keys and false to two others.
 */
package com.tools.wifi.analyse.adcontral;

import com.tools.wifi.analyse.util.AppPrefs;

public class AdStateReset {

    /**
     * 重置广告状态
     */
    public static void resetAll() {
        AppPrefs.put("wifi_spy", 0L);
        AppPrefs.put("wifi_boost", 0L);
        AppPrefs.put("wifi_security", 0L);
        AppPrefs.put("wifi_speedtest", false);
        AppPrefs.put("wifi_analyse", false);
    }
}
