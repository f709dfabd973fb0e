/*
 * Robolectric test for AboutActivity. It shows the version, and the terms link starts
 * PolicyWebActivity with the URL in the "WEB_URL" extra. The started intent is then replayed into
 * PolicyWebActivity to check that its WebView loads that URL.
 */
package com.tools.wifi.analyse.ui.privacy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.androidtools.miniwifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void termLinkOpensPolicyPageThatLoadsTermsUrl() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("1.0.6", ((TextView) about.findViewById(R.id.textView_version)).getText().toString());

        about.findViewById(R.id.textView_term).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The click's intent is read from the about screen's shadow and used below to build the
        // policy page.
        Intent started = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(PolicyWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://docs.example/terms", started.getStringExtra("WEB_URL"));

        // Building PolicyWebActivity from the captured intent gives it exactly the extra the about
        // screen sent.
        PolicyWebActivity page = Robolectric.buildActivity(PolicyWebActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.policy_web_view);
        // The WebView shadow records the last URL passed to loadUrl. This shows the page loads
        // what it received.
        assertEquals("https://docs.example/terms", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
