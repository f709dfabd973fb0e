/*
 * Declares what the Wi-Fi list presenter takes from its screen and what it sends back. It takes a
 * Context and the Fragment used for permission requests, and sends header speed texts, raw
 * received bytes each second, the sectioned network list and connection changes.
 */
package com.tools.wifi.analyse.contract.list;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.tools.wifi.analyse.base.BaseView;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;

import java.util.List;

public interface WifiListContract {
    interface WifiListView extends BaseView {
        Context getViewContext();

        Fragment asFragment();

        void showNetName(String netName);

        void setHeaderText(String upSpeedText, String downSpeedText);

        void onSpeedTick(long speed);

        void setWifiList(List<WifiWrapperBean> list);

        void onWifiStateChange(boolean isConnected, String connectedName);
    }
}
