/*
 * Loads and shows Google Mobile Ads units of seven kinds: banners, sized banner views, native
 * banners, native ads, interstitials, native full-screen ads and rewarded video. The constructor
 * builds one slot list per kind from the AdManager config. Each kind then has a request loop that
 * walks its list from a shared AdCounter position and keeps at most one request in flight. On
 * failure the loop moves to the next slot, on success it starts over from the first, and after a
 * full pass it waits roundWaitSeconds. The load callbacks update slot flags and counters, forward
 * events to the AdEventListener and post the loop again on the main-looper handler, while the has
 * and show methods pick the first slot that is loaded and not blocked.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelio.adsplugin.AppResources;
import com.welvelio.adsplugin.ads.activity.AdmobAdActivity;
import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.welvelio.adsplugin.ads.entity.AdInfo;
import com.welvelio.adsplugin.ads.listener.AdEventListener;
import com.welvelio.adsplugin.ads.listener.AdRewardListener;
import com.welvelio.adsplugin.util.AdLogger;
import com.welvelio.adsplugin.views.MarqueeTextView;
import com.welvelio.adsplugin.views.NativeAdContainer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdMobManager {
    /**
     * One BannerSlot per id in config.bannerGroups, in group order. group and index locate a slot
     * for the *At methods, and each slot's AdView is full width and 50 high.
     */
    private ArrayList<BannerSlot> banners;
    /**
     * Also AdView slots, but each is sized from bannerNativeSpecs by its index within its group.
     */
    private ArrayList<BannerSlot> bannerNatives;
    /**
     * Native slots that showNativeBanner binds to the 50-high layout. They keep their own counter
     * apart from nativeAds.
     */
    private ArrayList<NativeSlot> nativeBanners;
    private ArrayList<FullSlot> fullAds;
    private ArrayList<NativeSlot> nativeAds;
    private ArrayList<NativeFullSlot> nativeFullAds;
    /**
     * A single RewardedVideoAd shared by every video id. Ids from all video groups are flattened
     * into one list, so at most one rewarded ad is loaded or loading at a time.
     */
    private RewardSlot rewardedHolder;

    private Context context;
    private AdEventListener adListener;
    private AdRewardListener rewardListener;
    /**
     * Bound to the main looper. Loop restarts and the delayed banner refresh are posted through
     * it, so they run after the current callback returns.
     */
    private Handler handler;

    /**
     * Set from the config group counts by the constructor and by reloadAdIds.
     */
    private int fullGroupCount;
    private int videoGroupCount;
    private int nativeFullGroupCount;

    /**
     * The enabled flags gate only the request loops, and they default to false, so nothing loads
     * until the setters turn a kind on. The has and show methods do not read them.
     */
    private boolean bannerEnabled;
    private boolean bannerNativeEnabled;
    private boolean nativeBannerEnabled;
    private boolean nativeEnabled;
    private boolean fullEnabled;
    private boolean nativeFullEnabled;
    private boolean rewardedEnabled;

    /**
     * Stays -1 until the first interstitial request and then holds that request's time.
     */
    private long firstFullTime = -1L;
    /**
     * Placement of the latest showFullAd call. The interstitial's onAdOpened and its click log
     * read it, so it must be set before show().
     */
    private String fullPlacement = "";
    private String videoPlacement = "";
    /**
     * Name of the last interstitial load error from errorCodeName, cleared back to "" by the next
     * successful interstitial load.
     */
    private String lastFullError = "";

    /**
     * One counter per kind. index is the slot position the loop tries next, and loading with
     * requestTime describe the request in flight. loadedCount is the number of ready ads,
     * failCount the number of rounds that ended in failure, and roundStartTime the time the last
     * slot of a round was requested.
     */
    private AdCounter fullStats;
    private AdCounter nativeStats;
    private AdCounter videoStats;
    private AdCounter bannerStats;
    private AdCounter nativeBannerStats;
    private AdCounter bannerNativeStats;
    private AdCounter nativeFullStats;
    /**
     * The two preload counters use only their loading flag, which keeps a second preload from
     * starting while one is in flight.
     */
    private AdCounter preloadFullStats;
    private AdCounter preloadNativeStats;

    /**
     * Registers every configured id with AdManager while building the slot lists. If reading the
     * config throws, the exception is logged and the lists not yet built stay null, which the null
     * checks in the has, show and loop methods absorb. The handler is created after the try block,
     * so it exists even when building failed.
     */
    public AdMobManager(Context context) {
        this.context = context;
        this.fullStats = new AdCounter();
        this.nativeStats = new AdCounter();
        this.videoStats = new AdCounter();
        this.bannerStats = new AdCounter();
        this.nativeBannerStats = new AdCounter();
        this.bannerNativeStats = new AdCounter();
        this.nativeFullStats = new AdCounter();
        this.preloadFullStats = new AdCounter();
        this.preloadNativeStats = new AdCounter();
        AdLogger.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-开始");
        try {
            AdConfig config = AdManager.getInstance(context).getConfig();
            ArrayList<BannerSlot> bannerSlots = new ArrayList<BannerSlot>();
            AdLogger.log("步骤2.1.1.1.1：Ad对象初始化-AdMob-new对象-banner-开始");
            for (int group = 0; group < config.bannerGroups.size(); group++) {
                // index restarts at 0 for each group, so (group, index) is a slot's position
                // inside its group. For example, groups [[a, b], [c]] give a=(0,0), b=(0,1) and
                // c=(1,0).
                int index = 0;
                for (String adId : config.bannerGroups.get(group).adIds) {
                    BannerSlot bannerSlot = new BannerSlot();
                    AdManager.getInstance(this.context).registerAd(adId);
                    bannerSlot.adId = adId;
                    bannerSlot.group = group;
                    bannerSlot.index = index++;
                    bannerSlots.add(bannerSlot);
                }
            }
            banners = bannerSlots;
            AdLogger.log("步骤2.1.1.1.1：Ad对象初始化-AdMob-new对象-banner-结束");
            ArrayList<BannerSlot> bannerNativeSlots = new ArrayList<BannerSlot>();
            AdLogger.log("步骤2.1.1.1.2：Ad对象初始化-AdMob-new对象-BannerNative-开始");
            for (int group = 0; group < config.bannerNativeGroups.size(); group++) {
                int index = 0;
                for (String adId : config.bannerNativeGroups.get(group).adIds) {
                    BannerSlot bannerSlot = new BannerSlot();
                    AdManager.getInstance(this.context).registerAd(adId);
                    bannerSlot.adId = adId;
                    bannerSlot.group = group;
                    // The spec is chosen by position within the group, so the first id of every
                    // group takes spec 0. A slot past the end of the spec list keeps width and
                    // height at 0.
                    if (index < config.bannerNativeSpecs.size()) {
                        AdSpec spec = config.bannerNativeSpecs.get(index);
                        bannerSlot.width = spec.width;
                        bannerSlot.height = spec.height;
                    }
                    bannerSlot.index = index++;
                    bannerNativeSlots.add(bannerSlot);
                }
            }
            bannerNatives = bannerNativeSlots;
            AdLogger.log("步骤2.1.1.1.2：Ad对象初始化-AdMob-new对象-BannerNative-结束");
            ArrayList<NativeSlot> nativeBannerSlots = new ArrayList<NativeSlot>();
            AdLogger.log("步骤2.1.1.1.3：Ad对象初始化-AdMob-new对象-NativeBanner-开始");
            for (int group = 0; group < config.nativeBannerGroups.size(); group++) {
                int index = 0;
                for (String adId : config.nativeBannerGroups.get(group).adIds) {
                    NativeSlot s = new NativeSlot();
                    AdManager.getInstance(this.context).registerAd(adId);
                    s.adId = adId;
                    s.groupIndex = group;
                    s.index = index++;
                    nativeBannerSlots.add(s);
                }
            }
            nativeBanners = nativeBannerSlots;
            AdLogger.log("步骤2.1.1.1.3：Ad对象初始化-AdMob-new对象-NativeBanner-结束");
            ArrayList<FullSlot> fullSlots = new ArrayList<FullSlot>();
            AdLogger.log("步骤2.1.1.1.4：Ad对象初始化-AdMob-new对象-全屏-开始");
            for (int group = 0; group < config.fullGroups.size(); group++) {
                int index = 0;
                for (String adId : config.fullGroups.get(group).adIds) {
                    FullSlot fs = new FullSlot();
                    AdManager.getInstance(this.context).registerAd(adId);
                    fs.adId = adId;
                    fs.group = group;
                    fs.index = index++;
                    fullSlots.add(fs);
                }
            }
            fullAds = fullSlots;
            AdLogger.log("步骤2.1.1.1.4：Ad对象初始化-AdMob-new对象-全屏-结束");
            ArrayList<NativeSlot> nativeSlots = new ArrayList<NativeSlot>();
            AdLogger.log("步骤2.1.1.1.5：Ad对象初始化-AdMob-new对象-native-开始");
            for (int group = 0; group < config.nativeGroups.size(); group++) {
                int index = 0;
                for (String adId : config.nativeGroups.get(group).adIds) {
                    NativeSlot s = new NativeSlot();
                    AdManager.getInstance(this.context).registerAd(adId);
                    s.adId = adId;
                    s.groupIndex = group;
                    s.index = index++;
                    nativeSlots.add(s);
                }
            }
            nativeAds = nativeSlots;
            AdLogger.log("步骤2.1.1.1.5：Ad对象初始化-AdMob-new对象-native-结束");
            ArrayList<NativeFullSlot> nativeFullSlots = new ArrayList<NativeFullSlot>();
            AdLogger.log("步骤2.1.1.1.6：Ad对象初始化-AdMob-new对象-native全屏-开始");
            for (int group = 0; group < config.nativeFullGroups.size(); group++) {
                int index = 0;
                for (String adId : config.nativeFullGroups.get(group).adIds) {
                    NativeFullSlot s = new NativeFullSlot();
                    AdManager.getInstance(this.context).registerAd(adId);
                    s.adId = adId;
                    s.groupIndex = group;
                    s.index = index++;
                    nativeFullSlots.add(s);
                }
            }
            nativeFullAds = nativeFullSlots;
            AdLogger.log("步骤2.1.1.1.6：Ad对象初始化-AdMob-new对象-native全屏-结束");
            // Video ids keep no group or index, which is why every rewarded event reports group 0.
            rewardedHolder = new RewardSlot();
            rewardedHolder.adIds = new ArrayList<String>();
            AdLogger.log("步骤2.1.1.1.7：Ad对象初始化-AdMob-new对象-video-开始");
            for (int group = 0; group < config.videoGroups.size(); group++) {
                for (String adId : config.videoGroups.get(group).adIds) {
                    rewardedHolder.adIds.add(adId);
                }
            }
            fullGroupCount = config.fullGroups.size();
            nativeFullGroupCount = config.nativeFullGroups.size();
            videoGroupCount = config.videoGroups.size();
            AdLogger.log("步骤2.1.1.1.7：Ad对象初始化-AdMob-new对象-video-结束");
        } catch (Exception e2) {
            AdLogger.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-失败原因(" + e2.getMessage() + ")");
        }
        // Created outside the try block so loops and banner refreshes can be posted even when the
        // config could not be read.
        handler = new Handler(Looper.getMainLooper());
        AdLogger.log("步骤2.1.1.1：Ad对象初始化-AdMob-new对象-结束");
    }

    /**
     * Rebuilds the interstitial, native and native full-screen lists from the current config while
     * keeping slots that hold a loaded ad. Banner, sized banner and native banner lists are left
     * as they are. Kept slots come first, then one new slot for each configured (id, group, index)
     * not already kept. Unloaded slots, including those still loading, are dropped, but their
     * callbacks still hold the slot, and a later success adds it back through the indexOf checks
     * in the load listeners. Any exception is swallowed, which can leave some lists rebuilt and
     * others not.
     */
    public void reloadAdIds() {
        try {
            AdConfig config = AdManager.getInstance(context).getConfig();
            ArrayList<FullSlot> fullSlots = new ArrayList<FullSlot>();
            for (FullSlot fs : fullAds) {
                // A loaded slot is kept even when its id is no longer in the config, so an ad that
                // is already loaded can still be shown.
                if (fs.loaded) {
                    AdManager.getInstance(context)
                            .logDebug("Reuse Full Ad, position=" + fs.group + ", index=" + fs.index + ", id=" + fs.adId);
                    fullSlots.add(fs);
                }
            }
            for (int group = 0; group < config.fullGroups.size(); group++) {
                int index = 0;
                for (String adId : config.fullGroups.get(group).adIds) {
                    FullSlot fs = new FullSlot();
                    AdManager.getInstance(context).registerAd(adId);
                    fs.adId = adId;
                    fs.group = group;
                    fs.index = index++;
                    boolean found = false;
                    for (FullSlot fs2 : fullSlots) {
                        // A match needs the same id, group and index. For example, a kept slot (x,
                        // 0, 1) blocks a new slot for x at (0, 1). If the config now puts x at (1,
                        // 0), a fresh slot is added, and x appears twice in the list.
                        if (fs2.adId.equals(fs.adId) && fs2.group == fs.group && fs2.index == fs.index) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) fullSlots.add(fs);
                }
            }
            // The loop counters are not reset here, so their index now points into the rebuilt
            // list.
            fullAds = fullSlots;

            ArrayList<NativeSlot> nativeSlots = new ArrayList<NativeSlot>();
            for (NativeSlot bs : nativeAds) {
                if (bs.loaded) {
                    AdManager.getInstance(context)
                            .logDebug("Reuse Native Ad, position=" + bs.groupIndex + ", index=" + bs.index + ", id=" + bs.adId);
                    nativeSlots.add(bs);
                }
            }
            for (int group = 0; group < config.nativeGroups.size(); group++) {
                int index = 0;
                for (String adId : config.nativeGroups.get(group).adIds) {
                    NativeSlot s = new NativeSlot();
                    AdManager.getInstance(context).registerAd(adId);
                    s.adId = adId;
                    s.groupIndex = group;
                    s.index = index++;
                    boolean found = false;
                    for (NativeSlot s2 : nativeSlots) {
                        if (s2.adId.equals(s.adId) && s2.groupIndex == s.groupIndex && s2.index == s.index) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) nativeSlots.add(s);
                }
            }
            nativeAds = nativeSlots;

            ArrayList<NativeFullSlot> nativeFullSlots = new ArrayList<NativeFullSlot>();
            for (NativeFullSlot ns : nativeFullAds) {
                if (ns.loaded) {
                    nativeFullSlots.add(ns);
                }
            }
            for (int group = 0; group < config.nativeFullGroups.size(); group++) {
                int index = 0;
                for (String adId : config.nativeFullGroups.get(group).adIds) {
                    NativeFullSlot s = new NativeFullSlot();
                    AdManager.getInstance(context).registerAd(adId);
                    s.adId = adId;
                    s.groupIndex = group;
                    s.index = index++;
                    boolean found = false;
                    for (NativeFullSlot s2 : nativeFullSlots) {
                        if (s2.adId.equals(s.adId) && s2.groupIndex == s.groupIndex && s2.index == s.index) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) nativeFullSlots.add(s);
                }
            }
            nativeFullAds = nativeFullSlots;

            // The id list is replaced, but the shared RewardedVideoAd and any ad already loaded in
            // it stay in rewardedHolder.
            rewardedHolder.adIds = new ArrayList<String>();
            for (int group = 0; group < config.videoGroups.size(); group++) {
                for (String adId : config.videoGroups.get(group).adIds) {
                    rewardedHolder.adIds.add(adId);
                }
            }
            fullGroupCount = config.fullGroups.size();
            nativeFullGroupCount = config.nativeFullGroups.size();
            videoGroupCount = config.videoGroups.size();
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears only the failure counts of the seven loop counters, and not the preload counters.
     * Loops that stopped once failCount reached maxFailures can then request again, while index,
     * loadedCount and the round times keep their values.
     */
    public void resetStats() {
        this.fullStats.failCount = 0L;
        this.nativeStats.failCount = 0L;
        this.videoStats.failCount = 0L;
        this.bannerStats.failCount = 0L;
        this.nativeBannerStats.failCount = 0L;
        this.bannerNativeStats.failCount = 0L;
        this.nativeFullStats.failCount = 0L;
    }

    /**
     * May be null. Every callback checks adListener before calling it.
     */
    public void setEventListener(AdEventListener callback) {
        this.adListener = callback;
    }

    public void setRewardedEnabled(boolean enabled) {
        this.rewardedEnabled = enabled;
    }

    public void setBannerEnabled(boolean enabled) {
        this.bannerEnabled = enabled;
    }

    public void setBannerNativeEnabled(boolean enabled) {
        this.bannerNativeEnabled = enabled;
    }

    public void setNativeBannerEnabled(boolean enabled) {
        this.nativeBannerEnabled = enabled;
    }

    public void setNativeEnabled(boolean enabled) {
        this.nativeEnabled = enabled;
    }

    public void setFullEnabled(boolean enabled) {
        this.fullEnabled = enabled;
    }

    public void setNativeFullEnabled(boolean enabled) {
        this.nativeFullEnabled = enabled;
    }

    /**
     * True when any banner slot is loaded and its id is not blocked by AdManager.
     */
    public boolean hasBanner() {
        if (banners == null) {
            return false;
        }
        for (int i = 0; i < banners.size(); i++) {
            if (isBannerAvailable(this.banners.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the exact (group, index) position, and only a loaded, unblocked slot counts.
     */
    public boolean hasBannerAt(int group, int index) {
        if (banners == null) {
            return false;
        }
        for (int i = 0; i < banners.size(); i++) {
            BannerSlot bannerSlot = banners.get(i);
            if (bannerSlot.group == group && bannerSlot.index == index && isBannerAvailable(bannerSlot)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A blocked id reads as unavailable even while its AdView still holds a loaded ad.
     */
    private boolean isBannerAvailable(BannerSlot bannerSlot) {
        if (bannerSlot == null) {
            return false;
        }
        if (AdManager.getInstance(context).isAdIdBlocked(bannerSlot.adId)) {
            return false;
        }
        return bannerSlot.loaded;
    }

    /**
     * A native banner must pass both checks: availability (loaded and not blocked) and readiness
     * (not opened, not on screen, and inside its impression window).
     */
    public boolean hasNativeBanner() {
        if (nativeBanners == null) {
            return false;
        }
        for (int i = 0; i < nativeBanners.size(); i++) {
            NativeSlot s = nativeBanners.get(i);
            if (isNativeAvailable(s) && isNativeReady(s, false, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same checks as hasNativeBanner, limited to one (group, index) position.
     */
    public boolean hasNativeBannerAt(int group, int index) {
        if (nativeBanners == null) {
            return false;
        }
        for (int i = 0; i < nativeBanners.size(); i++) {
            NativeSlot bs = nativeBanners.get(i);
            if (bs.groupIndex == group && bs.index == index && isNativeAvailable(bs) && isNativeReady(bs, false, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same two checks as hasNativeBanner, over the native list.
     */
    public boolean hasNative() {
        if (nativeAds == null) {
            return false;
        }
        for (int i = 0; i < nativeAds.size(); i++) {
            NativeSlot ns = nativeAds.get(i);
            if (isNativeAvailable(ns) && isNativeReady(ns, false, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * forceShow is passed to isNativeReady, where it lifts the impression time limit. The opened,
     * loaded and attached checks still apply.
     */
    public boolean hasNativeAt(int group, int index, boolean forceShow) {
        if (nativeAds == null) {
            return false;
        }
        for (int i = 0; i < nativeAds.size(); i++) {
            NativeSlot s = nativeAds.get(i);
            if (s.groupIndex == group && s.index == index && isNativeAvailable(s) && isNativeReady(s, forceShow, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Covers only null, blocked and loaded. Callers pair it with isNativeReady for the opened,
     * attached and impression-window checks.
     */
    public boolean isNativeAvailable(NativeSlot s) {
        if (s == null) {
            return false;
        }
        if (AdManager.getInstance(context).isAdIdBlocked(s.adId)) {
            return false;
        }
        return s.loaded;
    }

    /**
     * A slot is ready when it holds a loaded ad that was not opened, and its container is not
     * attached, unless skipContainerCheck. Once its first impression is counted (shown true), it
     * stays ready only for impressionIntervalMs after impressionTime, unless forceShow. For example,
     * with an interval of 60000, an impression 20000 ms ago is still ready, but one 70000 ms ago
     * is not ready until the slot reloads. Before any impression no time limit applies.
     */
    private boolean isNativeReady(NativeSlot s, boolean forceShow, boolean skipContainerCheck) {
        // The config is read on every call, so a changed impressionIntervalMs applies at once,
        // including to slots already shown.
        AdConfig config = AdManager.getInstance(context).getConfig();
        return !s.opened && s.loaded && (skipContainerCheck || s.container == null || !s.container.isAttached())
                && (forceShow || !s.shown || System.currentTimeMillis() - s.impressionTime < config.settings.impressionIntervalMs);
    }

    /**
     * The null check sits in the loop condition, so a null list returns false.
     */
    public boolean hasFull() {
        for (int i = 0; fullAds != null && i < fullAds.size(); i++) {
            if (isFullAvailable(this.fullAds.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any slot of the group is available, whatever its index.
     */
    public boolean hasFullAt(int group) {
        if (fullAds == null) {
            return false;
        }
        for (int i = 0; i < fullAds.size(); i++) {
            FullSlot fs = fullAds.get(i);
            if (fs.group == group && isFullAvailable(fs)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasFullAtIndex(int group, int index) {
        if (fullAds == null) {
            return false;
        }
        for (int i = 0; i < fullAds.size(); i++) {
            FullSlot fs = fullAds.get(i);
            if (fs.group == group && fs.index == index && isFullAvailable(fs)) {
                return true;
            }
        }
        return false;
    }

    /**
     * interstitial is set only by loadFull, so a slot that was never requested is never available.
     */
    public boolean isFullAvailable(FullSlot fs) {
        if (fs == null || fs.interstitial == null) {
            return false;
        }
        if (AdManager.getInstance(context).isAdIdBlocked(fs.adId)) {
            return false;
        }
        return fs.loaded;
    }

    /**
     * Walks the native full-screen list in order and stops at the first available slot.
     */
    public boolean hasNativeFull() {
        for (int i = 0; nativeFullAds != null && i < nativeFullAds.size(); i++) {
            if (isNativeFullAvailable(this.nativeFullAds.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNativeFullAt(int group) {
        if (nativeFullAds == null) {
            return false;
        }
        for (int i = 0; i < nativeFullAds.size(); i++) {
            NativeFullSlot ns = nativeFullAds.get(i);
            if (ns.groupIndex == group && isNativeFullAvailable(ns)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNativeFullAtIndex(int group, int index) {
        if (nativeFullAds == null) {
            return false;
        }
        for (int i = 0; i < nativeFullAds.size(); i++) {
            NativeFullSlot ns = nativeFullAds.get(i);
            if (ns.groupIndex == group && ns.index == index && isNativeFullAvailable(ns)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs no shown or opened check, because the impression callback clears loaded and so ends
     * availability.
     */
    public boolean isNativeFullAvailable(NativeFullSlot ns) {
        if (ns == null) {
            return false;
        }
        if (AdManager.getInstance(context).isAdIdBlocked(ns.adId)) {
            return false;
        }
        return ns.loaded;
    }

    /**
     * Hands out the AdView of the first loaded, unblocked banner and marks that slot not loaded,
     * decrementing bannerStats.loadedCount so the loop may load again. The caller attaches the
     * returned view, and null means none is ready. A refresh of requestBannerLoop is posted after
     * bannerRefreshSeconds.
     */
    public View showBanner() {
        for (int i = 0; banners != null && i < banners.size(); i++) {
            BannerSlot bs = banners.get(i);
            if (bs.loaded && !AdManager.getInstance(context).isAdIdBlocked(bs.adId)) {
                if (bs.loaded) {
                    this.bannerStats.loadedCount--;
                }
                bs.loaded = false;
                String showId = bs.adId;
                // The previous id is read before recordShown, so the replacement event pairs the
                // old id with the new one, as in "old=>new".
                String lastShownAdId = AdManager.getInstance(context).getLastShownAdId();
                AdManager.getInstance(context).recordShown(showId);
                AdManager.getInstance(context).logEvent("ADSDK_广告位", "获取Banner", showId);
                AdManager.getInstance(context).logEvent("ADSDK_广告位", "替换Banner", lastShownAdId + "=>" + showId);
                AdConfig config = AdManager.getInstance(context).getConfig();
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdMobManager.this.requestBannerLoop();
                    }
                }, config.settings.bannerRefreshSeconds * 1000);
                // This is the same slot as bs, reached through position i.
                return this.banners.get(i).adView;
            }
        }
        return null;
    }

    /**
     * Works like showBanner but takes only the slot at the exact (group, index). It returns null
     * when that slot is not loaded or its id is blocked.
     */
    public View showBannerAt(int group, int index) {
        for (int i = 0; banners != null && i < banners.size(); i++) {
            BannerSlot bs = banners.get(i);
            if (bs.group == group && bs.index == index && bs.loaded && !AdManager.getInstance(context).isAdIdBlocked(bs.adId)) {
                if (bs.loaded) {
                    this.bannerStats.loadedCount--;
                }
                bs.loaded = false;
                String showId = bs.adId;
                String lastShownAdId = AdManager.getInstance(context).getLastShownAdId();
                AdManager.getInstance(context).recordShown(showId);
                AdManager.getInstance(context).logEvent("ADSDK_广告位", "获取Banner", showId);
                AdManager.getInstance(context).logEvent("ADSDK_广告位", "替换Banner", lastShownAdId + "=>" + showId);
                AdConfig config = AdManager.getInstance(context).getConfig();
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdMobManager.this.requestBannerLoop();
                    }
                }, config.settings.bannerRefreshSeconds * 1000);
                return bs.adView;
            }
        }
        return null;
    }

    /**
     * Returns the container of the first ready native banner, bound to the 50-high layout. The
     * slot stays loaded here, and its impression callback later clears loaded. If binding fails
     * the method returns null at once and does not try later slots, and bindNativeLayout may also
     * have marked that slot not loaded.
     */
    public View showNativeBanner() {
        if (nativeBanners == null) {
            return null;
        }
        for (int i = 0; i < nativeBanners.size(); i++) {
            NativeSlot s = nativeBanners.get(i);
            if (!isNativeAvailable(s) || !isNativeReady(s, false, false)) {
                continue;
            }
            // adHeight is reset to 0 on each load, so a freshly loaded ad is always bound once.
            // The same ad is not bound again on later calls.
            if (s.adHeight != 50) {
                if (!bindNativeLayout(s, 50, NativeStyle.StyleNull)) {
                    return null;
                }
                // The height and style are recorded only after a successful bind, so a failed bind
                // is retried on the next call.
                s.adHeight = 50;
                s.style = NativeStyle.StyleNull;
            }
            String showId = s.adId;
            String lastShownAdId = AdManager.getInstance(context).getLastShownAdId();
            AdManager.getInstance(context).recordShown(showId);
            AdManager.getInstance(context).logEvent("ADSDK_广告位", "获取Banner", showId);
            AdManager.getInstance(context).logEvent("ADSDK_广告位", "替换Banner", lastShownAdId + "=>" + showId);
            return s.container;
        }
        return null;
    }

    /**
     * Works like showNativeBanner, limited to the slot at (group, index).
     */
    public View showNativeBannerAt(int group, int index) {
        if (nativeBanners == null) {
            return null;
        }
        for (int i = 0; i < nativeBanners.size(); i++) {
            NativeSlot s = nativeBanners.get(i);
            if (s.groupIndex == group && s.index == index && isNativeAvailable(s) && isNativeReady(s, false, false)) {
                if (s.adHeight != 50) {
                    if (!bindNativeLayout(s, 50, NativeStyle.StyleNull)) {
                        return null;
                    }
                    s.adHeight = 50;
                    s.style = NativeStyle.StyleNull;
                }
                String showId = s.adId;
                String lastShownAdId = AdManager.getInstance(context).getLastShownAdId();
                AdManager.getInstance(context).recordShown(showId);
                AdManager.getInstance(context).logEvent("ADSDK_广告位", "获取Banner", showId);
                AdManager.getInstance(context).logEvent("ADSDK_广告位", "替换Banner", lastShownAdId + "=>" + showId);
                return s.container;
            }
        }
        return null;
    }

    /**
     * Shows the first available interstitial in list order, and at most one.
     */
    public void showFull(String placement) {
        if (fullAds == null) {
            return;
        }
        for (int i = 0; fullAds != null && i < fullAds.size(); i++) {
            FullSlot fs = fullAds.get(i);
            if (isFullAvailable(fs)) {
                showFullAd(fs, placement);
                break;
            }
        }
    }

    /**
     * Shows the first available interstitial of the group, whatever its index.
     */
    public void showFullAt(int group, String placement) {
        if (fullAds == null) {
            return;
        }
        for (int i = 0; fullAds != null && i < fullAds.size(); i++) {
            FullSlot fs = fullAds.get(i);
            if (fs.group == group && isFullAvailable(fs)) {
                showFullAd(fs, placement);
                break;
            }
        }
    }

    public void showFullAtIndex(int group, int index, String placement) {
        if (fullAds == null) {
            return;
        }
        for (int i = 0; fullAds != null && i < fullAds.size(); i++) {
            FullSlot fs = fullAds.get(i);
            if (fs.group == group && fs.index == index && isFullAvailable(fs)) {
                showFullAd(fs, placement);
                break;
            }
        }
    }

    /**
     * The loading screen is started only when loadingConfig.mode is 1, the placement is listed,
     * and LoadingActivity is not already showing. fullPlacement is set before show() so onAdOpened
     * and the click log read this placement. If show() throws, the listener still gets onAdClosed,
     * so a caller waiting for the close event is not left waiting. The slot's flags are not
     * changed in that case.
     */
    private void showFullAd(FullSlot fs, String placement) {
        AdConfig config = AdManager.getInstance(context).getConfig();
        boolean loadingModeLoading = false;
        boolean isLoadingForAdMob;
        // Both conditions are needed. For example, mode 1 with a placement not in the list shows
        // no loading screen.
        if (config.loadingConfig.mode == 1 && config.loadingConfig.placements.contains(placement)) {
            isLoadingForAdMob = !LoadingActivity.isShowing(context);
            loadingModeLoading = true;
        } else {
            isLoadingForAdMob = false;
        }
        try {
            if (loadingModeLoading && isLoadingForAdMob) {
                showLoading();
            }
            this.fullPlacement = placement;
            fs.interstitial.show();
        } catch (Exception e) {
            if (this.adListener != null) {
                this.adListener.onAdClosed(AdPlacement.FULL, fs.group);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that may not be an
     * Activity.
     */
    private void showLoading() {
        Intent start = new Intent(this.context, LoadingActivity.class);
        start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(start);
    }

    /**
     * Shows the first available native full-screen ad in list order.
     */
    public void showNativeFull(String placement) {
        if (nativeFullAds == null) {
            return;
        }
        for (int i = 0; i < nativeFullAds.size(); i++) {
            NativeFullSlot ns = nativeFullAds.get(i);
            if (isNativeFullAvailable(ns)) {
                showNativeFullAd(ns, placement);
                break;
            }
        }
    }

    public void showNativeFullAt(int group, String placement) {
        if (nativeFullAds == null) {
            return;
        }
        for (int i = 0; i < nativeFullAds.size(); i++) {
            NativeFullSlot ns = nativeFullAds.get(i);
            if (ns.groupIndex == group && isNativeFullAvailable(ns)) {
                showNativeFullAd(ns, placement);
                break;
            }
        }
    }

    public void showNativeFullAtIndex(int group, int index, String placement) {
        if (nativeFullAds == null) {
            return;
        }
        for (int i = 0; i < nativeFullAds.size(); i++) {
            NativeFullSlot ns = nativeFullAds.get(i);
            if (ns.groupIndex == group && ns.index == index && isNativeFullAvailable(ns)) {
                showNativeFullAd(ns, placement);
                break;
            }
        }
    }

    /**
     * The ad is handed to AdmobAdActivity through static fields set before the activity starts, so
     * only one ad can be passed at a time and the next call overwrites it. Exceptions are
     * swallowed. The slot stays loaded until its impression callback clears it.
     */
    public void showNativeFullAd(NativeFullSlot ns, String placement) {
        try {
            AdConfig config = AdManager.getInstance(context).getConfig();
            boolean loadingModeLoading = false;
            boolean isLoadingForAdMob;
            if (config.loadingConfig.mode == 1 && config.loadingConfig.placements.contains(placement)) {
                isLoadingForAdMob = !LoadingActivity.isShowing(context);
                loadingModeLoading = true;
            } else {
                isLoadingForAdMob = false;
            }
            if (loadingModeLoading && isLoadingForAdMob) {
                showLoading();
            }
            // onAdImpression passes the placement of this show on to onAdShown.
            ns.placement = placement;
            // These must be set before startActivity so the activity finds the ad when it starts.
            AdmobAdActivity.nativeAd = ns.unifiedAd;
            AdmobAdActivity.adId = ns.adId;
            AdmobAdActivity.groupIndex = ns.groupIndex;
            AdmobAdActivity.index = ns.index;
            Intent intent = new Intent(this.context, AdmobAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Needs nativeAds to have been built. Unlike the impression path, this clears loaded as soon
     * as the ad is handed off, and nativeStats.loadedCount is left unchanged here. The ad is
     * passed through the same static fields as showNativeFullAd.
     */
    public void showNativeAd() {
        for (int i = 0; i < nativeAds.size(); i++) {
            NativeSlot ns = nativeAds.get(i);
            if (!hasNativeAt(ns.groupIndex, ns.index, false)) {
                continue;
            }
            ns.loaded = false;
            AdmobAdActivity.nativeAd = ns.nativeAd;
            AdmobAdActivity.adId = ns.adId;
            AdmobAdActivity.groupIndex = ns.groupIndex;
            AdmobAdActivity.index = ns.index;
            Intent intent = new Intent(this.context, AdmobAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            return;
        }
    }

    /**
     * The request loop that the other kinds copy. In order it handles the wait after a round, the
     * request timeout, the load limit and the failure cap, then scans from the counter's index for
     * the first usable id and requests it. Here the skip test reads the shared holder, so while a
     * rewarded ad is loaded or loading, every id is skipped and nothing new is requested.
     */
    public void requestRewardedLoop() {
        if (rewardedHolder == null || rewardedHolder.adIds == null) {
            return;
        }
        if (rewardedHolder.adIds.size() == 0) {
            return;
        }
        if (rewardedEnabled) {
            if (AdManager.getInstance(context).isAdsDisabled()) {
                return;
            }
            AdConfig config = AdManager.getInstance(context).getConfig();
            // An index at or past the end means the round ended. For example, with
            // roundWaitSeconds 60, the loop restarts at 0 only when 60000 ms have passed since
            // roundStartTime, and returns otherwise.
            if (videoStats.index >= rewardedHolder.adIds.size()) {
                if (System.currentTimeMillis() - videoStats.roundStartTime >= config.settings.roundWaitSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMob视频一轮结束，重新请求");
                    videoStats.index = 0;
                } else {
                    return;
                }
            }
            // A request still marked loading after requestTimeoutSeconds is given up, and the next
            // id is tried, wrapping round. For example, with 3 ids an index of 2 becomes 0. The
            // late request may still call back afterwards.
            if (videoStats.loading) {
                if (System.currentTimeMillis() - videoStats.requestTime >= config.settings.requestTimeoutSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMob视频请求超时，请求下一个");
                    videoStats.index = (videoStats.index + 1) % rewardedHolder.adIds.size();
                } else {
                    return;
                }
            }
            // loadedCount counts ready ads. It rises on load, falls on close, and stops new
            // requests at the configured limit.
            if (videoStats.loadedCount >= config.settings.videoLimit) {
                return;
            }
            // failCount is raised once per round that ends in failure. At maxFailures the loop
            // requests nothing until resetStats clears it.
            if (videoStats.failCount < config.settings.maxFailures) {
                int p = videoStats.index;
                while (p < rewardedHolder.adIds.size()) {
                    String adId = rewardedHolder.adIds.get(p);
                    if (rewardedHolder.loaded || rewardedHolder.loading || TextUtils.isEmpty(adId)) {
                        p++;
                    } else {
                        loadRewarded(adId, 0L);
                        videoStats.index = p;
                        // The round start is stamped when the last position is requested, so the
                        // wait is measured from the round's final attempt. For example, with 3 ids
                        // this happens when p is 2.
                        if (p >= rewardedHolder.adIds.size() - 1) {
                            videoStats.roundStartTime = System.currentTimeMillis();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * The RewardedVideoAd and its listener are created on the first call only. Each later call
     * overwrites rewardedHolder.adId, and the listener reads that field, so every event is tied to
     * the most recently requested id.
     */
    private void loadRewarded(final String adId, long delay) {
        if (rewardedHolder == null) {
            return;
        }
        long time = System.currentTimeMillis();
        this.rewardedHolder.loading = true;
        this.rewardedHolder.requestTime = time;
        this.videoStats.loading = true;
        this.videoStats.requestTime = time;
        this.rewardedHolder.adId = adId;
        if (this.rewardedHolder.rewardedAd == null) {
            this.rewardedHolder.rewardedAd = MobileAds.getRewardedVideoAdInstance(this.context);
            this.rewardedHolder.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {

                @Override
                public void onRewardedVideoAdLoaded() {
                    // rewarded is cleared on each new load, so onRewardedVideoAdClosed can tell
                    // whether this ad granted its reward.
                    AdMobManager.this.rewardedHolder.loaded = true;
                    AdMobManager.this.rewardedHolder.rewarded = false;
                    AdMobManager.this.rewardedHolder.retryCount = 0;
                    AdMobManager.this.rewardedHolder.loading = false;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdLoaded(AdPlacement.VIDEO, 0);
                        AdMobManager.this.adListener.onAdUnitLoaded(AdPlacement.VIDEO, AdMobManager.this.rewardedHolder.adId);
                    }
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_VIDEO", AdMobManager.this.rewardedHolder.adId);
                    AdMobManager.this.videoStats.loadedCount++;
                    AdMobManager.this.videoStats.loading = false;
                    // Success restarts the scan at position 0, so the next round begins with the
                    // first id.
                    AdMobManager.this.videoStats.index = 0;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob视频请求成功，重置");
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdShown(AdPlacement.VIDEO, 0, AdMobManager.this.videoPlacement);
                    }
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_显示", "ADMOB_VIDEO", AdMobManager.this.rewardedHolder.adId);
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位", AdMobManager.this.rewardedHolder.adId, "显示_VIDEO");
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_VIDEO", "显示_" + AdMobManager.this.videoPlacement, AdMobManager.this.rewardedHolder.adId);
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Closing uses up the ad: loadedCount falls, and the loop is posted to load a
                    // replacement.
                    AdMobManager.this.videoStats.loadedCount--;
                    AdMobManager.this.videoStats.index = 0;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob视频关闭，重新请求");
                    AdMobManager.this.rewardedHolder.loading = false;
                    AdMobManager.this.rewardedHolder.loaded = false;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdClosed(AdPlacement.VIDEO, 0);
                    }
                    // onRewardSkipped fires only when onRewarded did not run during this showing
                    // of the ad.
                    if (!AdMobManager.this.rewardedHolder.rewarded && AdMobManager.this.rewardListener != null) {
                        AdMobManager.this.rewardListener.onRewardSkipped();
                    }
                    // Posted rather than called, so the loop runs after the SDK callback has
                    // returned.
                    AdMobManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdMobManager.this.requestRewardedLoop();
                        }
                    });
                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    AdMobManager.this.rewardedHolder.rewarded = true;
                    if (AdMobManager.this.rewardListener != null) {
                        AdMobManager.this.rewardListener.onRewarded();
                    }
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_点击", "ADMOB_VIDEO", AdMobManager.this.rewardedHolder.adId);
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdClicked(AdPlacement.VIDEO, 0);
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                }

                // index moves past the failed id. If ids remain, the loop is posted to try the
                // next one. Otherwise the round ends and failCount rises. For example, with 2 ids
                // a failure at 0 tries 1, and a failure at 1 makes index 2, so the loop waits
                // roundWaitSeconds.
                @Override
                public void onRewardedVideoAdFailedToLoad(int error) {
                    AdMobManager.this.rewardedHolder.loaded = false;
                    AdMobManager.this.rewardedHolder.loading = false;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdFailed(AdPlacement.VIDEO, 0, AdMobManager.this.errorCodeName(error));
                        AdMobManager.this.adListener.onAdUnitFailed(AdPlacement.VIDEO, AdMobManager.this.rewardedHolder.adId, AdMobManager.this.errorCodeName(error));
                    }
                    AdMobManager.this.videoStats.loading = false;
                    AdMobManager.this.videoStats.index++;
                    if (AdMobManager.this.videoStats.index < AdMobManager.this.rewardedHolder.adIds.size()) {
                        AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob视频请求失败，请求下一个");
                        AdMobManager.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AdMobManager.this.requestRewardedLoop();
                            }
                        });
                        return;
                    }
                    AdMobManager.this.videoStats.failCount += 1L;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob视频请求一轮结束");
                }
            });
        }
        // Every id that AdManager.getDeviceList returns for AdConstants.testDeviceIds is added as
        // a test device, and each request type builds its requests this way.
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String deviceId : AdManager.getDeviceList(AdConstants.testDeviceIds)) {
            builder.addTestDevice(deviceId);
        }
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_VIDEO", this.rewardedHolder.adId);
        // The request goes through the shared instance, and the id is passed with each load.
        this.rewardedHolder.rewardedAd.loadAd(this.rewardedHolder.adId, builder.build());
        if (this.adListener != null) {
            this.adListener.onAdRequested(AdPlacement.VIDEO, this.rewardedHolder.adId);
        }
    }

    /**
     * Banner version of the request loop, capped by bannerLimit. showBanner also posts it after
     * the refresh delay to refill the slot it handed out.
     */
    public void requestBannerLoop() {
        if (banners == null || banners.size() == 0) {
            return;
        }
        if (bannerEnabled) {
            if (AdManager.getInstance(context).isAdsDisabled()) {
                return;
            }
            AdConfig config = AdManager.getInstance(context).getConfig();
            if (bannerStats.index >= banners.size()) {
                if (System.currentTimeMillis() - bannerStats.roundStartTime >= config.settings.roundWaitSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMobBanner一轮结束，重新请求");
                    bannerStats.index = 0;
                } else {
                    return;
                }
            }
            if (bannerStats.loading) {
                if (System.currentTimeMillis() - bannerStats.requestTime >= config.settings.requestTimeoutSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMobBanner请求超时，请求下一个");
                    bannerStats.index = (bannerStats.index + 1) % banners.size();
                } else {
                    return;
                }
            }
            if (bannerStats.loadedCount >= config.settings.bannerLimit) {
                return;
            }
            if (bannerStats.failCount < config.settings.maxFailures) {
                // Loaded slots, slots in flight and slots with empty ids are skipped. For example,
                // with slots [a, b, c] where a is loaded and the index is 0, b is requested and
                // index becomes 1.
                int p = bannerStats.index;
                while (p < banners.size()) {
                    BannerSlot bs = banners.get(p);
                    if (bs.loaded || bs.loading || TextUtils.isEmpty(bs.adId)) {
                        p++;
                    } else {
                        loadBanner(bs, 0L);
                        bannerStats.index = p;
                        if (p >= banners.size() - 1) {
                            bannerStats.roundStartTime = System.currentTimeMillis();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * The AdView and its listener are created once per slot, and later calls reload into the same
     * view. The listener holds this slot, so its callbacks always update the slot that created it.
     */
    public void loadBanner(final BannerSlot bs, long delay) {
        if (bs == null) {
            return;
        }
        long time = System.currentTimeMillis();
        bs.loading = true;
        bs.loadTime = time;
        bannerStats.loading = true;
        bannerStats.requestTime = time;
        if (bs.adView == null) {
            bs.adView = new AdView(this.context);
            bs.adView.setAdUnitId(bs.adId);
            // The width is AdSize.FULL_WIDTH and the height is 50.
            bs.adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 50));
            bs.adView.setAdListener(new AdListener() {

                // Reported to the listener as a display event for the banner placement.
                @Override
                public void onAdOpened() {
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdDisplayed(AdPlacement.BANNER, 0);
                    }
                }

                // The result is recorded with AdManager per id. loadedCount rises, and index
                // resets to 0 so the next scan starts at the first slot.
                @Override
                public void onAdLoaded() {
                    AdManager.getInstance(AdMobManager.this.context).recordLoadResult(bs.adId, true);
                    bs.loaded = true;
                    bs.loading = false;
                    bs.retryCount = 0;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdLoaded(AdPlacement.BANNER, 0);
                        AdMobManager.this.adListener.onAdUnitLoaded(AdPlacement.BANNER, bs.adId);
                    }
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_BANNER", bs.adId);
                    AdMobManager.this.bannerStats.loadedCount++;
                    AdMobManager.this.bannerStats.loading = false;
                    AdMobManager.this.bannerStats.index = 0;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobBanner请求成功，重置");
                }

                @Override
                public void onAdLeftApplication() {
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_点击", "ADMOB_BANNER", bs.adId);
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdClicked(AdPlacement.BANNER, 0);
                    }
                }

                // A failure moves to the next slot while slots remain. Once the last one fails,
                // failCount rises and the round ends.
                @Override
                public void onAdFailedToLoad(int error) {
                    AdManager.getInstance(AdMobManager.this.context).recordLoadResult(bs.adId, false);
                    bs.loading = false;
                    bs.loaded = false;
                    AdMobManager.this.bannerStats.loading = false;
                    AdMobManager.this.bannerStats.index++;
                    if (AdMobManager.this.bannerStats.index < AdMobManager.this.banners.size()) {
                        AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobBanner请求失败，请求下一个");
                        AdMobManager.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AdMobManager.this.requestBannerLoop();
                            }
                        });
                        return;
                    }
                    AdMobManager.this.bannerStats.failCount += 1L;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobBanner请求一轮结束");
                }
            });
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String deviceId : AdManager.getDeviceList(AdConstants.testDeviceIds)) {
            builder.addTestDevice(deviceId);
        }
        AdRequest adRequest = builder.build();
        bs.adView.loadAd(adRequest);
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_BANNER", bs.adId);
        if (this.adListener != null) {
            this.adListener.onAdRequested(AdPlacement.BANNER, bs.adId);
        }
    }

    /**
     * Request loop for the sized banner views. It keeps its own counter but is capped by
     * nativeLimit, the same limit the native loop uses.
     */
    public void requestBannerNativeLoop() {
        if (bannerNatives == null || bannerNatives.size() == 0) {
            return;
        }
        if (bannerNativeEnabled) {
            if (AdManager.getInstance(context).isAdsDisabled()) {
                return;
            }
            AdConfig config = AdManager.getInstance(context).getConfig();
            if (bannerNativeStats.index >= bannerNatives.size()) {
                if (System.currentTimeMillis() - bannerNativeStats.roundStartTime >= config.settings.roundWaitSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMobBannerNative一轮结束，重新请求");
                    bannerNativeStats.index = 0;
                } else {
                    return;
                }
            }
            if (bannerNativeStats.loading) {
                if (System.currentTimeMillis() - bannerNativeStats.requestTime >= config.settings.requestTimeoutSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMobBannerNative请求超时，请求下一个");
                    bannerNativeStats.index = (bannerNativeStats.index + 1) % bannerNatives.size();
                } else {
                    return;
                }
            }
            if (bannerNativeStats.loadedCount >= config.settings.nativeLimit) {
                return;
            }
            if (bannerNativeStats.failCount < config.settings.maxFailures) {
                int p = bannerNativeStats.index;
                while (p < bannerNatives.size()) {
                    BannerSlot bs = bannerNatives.get(p);
                    if (bs.loaded || bs.loading || TextUtils.isEmpty(bs.adId)) {
                        p++;
                    } else {
                        loadBannerNative(bs, 0L);
                        bannerNativeStats.index = p;
                        if (p >= bannerNatives.size() - 1) {
                            bannerNativeStats.roundStartTime = System.currentTimeMillis();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Works like loadBanner, except the AdView takes the width and height copied from
     * bannerNativeSpecs, so the size is fixed when the view is first created.
     */
    private void loadBannerNative(final BannerSlot bs, long delay) {
        if (bs == null) {
            return;
        }
        long time = System.currentTimeMillis();
        bs.loading = true;
        bs.loadTime = time;
        bannerNativeStats.loading = true;
        bannerNativeStats.requestTime = time;
        if (bs.adView == null) {
            bs.adView = new AdView(this.context);
            bs.adView.setAdUnitId(bs.adId);
            bs.adView.setAdSize(new AdSize(bs.width, bs.height));
            bs.adView.setAdListener(new AdListener() {

                @Override
                public void onAdOpened() {
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdDisplayed(AdPlacement.NATIVE_BANNER, 0);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_点击", "ADMOB_NATIVE", bs.adId);
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdClicked(AdPlacement.NATIVE_BANNER, 0);
                    }
                }

                // Unlike the plain banner failure path, this one forwards the error name to the
                // listener before moving to the next slot.
                @Override
                public void onAdFailedToLoad(int error) {
                    AdManager.getInstance(AdMobManager.this.context).recordLoadResult(bs.adId, false);
                    bs.loading = false;
                    bs.loaded = false;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdFailed(AdPlacement.NATIVE_BANNER, 0, AdMobManager.this.errorCodeName(error));
                        AdMobManager.this.adListener.onAdUnitFailed(AdPlacement.NATIVE_BANNER, bs.adId, AdMobManager.this.errorCodeName(error));
                    }
                    AdMobManager.this.bannerNativeStats.loading = false;
                    AdMobManager.this.bannerNativeStats.index++;
                    if (AdMobManager.this.bannerNativeStats.index < AdMobManager.this.bannerNatives.size()) {
                        AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobBannerNative请求失败，请求下一个");
                        AdMobManager.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AdMobManager.this.requestBannerNativeLoop();
                            }
                        });
                        return;
                    }
                    AdMobManager.this.bannerNativeStats.failCount += 1L;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobBannerNative请求一轮结束");
                }

                @Override
                public void onAdLoaded() {
                    AdManager.getInstance(AdMobManager.this.context).recordLoadResult(bs.adId, true);
                    bs.loaded = true;
                    bs.loading = false;
                    bs.retryCount = 0;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdLoaded(AdPlacement.NATIVE_BANNER, 0);
                        AdMobManager.this.adListener.onAdUnitLoaded(AdPlacement.NATIVE_BANNER, bs.adId);
                    }
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_NATIVE", bs.adId);
                    AdMobManager.this.bannerNativeStats.loadedCount++;
                    AdMobManager.this.bannerNativeStats.loading = false;
                    AdMobManager.this.bannerNativeStats.index = 0;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobBannerNative请求成功，重置");
                }
            });
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String deviceId : AdManager.getDeviceList(AdConstants.testDeviceIds)) {
            builder.addTestDevice(deviceId);
        }
        bs.adView.loadAd(builder.build());
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_NATIVE", bs.adId);
        if (this.adListener != null) {
            this.adListener.onAdRequested(AdPlacement.NATIVE_BANNER, bs.adId);
        }
    }

    /**
     * Native banner request loop, capped by bannerLimit through its own counter. Its impression
     * callback posts this loop again once a shown ad is used up.
     */
    public void requestNativeBannerLoop() {
        if (nativeBanners == null || nativeBanners.size() == 0) {
            return;
        }
        if (nativeBannerEnabled) {
            if (AdManager.getInstance(context).isAdsDisabled()) {
                return;
            }
            AdConfig config = AdManager.getInstance(context).getConfig();
            if (nativeBannerStats.index >= nativeBanners.size()) {
                if (System.currentTimeMillis() - nativeBannerStats.roundStartTime >= config.settings.roundWaitSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMob原生Banner一轮结束，重新请求");
                    nativeBannerStats.index = 0;
                } else {
                    return;
                }
            }
            if (nativeBannerStats.loading) {
                if (System.currentTimeMillis() - nativeBannerStats.requestTime >= config.settings.requestTimeoutSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMob原生Banner请求超时，请求下一个");
                    nativeBannerStats.index = (nativeBannerStats.index + 1) % nativeBanners.size();
                } else {
                    return;
                }
            }
            if (nativeBannerStats.loadedCount >= config.settings.bannerLimit) {
                return;
            }
            if (nativeBannerStats.failCount < config.settings.maxFailures) {
                int p = nativeBannerStats.index;
                while (p < nativeBanners.size()) {
                    NativeSlot ns = nativeBanners.get(p);
                    if (ns.loaded || ns.loading || TextUtils.isEmpty(ns.adId) || isNativeReady(ns, false, false)) {
                        p++;
                    } else {
                        loadNativeBanner(ns, 0L);
                        nativeBannerStats.index = p;
                        if (p >= nativeBanners.size() - 1) {
                            nativeBannerStats.roundStartTime = System.currentTimeMillis();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * A new AdLoader and new listeners are built for every request, and they all hold this slot. A
     * success stores the ad in slot.nativeAd and clears opened, shown, sequence and adHeight, so
     * showNativeBanner binds the new ad fresh.
     */
    public void loadNativeBanner(final NativeSlot slot, long delay) {
        if (slot == null) {
            return;
        }
        long time = System.currentTimeMillis();
        slot.loading = true;
        slot.loadTime = time;
        nativeBannerStats.loading = true;
        nativeBannerStats.requestTime = time;
        AdLoader.Builder builder = new AdLoader.Builder(this.context, slot.adId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                AdManager.getInstance(AdMobManager.this.context).recordLoadResult(slot.adId, true);
                slot.loaded = true;
                slot.loading = false;
                slot.nativeAd = unifiedNativeAd;
                slot.opened = false;
                slot.shown = false;
                slot.sequence = 0;
                // With adHeight at 0, the next showNativeBanner always rebinds the layout for this
                // ad.
                slot.adHeight = 0;
                try {
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_BANNER", slot.adId);
                    slot.loaded = true;
                    slot.loading = false;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdLoaded(AdPlacement.NATIVE_FULL, slot.groupIndex);
                        AdMobManager.this.adListener.onAdUnitLoaded(AdPlacement.NATIVE_FULL, slot.adId);
                    }
                    AdMobManager.this.nativeBannerStats.loadedCount++;
                    AdMobManager.this.nativeBannerStats.loading = false;
                    AdMobManager.this.nativeBannerStats.index = 0;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob原生Banner请求成功，重置");
                } catch (Exception e) {
                }
            }
        });
        VideoOptions options = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeOptions = new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE).setAdChoicesPlacement(AdManager.adChoicesPlacement).setVideoOptions(options).build();
        builder.withNativeAdOptions(nativeOptions);
        AdLoader loader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // shown lets only the first impression of each loaded ad count. loaded is then
                // cleared and loadedCount falls, so the posted loop can request the slot again.
                if (!slot.shown) {
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdDisplayed(AdPlacement.NATIVE_FULL, slot.groupIndex);
                    }
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_显示", "ADMOB_BANNER", slot.adId);
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位", slot.adId, "显示_BANNER");
                    slot.shown = true;
                    slot.loaded = false;
                    AdMobManager.this.nativeBannerStats.index = 0;
                    AdMobManager.this.nativeBannerStats.loadedCount--;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob原生Banner展示，重新请求");
                    AdMobManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdMobManager.this.requestNativeBannerLoop();
                        }
                    });
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // opened makes isNativeReady reject the slot until its next load clears the flag.
                slot.opened = true;
                AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_点击", "ADMOB_BANNER", slot.adId);
                if (AdMobManager.this.adListener != null) {
                    AdMobManager.this.adListener.onAdClicked(AdPlacement.NATIVE_FULL, slot.groupIndex);
                }
            }

            @Override
            public void onAdClicked() {
            }

            // A failure clears the slot and moves to the next position. If no position is left,
            // failCount rises and the round ends.
            @Override
            public void onAdFailedToLoad(int error) {
                AdManager.getInstance(AdMobManager.this.context).recordLoadResult(slot.adId, false);
                slot.loaded = false;
                slot.loading = false;
                if (AdMobManager.this.adListener != null) {
                    AdMobManager.this.adListener.onAdFailed(AdPlacement.NATIVE_FULL, slot.groupIndex, AdMobManager.this.errorCodeName(error));
                    AdMobManager.this.adListener.onAdUnitFailed(AdPlacement.NATIVE_FULL, slot.adId, AdMobManager.this.errorCodeName(error));
                }
                AdMobManager.this.nativeBannerStats.loading = false;
                AdMobManager.this.nativeBannerStats.index++;
                if (AdMobManager.this.nativeBannerStats.index < AdMobManager.this.nativeBanners.size()) {
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob原生Banner请求失败，请求下一个");
                    AdMobManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdMobManager.this.requestNativeBannerLoop();
                        }
                    });
                    return;
                }
                AdMobManager.this.nativeBannerStats.failCount += 1L;
                AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob原生Banner请求一轮结束");
            }
        }).build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        for (String deviceId : AdManager.getDeviceList(AdConstants.testDeviceIds)) {
            requestBuilder.addTestDevice(deviceId);
        }
        loader.loadAd(requestBuilder.build());
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_BANNER", slot.adId);
        if (this.adListener != null) {
            this.adListener.onAdRequested(AdPlacement.NATIVE_FULL, slot.adId);
        }
    }

    /**
     * Interstitial request loop, capped by fullLimit. Closing an interstitial posts it again.
     */
    public void requestFullLoop() {
        if (fullAds == null || fullAds.size() == 0) {
            return;
        }
        if (fullEnabled) {
            if (AdManager.getInstance(context).isAdsDisabled()) {
                return;
            }
            AdConfig config = AdManager.getInstance(context).getConfig();
            if (fullStats.index >= fullAds.size()) {
                if (System.currentTimeMillis() - fullStats.roundStartTime >= config.settings.roundWaitSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMob全屏一轮结束，重新请求");
                    fullStats.index = 0;
                } else {
                    return;
                }
            }
            if (fullStats.loading) {
                if (System.currentTimeMillis() - fullStats.requestTime >= config.settings.requestTimeoutSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMob全屏请求超时，请求下一个");
                    fullStats.index = (fullStats.index + 1) % fullAds.size();
                } else {
                    return;
                }
            }
            if (fullStats.loadedCount >= config.settings.fullLimit) {
                return;
            }
            if (fullStats.failCount < config.settings.maxFailures) {
                int p = fullStats.index;
                while (p < fullAds.size()) {
                    FullSlot fs = fullAds.get(p);
                    if (fs.loaded || fs.loading || TextUtils.isEmpty(fs.adId)) {
                        p++;
                    } else {
                        loadFull(fs, false);
                        fullStats.index = p;
                        if (p >= fullAds.size() - 1) {
                            fullStats.roundStartTime = System.currentTimeMillis();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Loads the first interstitial slot with this id that is neither loaded nor loading, but only
     * when neither a preload nor a loop request is in flight. It needs fullAds to have been built,
     * and does nothing when no slot matches.
     */
    public void preloadFull(String id) {
        if (!this.preloadFullStats.loading && !this.fullStats.loading) {
            for (int i = 0; i < fullAds.size(); i++) {
                FullSlot fs = fullAds.get(i);
                if (!fs.loaded && !fs.loading && !TextUtils.isEmpty(fs.adId) && id.equals(fs.adId)) {
                    loadFull(fs, true);
                    return;
                }
            }
        }
    }

    /**
     * The InterstitialAd and its listener are created on the first call for a slot and reused
     * afterwards. The listener's isPreload is therefore the value given on that first call, not on
     * later loads of the same slot. Every call marks fullStats as loading, preloads included, so a
     * preload also holds off the loop.
     */
    private void loadFull(final FullSlot slot, final boolean isPreload) {
        if (slot == null) {
            return;
        }
        long time = System.currentTimeMillis();
        slot.loading = true;
        slot.requestTime = time;
        // Only the first interstitial request sets this, and later requests leave it unchanged.
        if (this.firstFullTime == -1L) {
            this.firstFullTime = time;
        }
        this.fullStats.loading = true;
        this.fullStats.requestTime = time;
        // preloadFullStats.loading blocks further preloads until this request's load or fail
        // callback clears it.
        if (isPreload) {
            AdManager.getInstance(this.context).logDebug("Admob全屏溢出请求");
            this.preloadFullStats.loading = true;
        }
        if (slot.interstitial == null) {
            slot.interstitial = new InterstitialAd(this.context);
            slot.interstitial.setAdUnitId(slot.adId);
            slot.interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLeftApplication() {
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdClicked(AdPlacement.FULL, slot.group);
                    }
                    // clicked limits the click events to one per loaded ad, while adListener hears
                    // every click. onAdClosed and onAdLoaded clear the flag.
                    if (!slot.clicked) {
                        slot.clicked = true;
                        AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_点击", "ADMOB_FULL", slot.adId);
                        AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_FULL", "点击_" + AdMobManager.this.fullPlacement, slot.adId);
                    }
                    Random random = new Random();
                    AdConfig config = AdManager.getInstance(AdMobManager.this.context).getConfig();
                    // loadingChance is a percentage. nextInt(100) yields 0..99, so 30 shows the
                    // loading screen on about 30 of 100 clicks, and 0 or less never shows it.
                    // clickLoadingMode must also be 1.
                    if (config.settings.loadingChance > 0 && random.nextInt(100) < config.settings.loadingChance && config.settings.clickLoadingMode == 1) {
                        LoadingActivity.show(AdMobManager.this.context);
                    }
                }

                // The closed ad is used up: the slot is cleared, loadedCount falls, and the loop
                // is posted to load a replacement.
                @Override
                public void onAdClosed() {
                    AdMobManager.this.fullStats.loadedCount--;
                    AdMobManager.this.fullStats.index = 0;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob全屏关闭，重新请求");
                    slot.loaded = false;
                    slot.loading = false;
                    slot.clicked = false;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdClosed(AdPlacement.FULL, slot.group);
                    }
                    AdMobManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdMobManager.this.requestFullLoop();
                        }
                    });
                }

                @Override
                public void onAdLoaded() {
                    // Adds back a slot that reloadAdIds dropped while its request was still
                    // loading, so its ad can still be shown.
                    if (AdMobManager.this.fullAds.indexOf(slot) == -1) {
                        AdMobManager.this.fullAds.add(slot);
                    }
                    AdManager.getInstance(AdMobManager.this.context).recordLoadResult(slot.adId, true);
                    AdMobManager.this.lastFullError = "";
                    slot.loaded = true;
                    slot.loading = false;
                    slot.clicked = false;
                    // showCount and loadedTime start over for each newly loaded ad.
                    slot.showCount = 0;
                    slot.loadedTime = System.currentTimeMillis();
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdLoaded(AdPlacement.FULL, slot.group);
                    }
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", slot.adId);
                    AdMobManager.this.fullStats.loadedCount++;
                    AdMobManager.this.fullStats.loading = false;
                    AdMobManager.this.fullStats.index = 0;
                    if (isPreload) {
                        AdMobManager.this.preloadFullStats.loading = false;
                    }
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob全屏请求成功，重置");
                }

                @Override
                public void onAdOpened() {
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdShown(AdPlacement.FULL, slot.group, AdMobManager.this.fullPlacement);
                    }
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_显示", "ADMOB_FULL", slot.adId);
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位", slot.adId, "显示_FULL");
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_FULL", "显示_" + AdMobManager.this.fullPlacement, slot.adId);
                }

                // The error name is stored in lastFullError before it is forwarded to the
                // listener.
                @Override
                public void onAdFailedToLoad(int error) {
                    AdManager.getInstance(AdMobManager.this.context).recordLoadResult(slot.adId, false);
                    AdMobManager.this.lastFullError = AdMobManager.this.errorCodeName(error);
                    slot.loaded = false;
                    slot.loading = false;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdFailed(AdPlacement.FULL, slot.group, AdMobManager.this.errorCodeName(error));
                        AdMobManager.this.adListener.onAdUnitFailed(AdPlacement.FULL, slot.adId, AdMobManager.this.errorCodeName(error));
                    }
                    AdMobManager.this.fullStats.loading = false;
                    // A failed preload returns before index is advanced or a round counted, so
                    // preloads never move the loop's rotation.
                    if (isPreload) {
                        AdMobManager.this.preloadFullStats.loading = false;
                        return;
                    }
                    AdMobManager.this.fullStats.index++;
                    if (AdMobManager.this.fullStats.index < AdMobManager.this.fullAds.size()) {
                        AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob全屏请求失败，请求下一个");
                        AdMobManager.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                AdMobManager.this.requestFullLoop();
                            }
                        });
                        return;
                    }
                    AdMobManager.this.fullStats.failCount += 1L;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob全屏请求一轮结束");
                }
            });
        }
        AdRequest.Builder builder = new AdRequest.Builder();
        for (String deviceId : AdManager.getDeviceList(AdConstants.testDeviceIds)) {
            builder.addTestDevice(deviceId);
        }
        AdRequest adRequest = builder.build();
        slot.interstitial.loadAd(adRequest);
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_FULL", slot.adId);
        if (this.adListener != null) {
            this.adListener.onAdRequested(AdPlacement.FULL, slot.adId);
        }
    }

    /**
     * Native full-screen request loop with its own counter. It is capped by fullLimit, the same
     * limit interstitials use.
     */
    public void requestNativeFullLoop() {
        if (nativeFullAds == null || nativeFullAds.size() == 0) {
            return;
        }
        if (nativeFullEnabled) {
            if (AdManager.getInstance(context).isAdsDisabled()) {
                return;
            }
            AdConfig config = AdManager.getInstance(context).getConfig();
            if (nativeFullStats.index >= nativeFullAds.size()) {
                if (System.currentTimeMillis() - nativeFullStats.roundStartTime >= config.settings.roundWaitSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMobNativeFull一轮结束，重新请求");
                    nativeFullStats.index = 0;
                } else {
                    return;
                }
            }
            if (nativeFullStats.loading) {
                if (System.currentTimeMillis() - nativeFullStats.requestTime >= config.settings.requestTimeoutSeconds * 1000) {
                    AdManager.getInstance(context).logDebug("AdMobNativeFull原生请求超时，请求下一个");
                    nativeFullStats.index = (nativeFullStats.index + 1) % nativeFullAds.size();
                } else {
                    return;
                }
            }
            if (nativeFullStats.loadedCount >= config.settings.fullLimit) {
                return;
            }
            if (nativeFullStats.failCount < config.settings.maxFailures) {
                int p = nativeFullStats.index;
                while (p < nativeFullAds.size()) {
                    NativeFullSlot ns = nativeFullAds.get(p);
                    if (ns.loaded || ns.loading || TextUtils.isEmpty(ns.adId)) {
                        p++;
                    } else {
                        loadNativeFull(ns, 0L);
                        nativeFullStats.index = p;
                        if (p >= nativeFullAds.size() - 1) {
                            nativeFullStats.roundStartTime = System.currentTimeMillis();
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * Builds a new AdLoader for each request. A success stores the ad in slot.unifiedAd, clears
     * shown, and adds the slot back to the list if reloadAdIds dropped it.
     */
    private void loadNativeFull(final NativeFullSlot slot, long delay) {
        if (slot == null) {
            return;
        }
        long time = System.currentTimeMillis();
        slot.loading = true;
        slot.loadTime = time;
        nativeFullStats.loading = true;
        nativeFullStats.requestTime = time;
        AdLoader.Builder builder = new AdLoader.Builder(this.context, slot.adId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (AdMobManager.this.nativeFullAds.indexOf(slot) == -1) {
                    AdMobManager.this.nativeFullAds.add(slot);
                }
                AdManager.getInstance(AdMobManager.this.context).recordLoadResult(slot.adId, true);
                slot.loaded = true;
                slot.loading = false;
                slot.seq = 0;
                slot.unifiedAd = unifiedNativeAd;
                slot.shown = false;
                AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_FULL", slot.adId);
                if (AdMobManager.this.adListener != null) {
                    AdMobManager.this.adListener.onAdLoaded(AdPlacement.NATIVE_FULL_ALT, slot.groupIndex);
                    AdMobManager.this.adListener.onAdUnitLoaded(AdPlacement.NATIVE_FULL_ALT, slot.adId);
                }
                AdMobManager.this.nativeFullStats.loadedCount++;
                AdMobManager.this.nativeFullStats.loading = false;
                AdMobManager.this.nativeFullStats.index = 0;
                AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobNativeFull请求成功，重置");
            }
        });
        VideoOptions options = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeOptions = new NativeAdOptions.Builder().setVideoOptions(options).setAdChoicesPlacement(AdManager.adChoicesPlacement).build();
        builder.withNativeAdOptions(nativeOptions);
        AdLoader loader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Random random = new Random();
                AdConfig config = AdManager.getInstance(AdMobManager.this.context).getConfig();
                // Uses the same percentage test as the interstitial click handler: loadingChance
                // of 30 starts the loading screen on about 30 of 100 clicks when clickLoadingMode
                // is 1.
                if (config.settings.loadingChance > 0 && random.nextInt(100) < config.settings.loadingChance && config.settings.clickLoadingMode == 1) {
                    LoadingActivity.show(AdMobManager.this.context);
                }
            }

            // shown lets only the first impression of each loaded ad count. The slot is then marked
            // not loaded and its id is requested again at once, so the ad on screen is not offered a
            // second time.
            @Override
            public void onAdImpression() {
                super.onAdImpression();
                if (!slot.shown) {
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdShown(AdPlacement.NATIVE_FULL_ALT, slot.groupIndex, slot.placement);
                    }
                    slot.shown = true;
                    slot.loaded = false;
                    // The slot is requested again at once, which sets loading, so the loop posted
                    // below skips this slot and requests another.
                    AdMobManager.this.loadNativeFull(slot, 0L);
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_显示", "ADMOB_FULL", slot.adId);
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位", slot.adId, "显示_FULL");
                    AdMobManager.this.nativeFullStats.index = 0;
                    AdMobManager.this.nativeFullStats.loadedCount--;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobNativeFull展示，重新请求");
                    AdMobManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdMobManager.this.requestNativeFullLoop();
                        }
                    });
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                slot.clicked = true;
                AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_点击", "ADMOB_FULL", slot.adId);
                if (AdMobManager.this.adListener != null) {
                    AdMobManager.this.adListener.onAdClicked(AdPlacement.NATIVE_FULL_ALT, slot.groupIndex);
                }
            }

            // A failure clears the slot, reports the error name and moves to the next position.
            // After the last position, failCount rises.
            @Override
            public void onAdFailedToLoad(int error) {
                AdManager.getInstance(AdMobManager.this.context).recordLoadResult(slot.adId, false);
                slot.loaded = false;
                slot.loading = false;
                if (AdMobManager.this.adListener != null) {
                    AdMobManager.this.adListener.onAdFailed(AdPlacement.NATIVE_FULL_ALT, slot.groupIndex, AdMobManager.this.errorCodeName(error));
                    AdMobManager.this.adListener.onAdUnitFailed(AdPlacement.NATIVE_FULL_ALT, slot.adId, AdMobManager.this.errorCodeName(error));
                }
                AdMobManager.this.nativeFullStats.loading = false;
                AdMobManager.this.nativeFullStats.index++;
                if (AdMobManager.this.nativeFullStats.index < AdMobManager.this.nativeFullAds.size()) {
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobNativeFull请求失败，请求下一个");
                    AdMobManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdMobManager.this.requestNativeFullLoop();
                        }
                    });
                    return;
                }
                AdMobManager.this.nativeFullStats.failCount += 1L;
                AdManager.getInstance(AdMobManager.this.context).logDebug("AdMobNativeFull请求一轮结束");
            }
        }).build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        for (String deviceId : AdManager.getDeviceList(AdConstants.testDeviceIds)) {
            requestBuilder.addTestDevice(deviceId);
        }
        loader.loadAd(requestBuilder.build());
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_FULL", slot.adId);
        if (this.adListener != null) {
            this.adListener.onAdRequested(AdPlacement.NATIVE_FULL_ALT, slot.adId);
        }
    }

    /**
     * Native ad request loop, capped by nativeLimit. The impression callback posts it again after
     * each counted impression.
     */
    public void requestNativeAdLoop() {
        if (nativeAds == null || nativeAds.size() == 0) {
            return;
        }
        if (nativeEnabled) {
            if (!AdManager.getInstance(context).isAdsDisabled()) {
                AdConfig config = AdManager.getInstance(context).getConfig();
                if (nativeStats.index >= nativeAds.size()) {
                    if (System.currentTimeMillis() - nativeStats.roundStartTime >= config.settings.roundWaitSeconds * 1000) {
                        AdManager.getInstance(context).logDebug("AdMob原生一轮结束，重新请求");
                        nativeStats.index = 0;
                    } else {
                        return;
                    }
                }
                if (nativeStats.loading) {
                    if (System.currentTimeMillis() - nativeStats.requestTime >= config.settings.requestTimeoutSeconds * 1000) {
                        AdManager.getInstance(context).logDebug("AdMob原生请求超时，请求下一个");
                        nativeStats.index = (nativeStats.index + 1) % nativeAds.size();
                    } else {
                        return;
                    }
                }
                if (nativeStats.loadedCount >= config.settings.nativeLimit) {
                    return;
                }
                if (nativeStats.failCount < config.settings.maxFailures) {
                    int p = nativeStats.index;
                    while (p < nativeAds.size()) {
                        NativeSlot ns = nativeAds.get(p);
                        if (ns.loaded || ns.loading || TextUtils.isEmpty(ns.adId) || isNativeReady(ns, false, false)) {
                            p++;
                        } else {
                            loadNativeAd(ns, false);
                            nativeStats.index = p;
                            if (p >= nativeAds.size() - 1) {
                                nativeStats.roundStartTime = System.currentTimeMillis();
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the first native slot with this id that is not loading and not ready, only when
     * neither a preload nor a loop request is in flight. Unlike preloadFull, a loaded slot also
     * qualifies once it is opened, on screen, or past its impression window.
     */
    public void preloadNative(String id) {
        if (!preloadNativeStats.loading && !nativeStats.loading) {
            for (int i = 0; i < nativeAds.size(); i++) {
                NativeSlot ns = nativeAds.get(i);
                if (!ns.loading && !TextUtils.isEmpty(ns.adId) && !isNativeReady(ns, false, false) && id.equals(ns.adId)) {
                    loadNativeAd(ns, true);
                    return;
                }
            }
        }
    }

    /**
     * Requests one native ad with landscape images and muted video. A success replaces nativeAd
     * and resets opened, shown, sequence and adHeight, so the new ad is bound fresh.
     */
    private void loadNativeAd(final NativeSlot slot, final boolean isPreload) {
        if (slot == null) {
            return;
        }
        long time = System.currentTimeMillis();
        slot.loading = true;
        slot.shown = false;
        slot.loadTime = time;
        nativeStats.loading = true;
        nativeStats.requestTime = time;
        if (isPreload) {
            nativeStats.loading = true;
            AdManager.getInstance(this.context).logDebug("Admob原生溢出请求");
        }
        // Holds the ad this request loads. onAdOpened compares against it.
        final UnifiedNativeAd[] unifiedAd = new UnifiedNativeAd[1];
        AdLoader.Builder builder = new AdLoader.Builder(this.context, slot.adId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Adds back a slot that reloadAdIds dropped while its request was loading.
                if (AdMobManager.this.nativeAds.indexOf(slot) == -1) {
                    AdMobManager.this.nativeAds.add(slot);
                }
                AdManager.getInstance(AdMobManager.this.context).recordLoadResult(slot.adId, true);
                slot.loaded = true;
                slot.loading = false;
                slot.nativeAd = unifiedNativeAd;
                unifiedAd[0] = unifiedNativeAd;
                slot.opened = false;
                slot.shown = false;
                slot.sequence = 0;
                slot.adHeight = 0;
                try {
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_加载成功", "ADMOB_NATIVE", slot.adId);
                    slot.loaded = true;
                    slot.loading = false;
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdLoaded(AdPlacement.NATIVE, slot.groupIndex);
                        AdMobManager.this.adListener.onAdUnitLoaded(AdPlacement.NATIVE, slot.adId);
                    }
                    AdMobManager.this.nativeStats.loadedCount++;
                    AdMobManager.this.nativeStats.loading = false;
                    AdMobManager.this.nativeStats.index = 0;
                    if (isPreload) {
                        AdMobManager.this.preloadNativeStats.loading = false;
                    }
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob原生请求成功，重置");
                } catch (Exception ignored) {
                }
            }
        });
        VideoOptions options = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeOptions = new NativeAdOptions.Builder().setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE).setAdChoicesPlacement(AdManager.adChoicesPlacement).setVideoOptions(options).build();
        builder.withNativeAdOptions(nativeOptions);
        AdLoader loader = builder.withAdListener(new AdListener() {

            @Override
            public void onAdOpened() {
                // only mark the slot as opened if it still holds the ad this request loaded
                if (slot.nativeAd == unifiedAd[0]) {
                    slot.opened = true;
                }
                AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_点击", "ADMOB_NATIVE", slot.adId);
                if (AdMobManager.this.adListener != null) {
                    AdMobManager.this.adListener.onAdClicked(AdPlacement.NATIVE, slot.groupIndex);
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression() {
                // shown marks that the impression was counted, so each loaded ad is counted once.
                // It is cleared by loadNativeAd and on each new load. loaded stays true, so
                // isNativeReady keeps offering the slot during the impression window.
                if (!slot.shown) {
                    if (AdMobManager.this.adListener != null) {
                        AdMobManager.this.adListener.onAdDisplayed(AdPlacement.NATIVE, slot.groupIndex);
                    }
                    slot.impressionTime = System.currentTimeMillis();
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位_显示", "ADMOB_NATIVE", slot.adId);
                    AdManager.getInstance(AdMobManager.this.context).logEvent("ADSDK_广告位", slot.adId, "显示_NATIVE");
                    slot.shown = true;
                    AdMobManager.this.nativeStats.index = 0;
                    AdMobManager.this.nativeStats.loadedCount--;
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob原生展示，重新请求");
                    AdMobManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdMobManager.this.requestNativeAdLoop();
                        }
                    });
                }
            }

            // loaded is not cleared here, so a slot that still held an earlier ad keeps it after a
            // failed reload.
            @Override
            public void onAdFailedToLoad(int error) {
                AdManager.getInstance(AdMobManager.this.context).recordLoadResult(slot.adId, false);
                slot.loading = false;
                if (AdMobManager.this.adListener != null) {
                    AdMobManager.this.adListener.onAdFailed(AdPlacement.NATIVE, slot.groupIndex, AdMobManager.this.errorCodeName(error));
                    AdMobManager.this.adListener.onAdUnitFailed(AdPlacement.NATIVE, slot.adId, AdMobManager.this.errorCodeName(error));
                }
                AdMobManager.this.nativeStats.loading = false;
                // A failed preload ends here without moving the loop's rotation or counting a
                // round.
                if (isPreload) {
                    AdMobManager.this.preloadNativeStats.loading = false;
                    return;
                }
                AdMobManager.this.nativeStats.index++;
                if (AdMobManager.this.nativeStats.index < AdMobManager.this.nativeAds.size()) {
                    AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob原生请求失败，请求下一个");
                    AdMobManager.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AdMobManager.this.requestNativeAdLoop();
                        }
                    });
                    return;
                }
                AdMobManager.this.nativeStats.failCount += 1L;
                AdManager.getInstance(AdMobManager.this.context).logDebug("AdMob原生请求一轮结束");
            }
        }).build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        for (String deviceId : AdManager.getDeviceList(AdConstants.testDeviceIds)) {
            requestBuilder.addTestDevice(deviceId);
        }
        loader.loadAd(requestBuilder.build());
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "ADMOB_NATIVE", slot.adId);
        if (this.adListener != null) {
            this.adListener.onAdRequested(AdPlacement.NATIVE, slot.adId);
        }
    }

    /**
     * A style other than StyleNull chooses the layout, and placeHeight does not. With StyleNull,
     * placeHeight chooses it, and WRAP_CONTENT or any height not listed falls back to the
     * match-parent layout. On a fill error the stack is logged and the slot is marked not loaded,
     * so the loop requests it again. slot.adView is set only on success. Returns false when no ad
     * is held.
     */
    private boolean bindNativeLayout(NativeSlot slot, int placeHeight, NativeStyle style) {
        if (slot.nativeAd == null) {
            return false;
        }
        int layout = AppResources.LayoutRes.adsplugin_native_match_parent_ad_layout_admob;
        if (style != NativeStyle.StyleNull) {
            switch (style) {
                case Style1:
                    layout = AppResources.LayoutRes.adsplugin_native_for_game_1_admob_layout;
                    break;
                case Style2:
                    layout = AppResources.LayoutRes.adsplugin_native_for_game_2_admob_layout;
                    break;
                case Style3:
                    layout = AppResources.LayoutRes.adsplugin_native_for_game_3_admob_layout;
                    break;
                case Style4:
                    layout = AppResources.LayoutRes.adsplugin_native_for_game_4_admob_layout;
                    break;
                case StyleForTranslate:
                    layout = AppResources.LayoutRes.adsplugin_native_80_ad_layout_admob_for_translate;
                    break;
                default:
                    break;
            }
        } else {
            switch (placeHeight) {
                case ViewGroup.LayoutParams.WRAP_CONTENT:
                    layout = AppResources.LayoutRes.adsplugin_native_match_parent_ad_layout_admob;
                    break;
                case 50:
                    layout = AppResources.LayoutRes.adsplugin_native_50_ad_layout_admob;
                    break;
                case 80:
                    layout = AppResources.LayoutRes.adsplugin_native_80_ad_layout_admob;
                    break;
                case 150:
                    layout = AppResources.LayoutRes.adsplugin_native_150_ad_layout_admob;
                    break;
                case 180:
                    layout = AppResources.LayoutRes.adsplugin_native_180_ad_layout_admob;
                    break;
                case 250:
                    layout = AppResources.LayoutRes.adsplugin_native_250_ad_layout_admob;
                    break;
                case 300:
                    layout = AppResources.LayoutRes.adsplugin_native_300_ad_layout_admob;
                    break;
                default:
                    layout = AppResources.LayoutRes.adsplugin_native_match_parent_ad_layout_admob;
                    break;
            }
        }
        // Inflated with no parent, so the layout params given in fillNativeView's addView decide
        // the size.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(layout, null);
        try {
            fillNativeView(slot, adView, slot.groupIndex, placeHeight, style);
        } catch (Exception e) {
            StackTraceElement[] elements = e.getStackTrace();
            if (elements != null) {
                for (StackTraceElement element : elements) {
                    AdManager.getInstance(context).logDebug(element.toString());
                }
            }
            slot.loaded = false;
            return false;
        }
        // slot.adView changes only when the fill succeeded, so a failed bind keeps the previous
        // view.
        slot.adView = adView;
        return true;
    }

    /**
     * Looks up the asset views by id, registers some of them with the ad view, fills text and
     * images, applies the group's colors, and puts the view in the slot's container. It throws
     * when an image ad has no image or the inflated view is not visible, and bindNativeLayout
     * catches both.
     */
    private void fillNativeView(NativeSlot slot, UnifiedNativeAdView adView, int group, int placeHeight, NativeStyle style) throws Exception {
        AdConfig config = AdManager.getInstance(context).getConfig();
        TextView headerView = (TextView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_title);
        TextView contentView = (TextView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_body);
        MediaView mediaView = (MediaView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(AppResources.IdRes.ads_plugin_native_main_image);
        TextView callToActionView = (TextView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_call_to_action);
        ImageView iconView = (ImageView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_icon);
        // adUnit takes the group's background color, so layouts used with background colors need
        // this view.
        View adUnit = adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_unit);
        VideoController videoController = slot.nativeAd.getVideoController();
        // The asset views are registered with the ad view only when nextInt(100) is below
        // nativeLayoutChance, so 100 always registers them and 0 never does. Text and images are
        // filled either way.
        if (new Random().nextInt(100) < config.settings.nativeLayoutChance) {
            adView.setCallToActionView(callToActionView);
            if (mediaView != null) {
                adView.setMediaView(mediaView);
            } else if (mainImageView != null) {
                adView.setImageView(mainImageView);
            }
            adView.setHeadlineView(headerView);
            adView.setBodyView(contentView);
            if (iconView != null) {
                adView.setIconView(iconView);
            }
        }
        // A non-video ad with a main ImageView shows its first image, and no image throws. A video
        // ad needs a MediaView, and fills the main ImageView when the layout has one.
        if (!videoController.hasVideoContent() && mainImageView != null) {
            if (mediaView != null) {
                adView.setMediaView(mediaView);
            }
            List<NativeAd.Image> images = slot.nativeAd.getImages();
            if (images.size() > 0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            } else {
                throw new Exception("Native Ad No Images");
            }
        } else if (videoController.hasVideoContent() && mediaView != null) {
            adView.setMediaView(mediaView);
            if (mainImageView != null) {
                List<NativeAd.Image> images = slot.nativeAd.getImages();
                if (images.size() > 0) {
                    mainImageView.setImageDrawable(images.get(0).getDrawable());
                }
            }
        }
        if (headerView != null) {
            headerView.setText(slot.nativeAd.getHeadline());
        }
        if (contentView != null) {
            contentView.setText(slot.nativeAd.getBody());
            if (contentView instanceof MarqueeTextView) {
                ((MarqueeTextView) contentView).startMarquee();
            }
        }
        if (callToActionView != null) {
            callToActionView.setText(slot.nativeAd.getCallToAction());
        }
        // The icon is set only when both the view and the ad's icon exist.
        if (!(iconView == null || slot.nativeAd.getIcon() == null)) {
            iconView.setImageDrawable(slot.nativeAd.getIcon().getDrawable());
        }
        // Colors are per group: group indexes backgroundColors and textColors, and a group past
        // the end of an array keeps the layout's own colors.
        if (!(AdManager.backgroundColors == null || group >= AdManager.backgroundColors.length)) {
            adUnit.setBackgroundColor(AdManager.backgroundColors[group]);
        }
        boolean overrideTextColor = false;
        int textColor = Color.BLACK;
        if (!(AdManager.textColors == null || group >= AdManager.textColors.length)) {
            textColor = AdManager.textColors[group];
            overrideTextColor = true;
        }
        if (overrideTextColor) {
            if (headerView != null) {
                headerView.setTextColor(textColor);
            }
            if (contentView != null) {
                contentView.setTextColor(textColor);
            }
        }
        // Called after the asset views are registered, so the registered views belong to this ad.
        adView.setNativeAd(slot.nativeAd);
        // The container is created once per slot and reused, and removeAllViews drops the previous
        // ad's view.
        if (slot.container == null) {
            slot.container = new NativeAdContainer(context);
        }
        slot.container.removeAllViews();
        // By default the view is full width, wraps its content in height, and is centered.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // A style takes placeHeight as the height directly. With StyleNull, WRAP_CONTENT becomes
        // MATCH_PARENT so the view fills the container.
        if (style != NativeStyle.StyleNull) {
            layoutParams.height = placeHeight;
        } else if (placeHeight == FrameLayout.LayoutParams.WRAP_CONTENT) {
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
        Log.d("AdAppHelper", "adView is visible " + adView.getVisibility());
        // The view is added only when it is VISIBLE. Any other visibility throws, and the bind
        // fails.
        if (adView.getVisibility() != View.VISIBLE) {
            throw new Exception("AdView is GONE");
        }
        slot.container.addView(adView, layoutParams);
        slot.style = style;
    }

    /**
     * ready mirrors loaded only. Blocked ids are listed as ready when loaded.
     */
    public List<AdInfo> getFullEntities() {
        List<AdInfo> entities = new ArrayList<AdInfo>();
        for (int i = 0; fullAds != null && i < fullAds.size(); i++) {
            FullSlot slot = fullAds.get(i);
            AdInfo entity = new AdInfo();
            entity.adId = slot.adId;
            entity.ready = slot.loaded;
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Needs nativeAds to have been built.
     */
    public List<AdInfo> getNativeEntities() {
        List<AdInfo> entities = new ArrayList<AdInfo>();
        for (int i = 0; i < nativeAds.size(); i++) {
            NativeSlot slot = nativeAds.get(i);
            AdInfo entity = new AdInfo();
            entity.adId = slot.adId;
            // An ad reads as not ready once its impression is counted and shown is set.
            entity.ready = slot.loaded && !slot.shown;
            entities.add(entity);
        }
        return entities;
    }

    /**
     * Maps the placement's type id to its counter and the limit that counter's loop uses, the same
     * pairing as in the request loops. For example, with bannerLimit 2 and two banners loaded,
     * type 1 returns true. Unknown ids return false.
     */
    public boolean isLoadLimitReached(AdPlacement placement) {
        AdConfig config = AdManager.getInstance(context).getConfig();
        switch (placement.getAdMobTypeId()) {
            case 1:
                if (bannerStats.loadedCount < config.settings.bannerLimit) {
                    return false;
                }
                return true;
            case 2:
                if (bannerNativeStats.loadedCount < config.settings.nativeLimit) {
                    return false;
                }
                return true;
            case 4:
                if (fullStats.loadedCount < config.settings.fullLimit) {
                    return false;
                }
                return true;
            case 15:
                if (nativeStats.loadedCount < config.settings.nativeLimit) {
                    return false;
                }
                return true;
            case 16:
                if (videoStats.loadedCount < config.settings.videoLimit) {
                    return false;
                }
                return true;
            case 18:
                if (nativeFullStats.loadedCount < config.settings.fullLimit) {
                    return false;
                }
                return true;
            case 19:
                if (nativeBannerStats.loadedCount < config.settings.bannerLimit) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Codes not listed fall back to the internal error name.
     */
    private String errorCodeName(int code) {
        switch (code) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "ERROR_CODE_INTERNAL_ERROR";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "ERROR_CODE_INVALID_REQUEST";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "ERROR_CODE_NETWORK_ERROR";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "ERROR_CODE_NO_FILL";
            default:
                return "ERROR_CODE_INTERNAL_ERROR";
        }
    }

    /**
     * Shared by every rewarded id. adId is the id of the latest request, and rewarded records
     * whether onRewarded ran since the last load.
     */
    private class RewardSlot {
        public ArrayList<String> adIds;
        public RewardedVideoAd rewardedAd;
        public boolean loading;
        public boolean loaded;
        public boolean rewarded;
        public int retryCount;
        public String adId;
        public long requestTime;
    }

    /**
     * interstitial and its listener are created by the first loadFull for the slot. clicked limits
     * click events to one per loaded ad.
     */
    private class FullSlot {
        public InterstitialAd interstitial;
        public String adId;
        public boolean loading;
        public boolean loaded;
        public long requestTime;
        public long loadedTime;
        public int showCount;
        public int group;
        public int index;
        public boolean clicked;
    }

    /**
     * width and height are read only for the sized banner views, since plain banners use full
     * width and a height of 50.
     */
    private class BannerSlot {
        private AdView adView;
        private String adId;
        private boolean loading;
        private boolean loaded;
        private int retryCount;
        private long loadTime;
        private int group;
        private int width;
        private int height;
        private int index;
    }

    /**
     * shown is set at the first counted impression and opened when the ad is clicked through.
     * container wraps adView for display.
     */
    private class NativeSlot {
        private UnifiedNativeAd nativeAd;
        private UnifiedNativeAdView adView;
        private String adId;
        private boolean loading;
        private boolean loaded;
        private boolean opened;
        private boolean shown;
        private long loadTime;
        private long impressionTime;
        public int index;
        public int groupIndex;
        /**
         * Cleared to 0 on each load.
         */
        public int sequence;
        private NativeAdContainer container;
        /**
         * Height the current ad was bound at, or 0 when the current ad has not been bound.
         */
        public int adHeight;
        /**
         * The style of the last successful bind. showNativeBanner sets it back to StyleNull.
         */
        public NativeStyle style = NativeStyle.StyleNull;
    }

    /**
     * placement is set by showNativeFullAd and passed to onAdShown at the first impression.
     * clicked is set by onAdOpened.
     */
    private class NativeFullSlot {
        private UnifiedNativeAd unifiedAd;
        private String adId;
        public int seq;
        private boolean loading;
        private boolean loaded;
        private long loadTime;
        private boolean shown;
        private boolean clicked;
        public int index;
        private int groupIndex;
        private String placement = "";
    }
}
