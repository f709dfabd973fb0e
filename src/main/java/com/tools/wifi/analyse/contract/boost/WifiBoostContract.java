/*
 * Declares what the boost scan presenter pushes to its screen: the running non-system apps, one
 * row each, and a boost percentage from 0 to 100.
 */
package com.tools.wifi.analyse.contract.boost;

import android.content.Context;

import com.tools.wifi.analyse.base.BaseView;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;

import java.util.List;

public interface WifiBoostContract {
    interface WifiBoostContractView extends BaseView {
        void showProcessList(List<ProcessInfo> processInfoList);

        void showBoostPercent(int boostPercent);

        Context getContext();
    }
}
