/*
 * Checks that WifiAnalyzeActivity shows the connected network's RSSI and a level out of four,
 * refreshes that text while the screen is up, and opens SpeedTestActivity from its speed button.
 * The same WifiInfo object is changed in place between readings. The second reading therefore
 * depends on the activity reading the connection again within one second of looper time.
 */
package com.tools.wifi.analyse.ui.analyze;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WifiAnalyzeActivityTest {
    @Test
    public void showsWifiSignalWhileShownAndButtonOpensSpeedTest() {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-48);
        // Robolectric's WifiManager gives the level from this share, not from the RSSI.
        ShadowWifiManager.setSignalLevelInPercent(1f);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        WifiAnalyzeActivity activity = Robolectric.buildActivity(WifiAnalyzeActivity.class).setup().get();
        // Idling runs whatever the activity posted on start before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView scanView = activity.findViewById(R.id.scan_view);
        // A signal share of 1.0 gives the top level, shown as 4/4 under the RSSI line.
        assertEquals("-48 dBm\nLevel 4/4", scanView.getText().toString());

        shadowOf(info).setRssi(-80);
        // A quarter share gives level 1 of 4, and the RSSI moves to -80 dBm for the next refresh.
        ShadowWifiManager.setSignalLevelInPercent(0.25f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("-80 dBm\nLevel 1/4", scanView.getText().toString());

        activity.findViewById(R.id.button_speed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity returns the intent the button launched, so the target is read
        // from its component class name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeedTestActivity.class.getName(), next.getComponent().getClassName());
    }
}
