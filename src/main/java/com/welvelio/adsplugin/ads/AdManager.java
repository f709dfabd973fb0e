/*
 * A single instance lazily parses the config asset. init then creates and enables the AdMob and
 * Facebook managers and registers the instance as their listener. Until init runs, adMob and
 * facebook are null, so shows report false at once. showFullAd keeps one close callback and shows
 * the first ready format, and the later onAdClosed event for a full-screen placement hands true to
 * that callback exactly once.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.gson.Gson;
import com.welvelio.adsplugin.ads.entity.AdPlacementStat;
import com.welvelio.adsplugin.ads.listener.AdCloseCallback;
import com.welvelio.adsplugin.ads.listener.AdEventListener;
import com.welvelio.adsplugin.ads.listener.AdInitListener;
import com.welvelio.adsplugin.util.AdLogger;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the plugin: reads the config asset, runs the AdMob and Facebook managers and
 * shows full-screen ads for the app. It is also both managers' event listener.
 */
public class AdManager implements AdEventListener {
    /**
     * Set by the app; logEvent does nothing while it is null.
     */
    public static EventTracker eventTracker;
    public static String deviceId;
    public static int adChoicesPlacement = NativeAdOptions.ADCHOICES_TOP_RIGHT;
    /** Per config group; null keeps the layouts' own colors. */
    public static int[] backgroundColors;
    public static int[] textColors;
    public static boolean forceNextShow;

    private static AdManager instance;

    private Context context;
    private AdConfig config;
    private AdMobManager adMob;
    private FacebookAdManager facebook;
    private AdCloseCallback closeCallback;
    private String lastShownAdId = "";
    /**
     * Keyed by ad id and filled by registerAd; getPlacementStat returns null for an id never
     * registered.
     */
    private Map<String, AdPlacementStat> stats = new HashMap<String, AdPlacementStat>();

