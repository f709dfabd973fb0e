/*
 * Robolectric test for WifiMonitorActivity's traffic ranking. A custom TrafficStats shadow returns
 * received bytes only for uids the test lists and UNSUPPORTED for all others. Installed fake
 * packages give the activity apps to look up. The list must show a title row followed by only the
 * apps with traffic, largest download first. Because a RecyclerView creates holders only during
 * layout, the list is measured and laid out by hand before the text helper reads rows.
 */
package com.tools.wifi.analyse.ui.monitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.widget.TextView;

import com.androidtools.miniwifi.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiMonitorActivityTest.ShadowUidTraffic.class)
public class WifiMonitorActivityTest {

    /** Per-uid received bytes of the test's own; other uids report UNSUPPORTED. */
    @Implements(TrafficStats.class)
    public static class ShadowUidTraffic {
        static final Map<Integer, Long> RX = new HashMap<>();

        @Implementation
        protected static long getUidRxBytes(int uid) {
            Long rx = RX.get(uid);
            // Any uid missing from the map gets UNSUPPORTED, which the activity must treat as no
            // traffic. This is why the Idle app does not appear.
            return rx == null ? TrafficStats.UNSUPPORTED : rx;
        }
    }

    /**
     * Registers a package with a label and a uid so that the activity's PackageManager queries
     * return it.
     */
    private static void install(String pkg, String label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.uid = uid;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsAppsWithTrafficRankedByDownloadAfterTitle() {
        install("com.test.small", "Small", 10101);
        install("com.test.big", "Big", 10102);
        install("com.test.idle", "Idle", 10103);
        ShadowUidTraffic.RX.put(10101, 1536L);
        // 5 MiB against 1536 bytes: Big must rank above Small, and Idle has no entry in the map.
        ShadowUidTraffic.RX.put(10102, 5L * 1024 * 1024);

        // visible() attaches the window so the RecyclerView can be measured and laid out.
        WifiMonitorActivity activity = Robolectric.buildActivity(WifiMonitorActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.list);
        // Measuring and laying out by hand makes the RecyclerView create and bind holders. Without
        // this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        // Three items: the daily-rank header at position 0, then Big and Small. Idle is left out.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.daily_rank), text(list, 0, R.id.title_head));
        assertEquals("Big", text(list, 1, R.id.app_name));
        assertEquals(Formatter.formatFileSize(activity, 5L * 1024 * 1024), text(list, 1, R.id.total_down));
        assertEquals("Small", text(list, 2, R.id.app_name));
        assertEquals(Formatter.formatFileSize(activity, 1536), text(list, 2, R.id.total_down));
    }

    private static String text(RecyclerView list, int position, int id) {
        // Works only for positions bound during layout; for any other position the holder is null
        // and this line throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
