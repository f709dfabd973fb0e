package com.welvelio.adsplugin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.StandIn;
import com.welvelio.adsplugin.ads.activity.FacebookAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagerTest {
    /**
     * Each entry is the event name and the key joined by a space; the value is dropped.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Every value passed to the close callback, in order, so a second call would show up.
     */
    private final List<Boolean> closed = new ArrayList<>();
    private AdManager ads;

    @Before
    public void initAds() throws Exception {
        // AdManager keeps itself in a static field, which is cleared so that getInstance builds a
        // new manager instead of returning the previous test's.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Drops the listeners of earlier tests' ads, so fill reaches only the ads this manager
        // made.
        StandIn.listeners.clear();
        // Set before getInstance and init so that their first requests are recorded.
        AdManager.eventTracker = new EventTracker() {
            @Override
            public void logEvent(String event, String key, String value) {
                events.add(event + " " + key);
            }
        };
        ads = AdManager.getInstance(RuntimeEnvironment.getApplication());
        ads.init(null);
        // runs the loops; every stand-in load fails as without a network, which ends their rounds
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the network: the stand-in ads of this type report a fill. */
    private void fill(Class<? extends Ad> type) {
        // Iterates over a copy, so a callback that sets a listener on another ad cannot change the
        // map during the loop.
        for (Map.Entry<Ad, AdListener> entry : new ArrayList<>(StandIn.listeners.entrySet())) {
            // isInstance also matches subclasses, but NativeAd and NativeBannerAd are siblings, so
            // filling NativeAd leaves the native banners unfilled.
            if (type.isInstance(entry.getKey())) {
                entry.getValue().onAdLoaded(entry.getKey());
            }
        }
    }

    @Test
    public void initRequestsAdsFromBothNetworks() {
        assertTrue(events.contains("ADSDK_广告位_请求 ADMOB_FULL"));
        assertTrue(events.contains("ADSDK_广告位_请求 ADMOB_VIDEO"));
        assertTrue(events.contains("ADSDK_广告位_请求 FB_FULL"));
        assertTrue(events.contains("ADSDK_广告位_请求 FB_BANNER"));
    }

    @Test
    public void showFullAdCallsBackFalseAtOnceWhenNothingIsLoaded() {
        // Every load failed during setup, so the callback fires at once with false.
        ads.showFullAd("EnterFull", closed::add);
        assertEquals(Arrays.asList(false), closed);
    }

    @Test
    public void showFullAdShowsLoadedInterstitialAndCallsBackTrueOnClose() {
        fill(InterstitialAd.class);
        ads.showFullAd("EnterFull", closed::add);
        assertTrue(events.contains("ADSDK_广告位_显示 FB_FULL"));
        // No callback yet: it waits for the dismissal that the loop below reports.
        assertTrue(closed.isEmpty());
        for (Map.Entry<Ad, AdListener> entry : StandIn.listeners.entrySet()) {
            if (entry.getKey() instanceof InterstitialAd) {
                ((InterstitialAdListener) entry.getValue()).onInterstitialDismissed(entry.getKey());
            }
        }
        assertEquals(Arrays.asList(true), closed);
    }

    @Test
    public void nativeFullAdOpensPluginActivityWhichReportsItsClose() {
        fill(NativeAd.class);
        ads.showFullAd("EnterFull", closed::add);
        // The ad activity is started from the application context, so its intent is read from the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FacebookAdActivity.class.getName(), started.getComponent().getClassName());
        // Destroying the ad activity is what reports the close, with true.
        Robolectric.buildActivity(FacebookAdActivity.class, started).setup().destroy();
        assertEquals(Arrays.asList(true), closed);
    }

    @Test
    public void facebookReloadsKeepTheirPreloadAndShownState() {
        FacebookAdManager fb = ads.getFacebookAdManager();
        fb.preloadInterstitial("fb_full");
        shadowOf(Looper.getMainLooper()).idle(); // the preload fails
        events.clear();
        // A failed preload does not block a new one: the same slot is requested again.
        fb.preloadInterstitial("fb_full");
        assertTrue(events.contains("ADSDK_广告位_请求 FB_FULL"));

        fill(NativeAd.class);
        // A snapshot taken before the next preload, so the impressions below go to the same ad
        // objects.
        List<Map.Entry<Ad, AdListener>> shown = new ArrayList<>(StandIn.listeners.entrySet());
        for (Map.Entry<Ad, AdListener> entry : shown) {
            if (entry.getKey() instanceof NativeAd) entry.getValue().onLoggingImpression(entry.getKey());
        }
        ads.getConfig().settings.impressionIntervalMs = 0; // the reshow window has passed
        fb.preloadNativeAd("fb_native");
        // A second impression on the same ad after the reload, with the interval at 0. The count
        // of 1 shows that the manager still holds that ad as shown.
        for (Map.Entry<Ad, AdListener> entry : shown) {
            if (entry.getKey() instanceof NativeAd) entry.getValue().onLoggingImpression(entry.getKey());
        }
        assertEquals(1, Collections.frequency(events, "ADSDK_广告位_显示 FB_NATIVE"));
    }
}
