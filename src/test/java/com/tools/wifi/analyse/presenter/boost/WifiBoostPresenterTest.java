/*
 * Drives WifiBoostPresenter against a faked package manager and running-process list, then checks
 * what it reports to its view. The static install and process helpers are also used by
 * BoostFlowTest to stage running apps. The test installs two user apps and one system app and
 * fakes six processes. It attaches an anonymous view that records the list and the percent, calls
 * loadProcessList and then startScan, and drains the main looper so anything posted there has run
 * before the assertions.
 */
package com.tools.wifi.analyse.presenter.boost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.tools.wifi.analyse.contract.boost.WifiBoostContract;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiBoostPresenterTest {

    /**
     * Registers a fake installed package whose label comes from nonLocalizedLabel, so no string
     * resource is needed. Passing ApplicationInfo.FLAG_SYSTEM in flags marks it as a system app.
     */
    public static void install(Context context, String pkg, String label, int flags) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = pkg;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageInfo.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(packageInfo);
    }

    /**
     * Builds a running-process record named after the first package. pkgs must hold at least one
     * entry or pkgs[0] throws.
     */
    public static RunningAppProcessInfo process(int pid, String... pkgs) {
        return new RunningAppProcessInfo(pkgs[0], pid, pkgs);
    }

    @Test
    public void listsOtherUserAppsOnceAndRatesTheShareOfTheirProcesses() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.chat", "Chat", 0);
        install(app, "com.example.video", "Video", 0);
        install(app, "com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        // The list mixes this app's own process, two processes of the chat app, one system app,
        // one more user app and a package that was never installed.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                process(android.os.Process.myPid(), app.getPackageName()), process(2, "com.example.chat"), process(3, "com.example.chat"),
                process(4, "com.android.phone"), process(5, "com.example.video"), process(6, "com.example.gone")));

        // Final holders let the anonymous view write results that the test reads afterwards. The
        // -1 start value shows whether the percent callback never ran.
        final List<String> names = new ArrayList<>();
        final int[] percent = {-1};
        WifiBoostPresenter presenter = new WifiBoostPresenter(app);
        presenter.attachView(new WifiBoostContract.WifiBoostContractView() {
            @Override
            public void showProcessList(List<ProcessInfo> list) {
                for (ProcessInfo info : list) names.add(info.packageName + "=" + info.appName);
            }

            @Override
            public void showBoostPercent(int boostPercent) {
                percent[0] = boostPercent;
            }

            @Override
            public Context getContext() {
                return app;
            }
        });
        presenter.loadProcessList();
        presenter.startScan();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The own app, the system app and the uninstalled package are left out, and chat appears
        // once even though it runs two processes.
        assertEquals(Arrays.asList("com.example.chat=Chat", "com.example.video=Video"), names);
        // 3 of the 6 running processes belong to the listed apps
        assertEquals(50, percent[0]);
    }
}
