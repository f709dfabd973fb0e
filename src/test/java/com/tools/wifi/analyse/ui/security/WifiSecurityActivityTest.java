/*
 * Robolectric tests for WifiSecurityActivity's scan. The scan walks check rows on a timer, then
 * scans the /30 subnet for devices, shows the count and link speed, stores the scan time and
 * leaves. Back shows an exit dialog whose result depends on how the screen was launched.
 * Choreographer frames are paused and tied to the clock so the endless pulse cannot race ahead.
 * The idle helper advances time in 50 ms steps so chained postDelayed tasks run in order. The rows
 * helper binds fresh holders to read each row's title and tick state.
 */
package com.tools.wifi.analyse.ui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.ui.main.MainTabActivity;
import com.tools.wifi.analyse.util.AppPrefs;

import java.net.InetAddress;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WifiSecurityActivityTest {

    /**
     * Frames wait for the clock: otherwise the endless alpha pulse lets setup() run the looper
     * seconds ahead.
     */
    @Before
    public void holdFrames() {
        // With frames paused and a 16 ms frame delay, animation frames run only as the looper
        // clock advances.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Runs the main looper for millis of clock time, in steps, so tasks posted on the way run too. */
    private static void idle(long millis) {
        // idle(4100) makes 82 steps of 50 ms. A task posted during one step runs in a later step
        // once its delay is reached.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Rows of the list as the adapter binds them: title and whether the tick shows. */
    private static String rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Fresh holders are created and bound for every position, so no layout is needed. A
            // visible tick prints "+" and anything else prints "-".
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.append(((TextView) holder.itemView.findViewById(R.id.tv_scan_name)).getText())
                    .append(holder.itemView.findViewById(R.id.iv_scan_finish).getVisibility() == View.VISIBLE ? "+" : "-")
                    .append(';');
        }
        return rows.toString();
    }

    @Test
    public void scanWalksSevenRowsShowsCountAndLinkSpeedThenStoresTimeAndLeaves() throws Exception {
        // Wi-Fi on 127.0.0.1/30: the device scan finds the two hosts 127.0.0.1 and 127.0.0.2.
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The device scan uses this address together with the DHCP netmask to find its range.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        // The link speed of 144 should appear as "144Mbps" once the speed row is reached.
        shadowOf(info).setLinkSpeed(144);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo stores the mask in little-endian byte order, which gives the /30 described
        // above. A /30 leaves only .1 and .2 as hosts.
        dhcp.netmask = 0xfcffffff;
        shadowOf(wifiManager).setDhcpInfo(dhcp);

        ActivityController<WifiSecurityActivity> controller = Robolectric.buildActivity(WifiSecurityActivity.class).setup();
        WifiSecurityActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_scan_item);
        // Before any time passes, only the first row is listed and it has no tick.
        assertEquals("Wi-Fi connection-;", rows(list));

        // Five checks 800 ms apart; the fifth flips the security icon and starts the device scan.
        idle(4100);
        // Five rows are ticked; the sixth, Connected devices, has been added but is not yet
        // ticked.
        assertEquals("Wi-Fi connection+;Connection stability+;Network access+;Encryption+;Signal strength+;Connected devices-;", rows(list));
        // This real-time sleep gives work running off the main looper time to finish before the
        // clock is advanced.
        Thread.sleep(2000);
        // The scan time is stored after this point, so it must be at least this value.
        long before = System.currentTimeMillis();
        // Device count after 5 s of scanning, the speed row 800 ms later, each icon flipping in 500 ms.
        idle(6300);
        // All seven rows are present: the five checks, Connected devices and Speed.
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(rows(list).endsWith("Connected devices+;Speed+;"));
        // Two devices: the two hosts of the /30 range.
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_devices_num)).getText().toString());
        assertEquals("144Mbps", ((TextView) activity.findViewById(R.id.tv_wifi_speed)).getText().toString());
        assertFalse(activity.isFinishing());

        // The breathe view ends its breath and spreads out; then the time is stored and the screen leaves.
        idle(3000);
        long stored = AppPrefs.get("wifi_security", 0L);
        // The stored time must fall between the captured start and now.
        assertTrue(stored >= before && stored <= System.currentTimeMillis());
        ImageView greenCircle = activity.findViewById(R.id.iv_green_circle);
        // The green circle ends on the ic_ok image. getCreatedFromResId reports the resource the
        // drawable came from.
        assertEquals(R.mipmap.ic_ok, shadowOf(greenCircle.getDrawable()).getCreatedFromResId());
        assertTrue(activity.isFinishing());
        // with all seven rows listed a further count adds none
        assertFalse(activity.showDeviceNum(2));
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void exitDialogCancelStaysConfirmFinishesOrRestartsMainTabWith11() {
        ActivityController<WifiSecurityActivity> controller = Robolectric.buildActivity(WifiSecurityActivity.class).setup();
        WifiSecurityActivity plain = controller.get();
        // Back during the scan opens a confirmation dialog and does not leave.
        plain.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(plain.getString(R.string.scaning_do_you_want_to_exit), shadowOf(dialog).getMessage().toString());
        // The negative button only dismisses; the screen stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertFalse(plain.isFinishing());
        plain.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(plain.isFinishing());
        // On a plain launch, confirming finishes the screen without starting anything.
        assertEquals(null, shadowOf(plain).getNextStartedActivity());
        // the endless pulse stops with the screen
        controller.destroy();
        // The private field "alphaAnimator" is read by reflection to show that destroy stops the
        // pulse.
        assertFalse(ReflectionHelpers.<Animator>getField(plain, "alphaAnimator").isRunning());

        // With the "long_dispaly_notication_cl" extra set to 11, confirming starts MainTabActivity
        // with switchtab "main" and then finishes.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), WifiSecurityActivity.class)
                .putExtra("long_dispaly_notication_cl", 11);
        WifiSecurityActivity fromNotice = Robolectric.buildActivity(WifiSecurityActivity.class, launch).setup().get();
        fromNotice.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        Intent restart = shadowOf(fromNotice).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals("main", restart.getStringExtra("switchtab"));
        assertTrue(fromNotice.isFinishing());
    }
}
