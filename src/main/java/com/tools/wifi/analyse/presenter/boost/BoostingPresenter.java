/*
 * setBoostList asks the system to kill each listed package's background processes one at a time,
 * through the Context given at construction. It returns nothing and never calls the view.
 */
package com.tools.wifi.analyse.presenter.boost;

import android.app.ActivityManager;
import android.content.Context;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.boost.BoostingContract;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;

import java.util.List;

/**
 * Closes the background processes of the apps the scan listed.
 */
public class BoostingPresenter extends BasePresenter<BoostingContract.BoostingContractView> {
    private final Context context;

    public BoostingPresenter(Context context) {
        this.context = context;
    }

    public void setBoostList(List<ProcessInfo> boostList) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ProcessInfo info : boostList) {
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission, and the
            // system decides which of the package's processes actually stop.
            activityManager.killBackgroundProcesses(info.packageName);
        }
    }
}
