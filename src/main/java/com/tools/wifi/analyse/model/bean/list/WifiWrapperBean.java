/*
 * Each constructor fixes the row's type and sets only the field that type uses. A title row has a
 * null WifiBean and a network row a null title, so callers branch on getType before reading
 * either.
 */
package com.tools.wifi.analyse.model.bean.list;

/**
 * A row of the Wi-Fi list: a section title (TYPE_TITLE) or a network (TYPE_WIFI).
 */
public class WifiWrapperBean {
    public static final int TYPE_WIFI = 0;
    public static final int TYPE_TITLE = 1;

    private int type;
    private String title;
    private WifiBean wifiBean;

    public WifiWrapperBean(String title) {
        this.type = TYPE_TITLE;
        this.title = title;
    }

    public WifiWrapperBean(WifiBean wifiBean) {
        this.type = TYPE_WIFI;
        this.wifiBean = wifiBean;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public WifiBean getWifiBean() {
        return wifiBean;
    }
}
