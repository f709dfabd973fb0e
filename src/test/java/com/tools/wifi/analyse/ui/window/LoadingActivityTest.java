/*
 * Checks that the loading screen loads the bundled welcome page into its WebView and closes itself
 * on a one-second timer, but only when it was opened with a "from" extra. A second instance
 * without the extra runs on the same clock and must stay open.
 */
package com.tools.wifi.analyse.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.androidtools.miniwifi.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void showsBundledPageAndFinishesOneSecondAfterOpeningOnlyWithFrom() throws Exception {
        LoadingActivity withFrom = Robolectric.buildActivity(LoadingActivity.class,
                new Intent().putExtra("from", "wifi_low")).setup().get();
        LoadingActivity plain = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        WebView web = withFrom.findViewById(R.id.webView_welcome);
        // The shadow WebView only records the URL it was asked to load and renders nothing.
        assertEquals("file:///android_asset/html/index.html", shadowOf(web).getLastLoadedUrl());
        // Opening the asset proves the page exists in the test's assets, because a missing file
        // throws and fails the test.
        withFrom.getAssets().open("html/index.html").close();

        // 900 ms and then 200 ms more bracket the timer between 0.9 s and 1.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(withFrom.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(withFrom.isFinishing());
        assertFalse(plain.isFinishing());
    }
}
