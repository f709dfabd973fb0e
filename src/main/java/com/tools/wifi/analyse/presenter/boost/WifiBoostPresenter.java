/*
 * loadProcessList fills processList and two counters, then posts the list to the view on the main
 * thread. startScan later turns those counters into a percentage, so it must run after
 * loadProcessList; before any load it shows 0. Both methods call the view inherited from
 * BasePresenter.
 */
package com.tools.wifi.analyse.presenter.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.boost.WifiBoostContract;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the running processes of other, non-system apps (one row per app) and rates the boost as
 * the share of running processes that belong to them.
 */
public class WifiBoostPresenter extends BasePresenter<WifiBoostContract.WifiBoostContractView> {
    private final Context context;
    /**
     * Reused across scans: it is cleared at the start of every load, and this same list object is
     * what the view receives.
     */
    private final List<ProcessInfo> processList = new ArrayList<>();
    /**
     * Running processes seen in the last load; boostCount of them host a listed app, e.g. 3
     * boostable of 12 running gives 3 * 100 / 12 = 25.
     */
    private int runningCount;
    private int boostCount;

    public WifiBoostPresenter(Context context) {
        this.context = context;
    }

    public void loadProcessList() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
        Set<String> listed = new HashSet<>();
        processList.clear();
        // getRunningAppProcesses can return null, which is treated as zero processes so the loop
        // is skipped.
        runningCount = running == null ? 0 : running.size();
        boostCount = 0;
        for (int i = 0; i < runningCount; i++) {
            boolean boostable = false;
            // A process can host several packages; a single non-system package other than this app
            // makes the whole process count as boostable.
            for (String packageName : running.get(i).pkgList) {
                if (packageName.equals(context.getPackageName())) {
                    continue;
                }
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    boostable = true;
                    // Set.add returns false for a package already listed, so an app running in
                    // several processes still gets one row.
                    if (listed.add(packageName)) {
                        processList.add(new ProcessInfo(packageName, packageManager.getApplicationLabel(info).toString()));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            if (boostable) {
                boostCount++;
            }
        }
        // The scan screen disables Boost at the end of its initData: the list arrives after that
        new Handler(Looper.getMainLooper()).post(() -> view.showProcessList(processList));
    }

    public void startScan() {
        // Integer division truncates, e.g. 2 of 3 gives 66; a zero running count is answered with
        // 0 instead of dividing.
        view.showBoostPercent(runningCount == 0 ? 0 : boostCount * 100 / runningCount);
    }
}
