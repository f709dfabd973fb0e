package com.tools.wifi.analyse.ui.spy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.util.AppPrefs;
import com.tools.wifi.analyse.util.spy.IP_MAC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SpyScanActivityTest {

    /** The zoom animation loops forever: its frames run only when a test moves the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Wi-Fi on 127.0.0.1 with the given prefix; the gateway is 127.0.0.2. */
    private static void wifiOnLoopback(int prefix) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks Wi-Fi as connected; without this the activity takes the no-connection path that
        // noConnectionOpensNoConnectionScreenFromSpy checks.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Loopback gives the scan a host that answers without any real network.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.gateway = 0x0200007f;
        dhcp.netmask = Integer.reverseBytes(-1 << (32 - prefix));
        shadowOf(wm).setDhcpInfo(dhcp);
    }

    /** Runs the main looper (not its clock) while the probes report, for at most 3 s. */
    private static void letScanReport(int expected) throws InterruptedException {
        // The deadline is on the wall clock; the looper's clock stays put, so the paused animation
        // and the delayed steps don't run.
        long end = System.currentTimeMillis() + 3000;
        // Stops as soon as the singleton holds the expected count; a count that never comes spends
        // the full 3 s.
        while (DeviceInfoList.getInstance().size() < expected && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // idle() runs only tasks already due, so results posted during the sleep are handled
            // without advancing the clock.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Longer than a probe's timeout, so a duplicate report would have arrived.
        Thread.sleep(700);
        // Delivers anything posted during the final wait, so a late duplicate would show up in the
        // size checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scanAddsOwnDeviceAndLoopbackHostOnceThenOpensResult() throws Exception {
        wifiOnLoopback(30);
        // setup() runs create, start and resume, which begins the scan.
        ActivityController<SpyScanActivity> controller = Robolectric.buildActivity(SpyScanActivity.class).setup();
        letScanReport(2);

        // 127.0.0.1 is reported by the scan too, but stays one entry.
        DeviceInfoList list = DeviceInfoList.getInstance();
        assertEquals(2, list.size());
        // The own address comes first and the gateway second, and only the gateway carries the
        // router type.
        assertEquals("127.0.0.1", list.get(0).mIp);
        assertEquals(5, list.get(0).mType);
        assertEquals("127.0.0.2", list.get(1).mIp);
        assertEquals(IP_MAC.TYPE_ROUTER, list.get(1).mType);

        // Moves the paused clock 8 s so the activity's timed steps run; by then it has finished
        // and started the result screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        SpyScanActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpyResultActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void resultListsDevicesAndStoresSpyTime() {
        DeviceInfoList list = DeviceInfoList.getInstance();
        // DeviceInfoList is a process-wide singleton, so it is cleared here before the result
        // screen is fed entries directly, with no scan.
        list.clear();
        // With a MAC, a manufacturer and a name, the row's title is "Acme Phone", and its second
        // line is the address and the MAC joined by two spaces.
        IP_MAC own = new IP_MAC("127.0.0.1", "02:00:00:00:00:00");
        own.mManufacture = "Acme";
        own.mDeviceName = "Phone";
        list.add(own);
        // A router with no MAC: its title is the router string and its second line is the address
        // alone.
        IP_MAC router = new IP_MAC("127.0.0.2", null);
        router.mType = IP_MAC.TYPE_ROUTER;
        list.add(router);

        // Taken before setup, so the stored time must fall between this value and the check below.
        long before = System.currentTimeMillis();
        SpyResultActivity result = Robolectric.buildActivity(SpyResultActivity.class).setup().get();

        ListView lv = result.findViewById(R.id.lv_devices);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Acme Phone", rowText(lv, 0, android.R.id.text1));
        assertEquals("127.0.0.1  02:00:00:00:00:00", rowText(lv, 0, android.R.id.text2));
        assertEquals(result.getString(R.string.spy_device_router), rowText(lv, 1, android.R.id.text1));
        assertEquals("127.0.0.2", rowText(lv, 1, android.R.id.text2));
        // A result of 0, the default, means nothing was stored and fails the range check.
        long stored = AppPrefs.get("wifi_spy", 0L);
        assertTrue(stored >= before && stored <= System.currentTimeMillis());
        // WIFI_SPY matches no rule of the card, which then offers the security scan.
        TextView title = result.findViewById(R.id.tv_recommend_title);
        assertEquals(result.getString(R.string.function_recomment_speed_title), title.getText().toString());
    }

    private static String rowText(ListView lv, int position, int id) {
        // Builds a fresh row from the adapter with no recycled view, so the text is read without
        // any layout pass of the ListView.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void noConnectionOpensNoConnectionScreenFromSpy() {
        // No Wi-Fi is set up, so the redirect happens during setup with no clock movement.
        SpyScanActivity activity = Robolectric.buildActivity(SpyScanActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("spy", next.getStringExtra("from"));
    }

    @Test
    public void slash32ScansOnlyOwnAddressAndConfirmedExitSkipsResult() throws Exception {
        wifiOnLoopback(32);
        SpyScanActivity activity = Robolectric.buildActivity(SpyScanActivity.class).setup().get();
        // Waits for 2 on purpose: only one entry arrives, so the wait runs its full 3 s and gives
        // any extra report time to appear.
        letScanReport(2);
        assertEquals(1, DeviceInfoList.getInstance().size());

        // Back opens a confirmation dialog, and its positive button confirms leaving.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 9 s is past the 8 s within which the first test's scan opens the result screen, so no
        // started activity shows that the hand-off did not happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
