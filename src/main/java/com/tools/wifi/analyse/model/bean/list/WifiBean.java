/*
 * Fixed after construction. WifiListPresenter builds one per distinct SSID and stores the level
 * already converted to text, so comparing levels means parsing it back.
 */
package com.tools.wifi.analyse.model.bean.list;

/**
 * One scanned network: its SSID, its signal level ("1".."4", 1 strongest) and its capabilities string.
 */
public class WifiBean {
    private String wifiName;
    private String level;
    private String capabilities;

    public WifiBean(String wifiName, String level, String capabilities) {
        this.wifiName = wifiName;
        this.level = level;
        this.capabilities = capabilities;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getLevel() {
        return level;
    }

    public String getCapabilities() {
        return capabilities;
    }
}
