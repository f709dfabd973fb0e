/*
 * Robolectric tests that drive MainTabActivity through its lifecycle and check what the home
 * screen does. It starts WifiDataService and shows the rates that service derives from
 * TrafficStats totals, along with the current SSID. Each home button and the about menu item open
 * their own screen. Back must be pressed twice to finish, and destroy resets the "wifi_spy"
 * preference and stops the service. The location permission result reaches HomeFragment whether it
 * comes through the activity or straight to the fragment. The startedServices helper drains the
 * application's queue of started services, so each call returns only services started since the
 * last call.
 */
package com.tools.wifi.analyse.ui.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.service.WifiDataService;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.list.WifiListActivity;
import com.tools.wifi.analyse.ui.privacy.AboutActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;
import com.tools.wifi.analyse.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /**
     * getNextStartedService removes each intent it returns, so the loop both collects the
     * components and empties the queue.
     */
    private static List<ComponentName> startedServices() {
        List<ComponentName> started = new ArrayList<>();
        // The loop ends at the first null, which means no started services remain.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.add(intent.getComponent());
        }
        return started;
    }

    @Test
    public void homeShowsWifiNameAndRatesFromTheService() {
        Context app = RuntimeEnvironment.getApplication();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The service start is checked right after setup, before the test builds its own
        // WifiDataService instance.
        assertTrue(startedServices().contains(new Intent(activity, WifiDataService.class).getComponent()));

        // The totals set before create act as the service's baseline.
        ShadowTrafficStats.setTotalTxBytes(1000);
        ShadowTrafficStats.setTotalRxBytes(5000);
        Robolectric.buildService(WifiDataService.class).create();
        // After one second of looper time the service reports the deltas: tx 3000 - 1000 = 2000 up
        // and rx 45000 - 5000 = 40000 down. These are the per-second strings checked below.
        ShadowTrafficStats.setTotalTxBytes(3000);
        ShadowTrafficStats.setTotalRxBytes(45000);
        // Advancing the clock by one second lets the service's posted tick run and push the rates
        // and the Wi-Fi name to the screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // not connected: the host answers WifiManager's unknown SSID
        assertEquals(activity.getString(R.string.no_connection), ((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString());
        // formatFileSize is given the activity's context so the expected text uses the same locale
        // and units as the screen.
        assertEquals(Formatter.formatFileSize(activity, 2000) + "/S",
                ((TextView) activity.findViewById(R.id.tv_wifi_up_rate)).getText().toString());
        assertEquals(Formatter.formatFileSize(activity, 40000) + "/S",
                ((TextView) activity.findViewById(R.id.tv_wifi_down_rate)).getText().toString());

        // A connection with a named SSID is installed, and one more second makes the next tick
        // replace the no-connection text with that name.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("HomeNet", ((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString());
    }

    @Test
    public void eachHomeButtonAndTheMenuOpenTheirScreens() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // buttons and screens are parallel arrays: clicking buttons[i] must start screens[i]. The
        // header circle and the top button both lead to WifiSecurityActivity.
        int[] buttons = {R.id.ll_bottom_speed_test, R.id.iv_header_circle, R.id.button_top, R.id.ll_bottom_spy_detect,
                R.id.ll_bottom_wifi_list, R.id.ll_bottom_wifi_analyze, R.id.ll_bottom_wifi_boost};
        Class<?>[] screens = {SpeedTestActivity.class, WifiSecurityActivity.class, WifiSecurityActivity.class,
                SpyScanActivity.class, WifiListActivity.class, WifiAnalyzeActivity.class, BoostingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Idling the main looper runs any work the click handler posted before the started
            // intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so each pass sees only the activity its
            // own click started.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        Toolbar toolbar = activity.getToolbar();
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        // performIdentifierAction calls the menu item's handler as if the user had selected it.
        toolbar.getMenu().performIdentifierAction(R.id.menu_about, 0);
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceFinishesAndDestroyResetsAdStateAndStopsTheService() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        // The first press only shows the click-again toast and keeps the activity alive. The
        // second press finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // The key is seeded with a nonzero value so that destroy resetting it to 0 can be seen.
        // The -1 default would show a missing key instead.
        AppPrefs.put("wifi_spy", 123L);
        controller.destroy();
        assertEquals(0L, AppPrefs.get("wifi_spy", -1L));
        // getNextStoppedService returns the intent passed to stopService during destroy.
        assertEquals(new Intent(activity, WifiDataService.class).getComponent(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent());
    }

    @Test
    public void homeRequestsLocationAndTheResultReachesItThroughItsProxy() {
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] permissions = {android.Manifest.permission.ACCESS_FINE_LOCATION};
        assertArrayEquals(permissions, request.requestedPermissions);
        // the fragment's own code 0 sits in the low 16 bits of the activity's request code
        assertEquals(0, request.requestCode & 0xffff);
        // The activity receives the full request code and forwards the result to the fragment that
        // asked. The fragment logs syncGranted for the grant.
        activity.onRequestPermissionsResult(request.requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        // Calling the fragment directly with its own code 0 and a denial must log syncDenied.
        home.onRequestPermissionsResult(0, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        StringBuilder messages = new StringBuilder();
        // Only ERROR-level entries under the tag "MainActivity" are gathered, one per line. This
        // makes the assertion check both the order of the two messages and that no others appear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (item.type == Log.ERROR) {
                messages.append(item.msg).append('\n');
            }
        }
        assertEquals("syncGranted: FINE_LOCATION\nsyncDenied: FINE_LOCATION\n", messages.toString());
    }
}
