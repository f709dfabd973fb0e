/*
 * Declares the traffic monitor's view, which receives apps paired with their downloaded byte
 * totals and supplies a Context.
 */
package com.tools.wifi.analyse.contract.monitor;

import android.content.Context;

import com.tools.wifi.analyse.base.BaseView;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.List;

public interface TrafficContract {
    interface TrafficView extends BaseView {
        void showAppTraffic(List<AppTrafficModel> infoList);

        Context getContext();
    }
}
