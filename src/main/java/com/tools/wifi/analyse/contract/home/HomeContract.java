/*
 * Declares the home screen's two inputs: upload and download rates, and the connected Wi-Fi name,
 * which can be null.
 */
package com.tools.wifi.analyse.contract.home;

import com.tools.wifi.analyse.base.BaseView;

public interface HomeContract {
    interface HomeView extends BaseView {
        /**
         * Rates in bytes per second.
         */
        void updateNetRate(long upRate, long downRate);

        void setWifiName(String wifiName);
    }
}
