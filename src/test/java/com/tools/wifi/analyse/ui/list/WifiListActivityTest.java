/*
 * Exercises the Wi-Fi list screen against Robolectric's WifiManager, ConnectivityManager and
 * TrafficStats. setUp enables Wi-Fi, saves two networks, fakes a scan of six access points and
 * connects to one, so every test starts from the same state before start() builds the activity.
 * Rows are read from the RecyclerView after a forced layout. Joining is checked through the saved
 * configurations and enabled network ids that the shadow records. Timed steps, such as the rate
 * refresh and the connection check, are driven by idling the main looper for set spans.
 */
package com.tools.wifi.analyse.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.ui.list.fragment.WifiListFragment;
import com.tools.wifi.analyse.util.list.WifiSupport;
import com.tools.wifi.analyse.util.thread.BackgroundExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WifiListActivityTest {
    private Context app;
    private WifiManager wifiManager;
    private ShadowWifiManager shadowWifi;
    /**
     * These fields are shared by the helpers; activity stays null until start() runs.
     */
    private WifiListActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowWifi = shadowOf(wifiManager);
        wifiManager.setWifiEnabled(true);
        // "home" is saved and connected, "lab" saved only; "cafe" is open, "office" needs a password.
        save("home");
        save("lab");
        // The scan holds office twice with strong and weak signals, a weak saved lab, and an entry
        // with an empty SSID. The expected rows show the duplicate merged and the nameless entry
        // dropped.
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("office", "00:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("office", "00:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -90, 2412),
                ShadowScanResult.newInstance("cafe", "00:00:00:00:00:02", "[ESS]", -60, 2412),
                ShadowScanResult.newInstance("lab", "00:00:00:00:00:05", "[WPA2-PSK-CCMP][ESS]", -85, 2412),
                ShadowScanResult.newInstance("", "00:00:00:00:00:06", "[ESS]", -30, 2412)));
        connectTo("home");
        // Starting byte counters; tests add to them and idle one second to read a rate.
        ShadowTrafficStats.setTotalTxBytes(10000);
        ShadowTrafficStats.setTotalRxBytes(20000);
    }

    private void save(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration keeps SSIDs wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        wifiManager.addNetwork(config);
    }

    /**
     * Sets both the connected SSID and a connected Wi-Fi NetworkInfo, so the network reads as
     * joined through either service.
     */
    private void connectTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowWifi.setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * setup runs the lifecycle through resume. idle(0) then runs anything already posted without
     * moving the clock.
     */
    private void start() {
        activity = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        idle(0);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * A RecyclerView has no children until it is measured and laid out, so this forces a layout
     * into a 1000 by 5000 box, tall enough for every row. Section headers are told apart by their
     * tv_title view and are returned with a "# " prefix.
     */
    private List<String> rows() {
        RecyclerView rv = activity.findViewById(R.id.rv_wifi_list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            rows.add(title != null ? "# " + title.getText() : ((TextView) row.findViewById(R.id.tv_wifi_name)).getText().toString());
        }
        return rows;
    }

    /**
     * Searches only rows already laid out, so rows() must run first. Throws an AssertionError when
     * no row carries the name.
     */
    private View row(String name) {
        RecyclerView rv = activity.findViewById(R.id.rv_wifi_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_wifi_name);
            if (tv != null && name.contentEquals(tv.getText())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * getCreatedFromResId gives the resource id the drawable was loaded from, so icons are
     * compared by id.
     */
    private int stateIcon(String name) {
        return shadowOf(((ImageView) row(name).findViewById(R.id.iv_wifi_state)).getDrawable()).getCreatedFromResId();
    }

    private int signalIcon(String name) {
        return shadowOf(((ImageView) row(name).findViewById(R.id.iv_wifi_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsScanResultsInSectionsWithConnectedNameAndRates() {
        ShadowWifiManager.setSignalLevelInPercent(1f);
        start();
        // Saved networks sit under the no-password header with the open one, in the order home,
        // cafe, lab. office shows once although it was scanned twice.
        assertEquals(Arrays.asList("# No password needed", "home", "cafe", "lab", "# Password required", "office"), rows());
        assertEquals(R.mipmap.wifi_list_connect_ok, stateIcon("home"));
        assertEquals(R.mipmap.wifi_list_key_blue, stateIcon("cafe"));
        assertEquals(R.mipmap.wifi_list_key_black, stateIcon("office"));
        // the host rates every signal at its level in percent, here the strongest
        assertEquals(R.mipmap.wifi_list_state_4, signalIcon("home"));
        assertEquals("home", text(R.id.tv_show_net_name));
        // Starting the screen requests fine location permission.
        assertEquals("android.permission.ACCESS_FINE_LOCATION", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // After one second the counters have grown by 2048 and 5120 bytes, shown as 2KB/s up and
        // 5KB/s down. The shown rate is the growth over the interval in KB.
        ShadowTrafficStats.setTotalTxBytes(10000 + 2048);
        ShadowTrafficStats.setTotalRxBytes(20000 + 5 * 1024);
        idle(1000);
        assertEquals("2KB/s", text(R.id.tv_wifi_header_up));
        assertEquals("5KB/s", text(R.id.tv_wifi_header_down));
    }

    @Test
    public void openNetworkConnectsAndSavedNetworkPassesTheCheck() {
        start();
        // Lays out the rows so row() can find them.
        rows();
        // Tapping an open network creates a configuration for it and enables it without asking for
        // a password.
        row("cafe").performClick();
        WifiConfiguration cafe = WifiSupport.findConfiguration("cafe", app);
        assertTrue(shadowWifi.isNetworkEnabled(cafe.networkId));

        int lab = WifiSupport.findConfiguration("lab", app).networkId;
        // A saved network is enabled under its existing id, and the header shows the connecting
        // text until the check.
        row("lab").performClick();
        assertTrue(shadowWifi.isNetworkEnabled(lab));
        assertEquals("Connecting…", text(R.id.tv_show_net_name));
        // Joining lab before the ten seconds pass makes the check succeed: the configuration keeps
        // its id and no failure toast appears.
        connectTo("lab");
        idle(10000);
        assertEquals(lab, WifiSupport.findConfiguration("lab", app).networkId);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void securedNetworkAsksPasswordAndTheCheckRemovesItWhenNotJoined() {
        start();
        rows();
        row("office").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("office", ((TextView) dialog.findViewById(R.id.tv_ssid)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_password)).setText(" secret ");
        dialog.findViewById(R.id.tv_connect).performClick();

        WifiConfiguration office = WifiSupport.findConfiguration("office", app);
        assertEquals("\"secret\"", office.preSharedKey);
        assertTrue(shadowWifi.isNetworkEnabled(office.networkId));
        assertEquals(View.VISIBLE, visibility(R.id.lv_loading));

        // After ten seconds the network is still not joined, so the check removes the new
        // configuration, toasts the failure and shows the list again.
        idle(10000);
        assertNull(WifiSupport.findConfiguration("office", app));
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, visibility(R.id.rv_wifi_list));

        // a dialog asked for a network with no name: the check fails it instead of crashing
        ShadowToast.reset();
        ((WifiListFragment) activity.getSupportFragmentManager().findFragmentByTag("WifiListFragment")).onPasswordRequired(null, "[WPA2-PSK-CCMP][ESS]");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_connect).performClick();
        idle(10000);
        assertEquals("Connection failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiOffShowsNoConnectionAndOpenWifiTimesOut() throws Exception {
        start();
        SwitchCompat wifiSwitch = activity.findViewById(R.id.switch_wifi);
        assertTrue(wifiSwitch.isChecked());
        // Turning the switch off shows the no-connection title and the loading view at once,
        // before Wi-Fi itself is off.
        wifiSwitch.setChecked(false);
        assertEquals("No connection", text(R.id.tv_show_net_name));
        assertEquals(View.VISIBLE, visibility(R.id.lv_loading));
        // Waits up to five seconds for a marker task on BackgroundExecutor before checking that
        // Wi-Fi is off.
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(!wifiManager.isWifiEnabled());

        // The disabled-state broadcast is what switches the screen to the no-connection panel,
        // hides the list and zeroes the rate.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle(0);
        assertEquals(View.VISIBLE, visibility(R.id.ll_no_connection));
        assertEquals(View.GONE, visibility(R.id.rv_wifi_list));
        assertEquals("0KB/s", text(R.id.tv_wifi_header_down));

        // Wi-Fi that does not come on: after 8 s the no-connection panel is back.
        shadowWifi.setWifiModifiable(false);
        // With Wi-Fi set unmodifiable the enable call has no effect, so the open button's wait can
        // only end in the timeout.
        activity.findViewById(R.id.btn_open_wifi).performClick();
        assertEquals("Connecting…", text(R.id.tv_show_net_name));
        idle(8000);
        assertEquals(View.VISIBLE, visibility(R.id.ll_no_connection));
    }

    @Test
    public void permissionResultRescansIntoReusedRowsAndBackArrowLeaves() {
        ShadowWifiManager.setSignalLevelInPercent(1f);
        start();
        rows();
        // The rescan below runs at a zero percent share, so every row should show the weakest
        // signal icon.
        ShadowWifiManager.setSignalLevelInPercent(0f);
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("garden", "00:00:00:00:00:07", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("lab", "00:00:00:00:00:05", "[WPA2-PSK-CCMP][ESS]", -45, 2412),
                ShadowScanResult.newInstance("home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -80, 2412)));
        WifiListFragment fragment = (WifiListFragment) activity.getSupportFragmentManager().findFragmentByTag("WifiListFragment");
        // Granting the location permission triggers a rescan of the new results, which is laid
        // into the rows already created.
        fragment.onRequestPermissionsResult(0, new String[]{"android.permission.ACCESS_FINE_LOCATION"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // garden is open and lab and home are saved, so all three fall under the no-password
        // header. No password section is shown once no locked network remains.
        assertEquals(Arrays.asList("# No password needed", "garden", "lab", "home"), rows());
        // only the connected row is tinted, and a tap on it joins nothing
        for (String name : Arrays.asList("garden", "lab", "home")) {
            assertEquals(name.equals("home"), ((ImageView) row(name).findViewById(R.id.iv_wifi_icon)).getImageTintList() != null);
            assertEquals(R.mipmap.wifi_list_state_1, signalIcon(name));
        }
        int lab = WifiSupport.findConfiguration("lab", app).networkId;
        // Tapping the connected network joins nothing: no garden configuration is created and lab
        // is not enabled.
        row("home").performClick();
        assertNull(WifiSupport.findConfiguration("garden", app));
        assertTrue(!shadowWifi.isNetworkEnabled(lab));

        Toolbar toolbar = activity.getToolbar();
        // The navigation arrow is the toolbar's ImageButton child. Clicking every ImageButton
        // presses it, which finishes the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
