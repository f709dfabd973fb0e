/*
 * Collects every installed app whose uid has received more than zero bytes, sorts that list, then
 * hands it to the view in a single call. The work waits for a post on the main looper made in
 * attachView, so the view is already set when loadAppTraffic reads its context.
 */
package com.tools.wifi.analyse.presenter.monitor;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.monitor.TrafficContract;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Ranks the installed apps that have downloaded data by their uid's received bytes and pushes
 * the rows, title row first, to the view.
 */
public class TrafficPresenter extends BasePresenter<TrafficContract.TrafficView> {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void attachView(TrafficContract.TrafficView view) {
        super.attachView(view);
        // Posted: the screen creates its adapter after attaching the presenter.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadAppTraffic();
            }
        });
    }

    private void loadAppTraffic() {
        PackageManager pm = view.getContext().getPackageManager();
        List<AppTrafficModel> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // TrafficStats counts bytes received by the uid since boot. Apps that share a uid each
            // get the same total. An unsupported counter returns a negative value, which the test
            // below drops along with zero.
            long download = TrafficStats.getUidRxBytes(info.uid);
            if (download > 0) {
                apps.add(new AppTrafficModel(info, download));
            }
        }
        Collections.sort(apps, new Comparator<AppTrafficModel>() {
            @Override
            public int compare(AppTrafficModel a, AppTrafficModel b) {
                // The arguments are swapped so larger totals sort first. For a = 500 and b = 200,
                // Long.compare(200, 500) is -1, so the 500 row goes before the 200 row.
                return Long.compare(b.getTotalDownload(), a.getTotalDownload());
            }
        });
        // This row is inserted after sorting, so the comparator never sees its null info. It takes
        // index 0 with zero bytes.
        apps.add(0, new AppTrafficModel(null, 0));
        view.showAppTraffic(apps);
    }
}