    private AdManager(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // Activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling first at once cannot create two instances; the context
     * of any later call is ignored.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public AdConfig getConfig() {
        if (config == null) {
            try {
                // Parsed on the first call only. A missing asset or a parse error is logged and
                // replaced by an empty AdConfig, which means ads enabled, nothing blocked and no
                // groups.
                config = new Gson().fromJson(new InputStreamReader(context.getAssets().open("adsplugin_config.json"), "UTF-8"), AdConfig.class);
            } catch (Exception e) {
                logDebug("config not read: " + e);
                config = new AdConfig();
            }
        }
        return config;
    }

    public void init(AdInitListener listener) {
        getConfig();
        adMob = new AdMobManager(context);
        facebook = new FacebookAdManager(context);
        MobileAds.initialize(context);
        adMob.setEventListener(this);
        facebook.setEventListener(this);
        adMob.setBannerEnabled(true);
        adMob.setBannerNativeEnabled(true);
        adMob.setNativeBannerEnabled(true);
        adMob.setNativeEnabled(true);
        adMob.setFullEnabled(true);
        adMob.setNativeFullEnabled(true);
        adMob.setRewardedEnabled(true);
        facebook.setBannerEnabled(true);
        facebook.setNativeEnabled(true);
        facebook.setInterstitialEnabled(true);
        facebook.setNativeInterstitialEnabled(true);
        facebook.setNativeBannerEnabled(true);
        facebook.setRewardedEnabled(true);
        // Posting to the main looper makes the first requests run after init returns, and on the
        // main thread even when init is called from another.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestAds();
            }
        });
    }

    /** Starts every loop again, also those stopped after failed rounds. */
    private void requestAds() {
        // Called from init and from every showFullAd, so each show attempt resets both managers'
        // counters and issues all fourteen loads again.
        adMob.resetStats();
        facebook.resetLoadCounters();
        adMob.requestFullLoop();
        adMob.requestNativeFullLoop();
        adMob.requestNativeAdLoop();
        adMob.requestBannerLoop();
        adMob.requestBannerNativeLoop();
        adMob.requestNativeBannerLoop();
        adMob.requestRewardedLoop();
        facebook.loadInterstitial();
        facebook.loadNativeInterstitial();
        facebook.loadNativeAd();
        facebook.loadBanner();
        facebook.loadNativeBanner();
        facebook.loadNativeBannerViewAds();
        facebook.loadRewardedVideo();
    }

    public FacebookAdManager getFacebookAdManager() {
        return facebook;
    }

    /**
     * Example: if values maps exit to 0, getConfigValue with exit and default 1 returns 0. A
     * missing key gives the default, but a key that is present returns its value, even an empty
     * one.
     */
    public String getConfigValue(String key, String defaultValue) {
        String value = getConfig().values.get(key);
        return value == null ? defaultValue : value;
    }

    /**
     * False for a null switch, a switch of 0, disabled ads, or before init; otherwise true when
     * any of the four full-screen formats is ready. It does not consult the placement's entry in
     * values.
     */
    public boolean isFullAdAvailable(PlacementSwitch placementSwitch) {
        return placementSwitch != null && placementSwitch.value != 0 && !isAdsDisabled() && adMob != null
                && (adMob.hasFull() || adMob.hasNativeFull() || facebook.hasInterstitialAd() || facebook.hasNativeInterstitialAd());
    }

    /**
     * Shows a ready full-screen ad and calls back true when it closes; calls back false at once
     * when ads are off or nothing is ready.
     */
    public void showFullAd(String placementName, AdCloseCallback callback) {
        if (adMob != null) {
            requestAds();
        }
        // Stored before the show call so the close event can find it. Only one is kept, so a
        // second showFullAd before the first ad closes replaces the first callback, which is then
        // never called.
        closeCallback = callback;
        // Example: if values maps the placement to 0, on is false and the callback gets false even
        // with ads ready; an absent key counts as 1.
        boolean on = adMob != null && !isAdsDisabled() && !"0".equals(getConfigValue(placementName, "1"));
        // Preference order: AdMob interstitial, AdMob native full screen, Facebook interstitial,
        // Facebook native interstitial; only the first ready one is shown.
        if (on && adMob.hasFull()) {
            adMob.showFull(placementName);
        } else if (on && adMob.hasNativeFull()) {
            adMob.showNativeFull(placementName);
        } else if (on && facebook.hasInterstitialAd()) {
            facebook.showInterstitial(placementName);
        } else if (on && facebook.hasNativeInterstitialAd()) {
            facebook.showNativeInterstitial(placementName);
        } else {
            // Cleared before calling back so a close event from another show cannot also reach
            // this callback.
            closeCallback = null;
            if (callback != null) {
                callback.onAdClosed(false);
            }
        }
    }

    public boolean isAdsDisabled() {
        return getConfig().adsDisabled;
    }

    public boolean isAdIdBlocked(String adId) {
        return getConfig().blockedIds.contains(adId);
    }

    /**
     * Registering an id twice keeps the first stat and its revenue.
     */
    public void registerAd(String adId) {
        if (!stats.containsKey(adId)) {
            stats.put(adId, new AdPlacementStat());
        }
    }

    public AdPlacementStat getPlacementStat(String adId) {
        return stats.get(adId);
    }

    public void recordLoadResult(String adId, boolean ok) {
        logDebug(adId + (ok ? " loaded" : " failed"));
    }

    /** The id of the banner shown last. */
    public String getLastShownAdId() {
        return lastShownAdId;
    }

    public void recordShown(String adId) {
        lastShownAdId = adId;
    }

    public int getNativeBackgroundRes() {
        return -1;
    }

    /**
     * Example: a,b gives [a, b], and null or empty gives an empty list; the split does not trim,
     * so a, b yields a second entry with a leading space.
     */
    public static Iterable<String> getDeviceList(String ids) {
        return TextUtils.isEmpty(ids) ? new ArrayList<String>() : Arrays.asList(ids.split(","));
    }

    public void logDebug(String msg) {
        AdLogger.log(msg);
    }

    public void logEvent(String event, String key, String value) {
        if (eventTracker != null) {
            eventTracker.logEvent(event, key, value);
        }
    }

    @Override
    public void onAdClosed(AdPlacement placement, int group) {
        if ((placement == AdPlacement.FULL || placement == AdPlacement.NATIVE_FULL || placement == AdPlacement.NATIVE_FULL_ALT) && closeCallback != null) {
            // Taken and cleared before it runs, so a repeated close event does nothing, and a
            // showFullAd made inside the callback keeps its own new callback.
            AdCloseCallback callback = closeCallback;
            closeCallback = null;
            callback.onAdClosed(true);
        }
    }

    @Override
    public void onAdLoaded(AdPlacement placement, int group) {
    }

    @Override
    public void onAdUnitLoaded(AdPlacement placement, String adId) {
    }

    @Override
    public void onAdShown(AdPlacement placement, int group, String name) {
    }

    @Override
    public void onAdClicked(AdPlacement placement, int group) {
    }

    @Override
    public void onAdFailed(AdPlacement placement, int group, String error) {
    }

    @Override
    public void onAdUnitFailed(AdPlacement placement, String adId, String error) {
    }

    @Override
    public void onAdRequested(AdPlacement placement, String adId) {
    }

    @Override
    public void onAdDisplayed(AdPlacement placement, int group) {
    }
}
