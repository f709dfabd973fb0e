/*
 * Loads, caches and shows several kinds of ads from the com.facebook.ads SDK: banners,
 * interstitials, native ads, native interstitials, native banners and rewarded videos, using ad
 * ids read from the AdManager config. Each kind keeps a list of entries in config priority order
 * and its own AdCounter. Its public load method picks the next entry from the counter's cursor,
 * subject to an enabled flag, a request timeout, a cap on loaded ads, a cap on failed rounds and a
 * backoff map shared by all kinds. The SDK listener then moves the cursor, counts results and
 * posts the next load through a main-looper Handler. The has and get methods look entries up by
 * group and index, and the show methods hand loaded ads to views, to FacebookAdActivity or to the
 * SDK's own show; impression, close and refresh callbacks then free slots and request
 * replacements. mergeAdLists rebuilds every list except the banner one from a new config, keeping
 * at most one loaded ad per kind.
 */
package com.welvelio.adsplugin.ads;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelio.adsplugin.AppResources.IdRes;
import com.welvelio.adsplugin.AppResources.LayoutRes;
import com.welvelio.adsplugin.ads.activity.FacebookAdActivity;
import com.welvelio.adsplugin.ads.activity.LoadingActivity;
import com.welvelio.adsplugin.ads.entity.AdInfo;
import com.welvelio.adsplugin.ads.entity.AdPlacementStat;
import com.welvelio.adsplugin.ads.listener.AdEventListener;
import com.welvelio.adsplugin.ads.listener.AdRewardListener;
import com.welvelio.adsplugin.util.AdLogger;
import com.welvelio.adsplugin.views.MarqueeTextView;
import com.welvelio.adsplugin.views.NativeAdContainer;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FacebookAdManager {
    /**
     * Each list holds one entry per configured id, in config order, so a lower position means
     * higher priority: the loaders scan upward from their counter's cursor. nativeAds,
     * nativeInterstitialAds and nativeBannerAds all use NativeAdEntry backed by NativeAd, while
     * nativeBannerViewAds uses NativeBannerEntry backed by NativeBannerAd.
     */
    private ArrayList<BannerEntry> bannerAds;
    private ArrayList<InterstitialEntry> interstitialAds;
    private ArrayList<NativeAdEntry> nativeAds;
    private ArrayList<NativeAdEntry> nativeInterstitialAds;
    private ArrayList<NativeAdEntry> nativeBannerAds;
    private ArrayList<NativeBannerEntry> nativeBannerViewAds;
    private ArrayList<RewardedVideoEntry> rewardedAds;
    /**
     * Maps an ad id to the time of its last failure with LOAD_TOO_FREQUENTLY_ERROR_CODE (1002).
     * Every loader skips that id until noFillRetrySeconds have passed. The map is shared by all
     * kinds, so an id listed under two kinds backs off in both.
     */
    private HashMap<String,Long> failedRequestTimes;
    /**
     * Used to build every SDK ad object, to inflate layouts and to start activities. Each activity
     * is started with FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
     * activity.
     */
    private Context context;

    /**
     * Each counter holds an index into its list, a loading flag with its start time, the number
     * of ads currently loaded (loadedCount), the number of rounds that ended in failure
     * (failCount) and the time the last round ended.
     */
    private AdCounter interstitialState;
    private AdCounter nativeState;
    private AdCounter rewardedState;
    private AdCounter bannerState;
    private AdCounter nativeBannerState;
    private AdCounter nativeInterstitialState;
    private AdCounter nativeBannerViewState;
    /**
     * Of these two preload counters, only the requesting flag is used. interstitialPreloadState
     * guards preloadInterstitial, nativePreloadState guards preloadNativeAd.
     */
    private AdCounter interstitialPreloadState;
    private AdCounter nativePreloadState;
    /**
     * Bound to the main looper in the constructor. Listeners post retries and reloads through it
     * instead of calling the loaders inline, so the next request starts only after the current SDK
     * callback has returned and its state changes are complete.
     */
    private Handler mainHandler;
    private AdEventListener eventListener;
    /**
     * showInterstitialAd stores a callback here on the loadingMode 1 path. That callback captures
     * the chosen entry and placement and shows the interstitial when onReady runs. getAdCallback
     * exposes the callback to other code.
     */
    private AdCallbacks.OnReadyToShowCallback adCallback;
    /**
     * Receives onRewarded when a video completes, and onRewardSkipped when a video closes without
     * a completion for the current ad.
     */
    private AdRewardListener rewardListener;
    /**
     * Holds -1 until the first interstitial request, normal or preload. loadInterstitialAd then
     * stores the time of that request, and later requests leave the value alone.
     */
    private long firstInterstitialTime =-1;
    /**
     * The enabled flags are read only by the public round-based loaders. The preload methods and
     * the has, get and show methods ignore them. nativeBannerEnabled gates both loadNativeBanner
     * and loadNativeBannerViewAds.
     */
    private boolean bannerEnabled;
    private boolean nativeEnabled;
    private boolean interstitialEnabled;
    private boolean nativeInterstitialEnabled;
    private boolean nativeBannerEnabled;
    private boolean rewardedEnabled;
    /**
     * Set to the caller's placement just before an interstitial is shown. The interstitial
     * listener reads it for onAdShown and for click and impression logs. Only one value is kept,
     * so it always names the most recent show.
     */
    private String currentInterstitialPlacement="";
    /**
     * Passed to onAdShown and to the impression log by the rewarded video listener.
     */
    private String currentVideoPlacement="";
    /**
     * Builds every entry list from the config. Each id in group r becomes an entry with group r
     * and index equal to its order within that group. For example, fullGroups [[a, b], [c]] gives
     * (a,0,0), (b,0,1), (c,1,0). Each id is also registered with AdManager. If reading the config
     * throws, the error is only logged. bannerAds, interstitialAds and rewardedAds then stay null,
     * and the other lists stay empty, which is why many methods check for null.
     */
    public FacebookAdManager(Context context) {
        // The backoff map and the four native lists are created before the config is read. They
        // therefore exist even when the try block below throws.
        failedRequestTimes=new HashMap<>();
        this.nativeAds=new ArrayList<>();
        this.nativeInterstitialAds=new  ArrayList<>();
        this.nativeBannerAds=new  ArrayList<>();
        this.nativeBannerViewAds=new  ArrayList<>();
        this.context=context;
        this.interstitialState=new AdCounter();
        this.nativeState=new AdCounter();
        this.rewardedState=new AdCounter();
        this.bannerState=new AdCounter();
        this.nativeBannerState=new AdCounter();
        this.nativeInterstitialState = new AdCounter();
        this.nativeBannerViewState = new AdCounter();
        this.interstitialPreloadState = new AdCounter();
        this.nativePreloadState = new AdCounter();
        AdLogger.log("步骤2.2.1.1：Ad对象初始化-FB-new对象-开始");
        try {
            // Each list is first built into a local and is assigned to its field only after its
            // loop finishes. A failure partway through leaves the field at its earlier value
            // rather than holding a partial list.
            AdConfig config = AdManager.getInstance(this.context).getConfig();
            ArrayList<BannerEntry> tempBannerAds = new ArrayList<>();
            AdLogger.log("步骤2.2.1.1.1：Ad对象初始化-FB-new对象-banner-开始");
            // Groups are visited in config order, so every entry of group 0 comes before every
            // entry of group 1 in the resulting list.
            for (int r = 0; r < config.bannerGroups.size(); r++) {
                // index restarts at 0 for each group. The pair (group, index) therefore identifies
                // one entry per list, even when the same id appears in two groups.
                int index = 0;
                for (String placement : config.bannerGroups.get(r).ids) {
                    BannerEntry e = new BannerEntry();
                    // registerAd is called once for each occurrence of an id. An id listed in
                    // several groups or several kinds is registered each time it appears.
                    AdManager.getInstance(this.context).registerAd(placement);
                    e.adId = placement;
                    e.group = r;
                    e.index = index;
                    tempBannerAds.add(e);
                    index++;
                }
            }

            this.bannerAds = tempBannerAds;
            AdLogger.log("步骤2.2.1.1.1：Ad对象初始化-FB-new对象-banner-结束");
            ArrayList<InterstitialEntry> tempInterstitialAds = new ArrayList<>();
            AdLogger.log("步骤2.2.1.1.2：Ad对象初始化-FB-new对象-全屏-开始");
            for (int r = 0; r < config.fullGroups.size(); r++) {
                int index = 0;
                for (String placement : config.fullGroups.get(r).ids) {
                    InterstitialEntry e = new InterstitialEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    e.adId = placement;
                    e.group = r;
                    e.index = index;
                    tempInterstitialAds.add(e);
                    index++;
                }
            }
            this.interstitialAds = tempInterstitialAds;
            AdLogger.log("步骤2.2.1.1.2：Ad对象初始化-FB-new对象-全屏-结束");
            ArrayList<NativeAdEntry> tempNativeAds = new ArrayList<>();
            AdLogger.log("步骤2.2.1.1.3：Ad对象初始化-FB-new对象-native-开始");
            for (int r = 0; r < config.nativeGroups.size(); r++) {
                int index = 0;
                for (String placement : config.nativeGroups.get(r).ids) {
                    NativeAdEntry e = new NativeAdEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    e.adId = placement;
                    e.group = r;
                    e.index = index;
                    tempNativeAds.add(e);
                    index++;
                }
            }
            this.nativeAds = tempNativeAds;
            AdLogger.log("步骤2.2.1.1.3：Ad对象初始化-FB-new对象-native-结束");
            ArrayList<NativeAdEntry> tempNativeInterstitialAds = new ArrayList<>();
            AdLogger.log("步骤2.2.1.1.4：Ad对象初始化-FB-new对象-native全屏-开始");
            for (int r = 0; r < config.nativeFullGroups.size(); r++) {
                int index = 0;
                for (String placement : config.nativeFullGroups.get(r).ids) {
                    NativeAdEntry e = new NativeAdEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    e.adId = placement;
                    e.group = r;
                    e.index = index;
                    tempNativeInterstitialAds.add(e);
                    index++;
                }
            }
            this.nativeInterstitialAds = tempNativeInterstitialAds;
            AdLogger.log("步骤2.2.1.1.4：Ad对象初始化-FB-new对象-native全屏-结束");
            ArrayList<RewardedVideoEntry> tempRewardedAds = new ArrayList<>();
            AdLogger.log("步骤2.2.1.1.5：Ad对象初始化-FB-new对象-video-开始");
            for (int r = 0; r < config.videoGroups.size(); r++) {
                int index = 0;
                for (String placement : config.videoGroups.get(r).ids) {
                    RewardedVideoEntry e = new RewardedVideoEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    e.adId = placement;
                    e.group = r;
                    e.index = index;
                    tempRewardedAds.add(e);
                    index++;
                }
            }
            rewardedAds = tempRewardedAds;
            ArrayList<NativeAdEntry> tempNativeBannerAds = new ArrayList<>();
            AdLogger.log("步骤2.2.1.1.5：Ad对象初始化-FB-new对象-native banner-开始");
            for (int r = 0; r < config.nativeBannerGroups.size(); r++) {
                int index = 0;
                for (String placement : config.nativeBannerGroups.get(r).ids) {
                    NativeAdEntry e = new NativeAdEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    e.adId = placement;
                    e.group = r;
                    e.index = index;
                    tempNativeBannerAds.add(e);
                    index++;
                }
            }
            this.nativeBannerAds=tempNativeBannerAds;
            ArrayList<NativeBannerEntry> tempNativeBannerViewAds = new ArrayList<>();
            AdLogger.log("步骤2.2.1.1.5：Ad对象初始化-FB-new对象-native banner-开始");
            for (int r = 0; r < config.nativeBannerViewGroups.size(); r++) {
                int index = 0;
                for (String placement : config.nativeBannerViewGroups.get(r).ids) {
                    NativeBannerEntry e = new NativeBannerEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    e.adId = placement;
                    e.group = r;
                    e.index = index;
                    tempNativeBannerViewAds.add(e);
                    index++;
                }
            }
            this.nativeBannerViewAds=tempNativeBannerViewAds;
            AdLogger.log("步骤2.2.1.1.5：Ad对象初始化-FB-new对象-video-结束");
            // Test devices are added only after every list is built. When any earlier step throws,
            // this loop does not run.
            for (String s : AdManager.getDeviceList(AdConstants.testDeviceIds)) {
                AdSettings.addTestDevice(s);
            }
        } catch (Exception e) {
            AdLogger.log("步骤2.2.1.1：Ad对象初始化-FB-new对象-识别原因(" + e.getMessage()+")");
        }
        // Created outside the try, so the handler exists even when reading the config failed.
        // Every listener relies on it to post the next load.
        mainHandler = new Handler(Looper.getMainLooper());
        AdLogger.log("步骤2.2.1.1：Ad对象初始化-FB-new对象-结束");
    }
    /**
     * Rebuilds every kind except banners from the current config. For each kind it keeps the first
     * loaded entry, together with its SDK ad and state, and then appends one fresh entry per
     * configured id, skipping only a fresh entry equal in id, group and index to the kept one. For
     * example, an old native list with loaded (b,0,1) and config [[a, b], [c]] gives [b, a, c],
     * with b first. Counters and the backoff map are left as they are, and an exception ends the
     * merge without any log.
     */
    public void mergeAdLists(){
        try {
            AdConfig config = AdManager.getInstance(this.context).getConfig();
            // Interstitial
            ArrayList<InterstitialEntry> tempInterstitialAds = new ArrayList<>();
            // The break keeps at most one loaded entry per kind. Any other loaded entries are
            // dropped from the list, along with their SDK ads.
            for (InterstitialEntry ie : this.interstitialAds) {
                if (ie.loaded) {
                    AdManager.getInstance(this.context).logDebug("Reuse Full Ad, position=" + ie.group + ", index=" + ie.index + ", id=" + ie.adId);
                    tempInterstitialAds.add(ie);
                    break;
                }
            }
            // Fresh entries are numbered exactly as in the constructor. That is what lets the
            // duplicate check compare adId, group and index together.
            for (int r = 0; r < config.fullGroups.size(); r++) {
                int index = 0;
                for (String placement : config.fullGroups.get(r).ids) {
                    InterstitialEntry newIe = new InterstitialEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    newIe.adId = placement;
                    newIe.group = r;
                    newIe.index = index++;
                    boolean exist = false;
                    // The list being built starts with at most the kept entry, and fresh entries
                    // all differ from each other in group or index. This check can therefore only
                    // match the kept entry.
                    for (InterstitialEntry ie : tempInterstitialAds) {
                        if (ie.adId.equals(newIe.adId) && ie.group == newIe.group && ie.index == newIe.index) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        tempInterstitialAds.add(newIe);
                    }
                }
            }
            // The field is replaced in one assignment, so later loaders see either the whole old
            // list or the whole new one. An entry that was still loading is left out, because it
            // was not loaded; if its request later succeeds, its onAdLoaded adds it back.
            this.interstitialAds = tempInterstitialAds;
            // Native
            ArrayList<NativeAdEntry> tempNativeAds = new ArrayList<>();
            for (NativeAdEntry nae : this.nativeAds) {
                if (nae.loaded) {
                    AdManager.getInstance(this.context).logDebug("Reuse Native Ad, position=" + nae.group + ", index=" + nae.index + ", id=" + nae.adId);
                    tempNativeAds.add(nae);
                    break;
                }
            }
            for (int r = 0; r < config.nativeGroups.size(); r++) {
                int index = 0;
                for (String placement : config.nativeGroups.get(r).ids) {
                    NativeAdEntry newNae = new NativeAdEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    newNae.adId = placement;
                    newNae.group = r;
                    newNae.index = index++;
                    boolean exist = false;
                    for (NativeAdEntry nae : tempNativeAds) {
                        if (nae.adId.equals(newNae.adId) && nae.group == newNae.group && nae.index == newNae.index) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        tempNativeAds.add(newNae);
                    }
                }
            }
            this.nativeAds = tempNativeAds;
            // Native Interstitial
            ArrayList<NativeAdEntry> tempNativeInterstitialAds = new ArrayList<>();
            for (NativeAdEntry nae : this.nativeInterstitialAds) {
                if (nae.loaded) {
                    tempNativeInterstitialAds.add(nae);
                    break;
                }
            }
            for (int r = 0; r < config.nativeFullGroups.size(); r++) {
                int index = 0;
                for (String placement : config.nativeFullGroups.get(r).ids) {
                    NativeAdEntry newNae = new NativeAdEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    newNae.adId = placement;
                    newNae.group = r;
                    newNae.index = index++;
                    boolean exist = false;
                    for (NativeAdEntry nae : tempNativeInterstitialAds) {
                        if (nae.adId.equals(newNae.adId) && nae.group == newNae.group && nae.index == newNae.index) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        tempNativeInterstitialAds.add(newNae);
                    }
                }
            }
            this.nativeInterstitialAds = tempNativeInterstitialAds;
            // Rewarded Video
            ArrayList<RewardedVideoEntry> tempRewardedAds = new ArrayList<>();
            for (RewardedVideoEntry rve : this.rewardedAds) {
                if (rve.loaded) {
                    tempRewardedAds.add(rve);
                    break;
                }
            }
            for (int r = 0; r < config.videoGroups.size(); r++) {
                int index = 0;
                for (String placement : config.videoGroups.get(r).ids) {
                    RewardedVideoEntry newRve = new RewardedVideoEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    newRve.adId = placement;
                    newRve.group = r;
                    newRve.index = index++;
                    boolean exist = false;
                    for (RewardedVideoEntry rve : tempRewardedAds) {
                        if (rve.adId.equals(newRve.adId) && rve.group == newRve.group && rve.index == newRve.index) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        tempRewardedAds.add(newRve);
                    }
                }
            }
            this.rewardedAds = tempRewardedAds;
            // Native Banner
            ArrayList<NativeAdEntry> tempNativeBannerAds = new ArrayList<>();
            for (NativeAdEntry nae : this.nativeBannerAds) {
                if (nae.loaded) {
                    tempNativeBannerAds.add(nae);
                    break;
                }
            }
            for (int r = 0; r < config.nativeBannerGroups.size(); r++) {
                int index = 0;
                for (String placement : config.nativeBannerGroups.get(r).ids) {
                    NativeAdEntry newNae = new NativeAdEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    newNae.adId = placement;
                    newNae.group = r;
                    newNae.index = index++;
                    boolean exist = false;
                    for (NativeAdEntry nae : tempNativeBannerAds) {
                        if (nae.adId.equals(newNae.adId) && nae.group == newNae.group && nae.index == newNae.index) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        tempNativeBannerAds.add(newNae);
                    }
                }
            }
            this.nativeBannerAds = tempNativeBannerAds;
            // Native Banner View
            ArrayList<NativeBannerEntry> tempNativeBannerViewAds = new ArrayList<>();
            for (NativeBannerEntry nbe : this.nativeBannerViewAds) {
                if (nbe.loaded) {
                    tempNativeBannerViewAds.add(nbe);
                    break;
                }
            }
            for (int r = 0; r < config.nativeBannerViewGroups.size(); r++) {
                int index = 0;
                for (String placement : config.nativeBannerViewGroups.get(r).ids) {
                    NativeBannerEntry newNbe = new NativeBannerEntry();
                    AdManager.getInstance(this.context).registerAd(placement);
                    newNbe.adId = placement;
                    newNbe.group = r;
                    newNbe.index = index++;
                    boolean exist = false;
                    for (NativeBannerEntry nbe : tempNativeBannerViewAds) {
                        if (nbe.adId.equals(newNbe.adId) && nbe.group == newNbe.group && nbe.index == newNbe.index) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        tempNativeBannerViewAds.add(newNbe);
                    }
                }
            }
            this.nativeBannerViewAds = tempNativeBannerViewAds;
        }catch (Exception e){

        }
    }
    /**
     * Clears only failCount, so a kind that hit maxFailures can load again. Cursors, load
     * counts, requesting flags and the preload counters are untouched.
     */
    public void resetLoadCounters() {
        this.interstitialState.failCount = 0;
        this.nativeState.failCount = 0;
        this.rewardedState.failCount = 0;
        this.bannerState.failCount = 0;
        this.nativeBannerState.failCount = 0;
        this.nativeBannerViewState.failCount = 0;
        this.nativeInterstitialState.failCount = 0;
    }
    /**
     * Returns the callback set by the most recent loadingMode 1 interstitial show, or null if no
     * such show has happened.
     */
    public AdCallbacks.OnReadyToShowCallback getAdCallback() {
        return adCallback;
    }
    /**
     * Replaces any earlier callback. showInterstitialAd calls this right after starting
     * LoadingActivity, so only the latest deferred show is kept.
     */
    public void setAdCallback(AdCallbacks.OnReadyToShowCallback adCallback) {
        this.adCallback = adCallback;
    }
    /**
     * Receives load, failure, click, display, show and close events for every kind. Every call
     * site checks it for null, so it may stay unset.
     */
    public void setEventListener(AdEventListener eventListener){
        this.eventListener=eventListener;
    }
    /**
     * Read only at the start of loadBanner. Turning it off stops new requests, but it does not
     * unload banners that are already loaded or stop a refresh that is already scheduled.
     */
    public void setBannerEnabled(boolean enabled){
        this.bannerEnabled=enabled;
    }
    public void setNativeEnabled(boolean enabled){
        this.nativeEnabled=enabled;
    }
    public void setInterstitialEnabled(boolean enabled){
        this.interstitialEnabled=enabled;
    }
    public void setNativeInterstitialEnabled(boolean enabled){
        this.nativeInterstitialEnabled=enabled;
    }
    public void setNativeBannerEnabled(boolean enabled){
        this.nativeBannerEnabled=enabled;
    }
    public void setRewardedEnabled(boolean enabled){
        this.rewardedEnabled=enabled;
    }

    /**
     * Returns true when at least one banner is loaded and its id is not blocked by AdManager.
     * Entries are checked in list order, and a null list gives false.
     */
    public boolean hasBannerAd() {
        if (this.bannerAds == null) { return false; }
        for (int i = 0; i < this.bannerAds.size(); i++) {
            if (isBannerUsable(this.bannerAds.get(i))) {
                return true;
            }
        }
        return false;
    }
    /**
     * Banners are matched on group and on index within the group.
     */
    public boolean hasBannerAt(int group, int index){
        if (this.bannerAds==null){return false;}
        for (int i = 0; i < this.bannerAds.size(); i++) {
            BannerEntry entry = this.bannerAds.get(i);
            if (entry.group == group && entry.index == index) {
                if (isBannerUsable(entry)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Blocking takes precedence over loaded. A blocked id therefore reads as unusable even while
     * its AdView holds a loaded ad.
     */
    private boolean isBannerUsable(BannerEntry ad) {
        if (ad == null) { return false; }
        if (AdManager.getInstance(this.context).isAdIdBlocked(ad.adId)) { return false; }
        return ad.loaded;
    }
    /**
     * Needs an entry that is loaded, not blocked and ready without force. A native banner whose
     * container is still attached to a window, or that was clicked, counts as not ready.
     */
    public boolean hasNativeBannerAd() {
        if (this.nativeBannerAds == null || this.nativeBannerAds.size() == 0) { return false; }
        for (int i = 0; i < this.nativeBannerAds.size(); i++) {
            NativeAdEntry ad = this.nativeBannerAds.get(i);
            if (isNativeUsable(ad)) {
                if (this.isNativeReady(ad, false, false)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * force only waives the reshow window. An entry that is unloaded, clicked, blocked or still
     * attached in its container is rejected either way.
     */
    public boolean hasNativeBannerAt(int group, int index, boolean force){
        if (this.nativeBannerAds==null){return false;}
        for (int i = 0; i < this.nativeBannerAds.size(); i++) {
            NativeAdEntry na = this.nativeBannerAds.get(i);
            if (na.group == group && na.index == index) {
                if (isNativeUsable(na)) {
                    if (isNativeReady(na, force, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Unlike the other checks, this one tests only loaded. There is no block test and no readiness
     * test for native banner views.
     */
    public boolean hasNativeBannerViewAd(){
        if (this.nativeBannerViewAds==null){return false;}
        for (int i = 0; i < this.nativeBannerViewAds.size(); i++) {
            NativeBannerEntry ad = this.nativeBannerViewAds.get(i);
            if (ad.loaded) {
                return true;
            }
        }
        return false;
    }
    public boolean hasNativeBannerViewAt(int group, int index){
        if (this.nativeBannerViewAds==null){return false;}
        for (int i = 0; i < this.nativeBannerViewAds.size(); i++) {
            NativeBannerEntry na = this.nativeBannerViewAds.get(i);
            if (na.group == group && na.index == index) {
                if (na.loaded) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Uses the same usable-then-ready test as hasNativeBannerAd, but over nativeAds. A native ad
     * stays loaded after its impression, so it remains ready here only within
     * impressionIntervalMs.
     */
    public boolean hasNativeAd() {
        if (this.nativeAds == null || this.nativeAds.size() == 0) { return false; }
        for (int i = 0; i < this.nativeAds.size(); i++) {
            NativeAdEntry ad = this.nativeAds.get(i);
            if (isNativeUsable(ad)) {
                if (this.isNativeReady(ad, false, false)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Matches one entry by group and index. force lets that entry pass even when it was shown
     * longer ago than impressionIntervalMs.
     */
    public boolean hasNativeAdAt(int group, int index, boolean force){
        if (this.nativeAds==null){return false;}
        for (int i = 0; i < this.nativeAds.size(); i++) {
            NativeAdEntry na = this.nativeAds.get(i);
            if (na.group == group && na.index == index) {
                if (isNativeUsable(na)) {
                    if (isNativeReady(na, force, false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Shared by the native and native banner checks. It is the block-and-loaded half of readiness;
     * isNativeReady adds the click, container and time tests.
     */
    public boolean isNativeUsable(NativeAdEntry ad) {
        if (ad == null) { return false; }
        if (AdManager.getInstance(this.context).isAdIdBlocked(ad.adId)) { return false; }
        return ad.loaded;
    }
    /**
     * Ready means not clicked, loaded, and its container either absent or not in use. The
     * container test is skipped when skipContainerCheck is true. In addition, the ad must be
     * forced, never shown, or shown less than impressionIntervalMs ago. For example, with
     * impressionIntervalMs 60000 and an impression at time t, the ad stays ready until t+60000.
     * After that it is not ready unless forced.
     */
    private boolean isNativeReady(NativeAdEntry ad, boolean force, boolean skipContainerCheck) {
        AdConfig config = AdManager.getInstance(this.context).getConfig();
        return (!ad.clicked && ad.loaded && (skipContainerCheck || ad.container == null || !ad.container.isAttached())) && (force || !ad.shown || (System.currentTimeMillis() - ad.shownTime) < (config.settings.impressionIntervalMs));
    }
    /**
     * The loop condition tests the list for null on every pass, so a null list yields false
     * without entering the loop.
     */
    public boolean hasInterstitialAd() {
        for (int i = 0; this.interstitialAds != null && i < this.interstitialAds.size(); i++) {
            if (isInterstitialUsable(this.interstitialAds.get(i))) {
                return true;
            }
        }
        return false;
    }
    /**
     * Matches on group only. The first usable entry of that group, at any index, is enough to
     * return true.
     */
    public boolean hasInterstitialAt(int group){
        if (this.interstitialAds==null){return false;}
        for (int i = 0; i < this.interstitialAds.size(); i++) {
            InterstitialEntry ie = this.interstitialAds.get(i);
            if (ie.group == group) {
                if (isInterstitialUsable(ie)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Matches on both group and index, like hasBannerAt. At most one entry per list can match.
     */
    public boolean hasInterstitialAtIndex(int group, int index){
        if (this.interstitialAds==null){return false;}
        for (int i = 0; i < this.interstitialAds.size(); i++) {
            InterstitialEntry ie = this.interstitialAds.get(i);
            if (ie.group == group && ie.index == index) {
                if (isInterstitialUsable(ie)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Also requires an InterstitialAd object. That object exists only after loadInterstitialAd has
     * run at least once for the entry.
     */
    public boolean isInterstitialUsable(InterstitialEntry ad) {
        if (ad == null || ad.interstitialAd == null) { return false; }
        if (AdManager.getInstance(this.context).isAdIdBlocked(ad.adId)) { return false; }
        return ad.loaded;
    }
    /**
     * A native interstitial is unloaded by its first impression callback, so a loaded, unblocked
     * entry is enough here. No readiness test is applied.
     */
    public boolean hasNativeInterstitialAd() {
        for (int i = 0; this.nativeInterstitialAds != null && i < this.nativeInterstitialAds.size(); i++) {
            NativeAdEntry entry = this.nativeInterstitialAds.get(i);
            if (isNativeInterstitialUsable(entry)) {
                return true;
            }
        }
        return false;
    }
    public boolean hasNativeInterstitialAt(int group){
        if (this.nativeInterstitialAds==null){return false;}
        for (int i = 0; i < this.nativeInterstitialAds.size(); i++) {
            NativeAdEntry na = this.nativeInterstitialAds.get(i);
            if (na.group == group) {
                if (isNativeInterstitialUsable(na)) {
                    return true;
                }
            }
        }
        return false;
    }
    public boolean hasNativeInterstitialAtIndex(int group, int index){
        if (this.nativeInterstitialAds==null){return false;}
        for (int i = 0; i < this.nativeInterstitialAds.size(); i++) {
            NativeAdEntry entry = this.nativeInterstitialAds.get(i);
            if (entry.group == group && entry.index == index) {
                if (isNativeInterstitialUsable(entry)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Same test as isNativeUsable. It is kept separate so the native interstitial path does not
     * depend on the readiness rules of the other native kinds.
     */
    private boolean isNativeInterstitialUsable(NativeAdEntry ad) {
        if (ad == null) { return false; }
        if (AdManager.getInstance(this.context).isAdIdBlocked(ad.adId)) { return false; }
        return ad.loaded;
    }

    /**
     * Returns the stored AdView of the first loaded, unblocked banner, or null. The same view
     * object comes back on every call until a refresh reloads it. An Android view can have only
     * one parent, so a caller must detach it from any earlier parent before adding it elsewhere.
     */
    public View getBannerView() {
        for (int i = 0; this.bannerAds != null && i < this.bannerAds.size(); i++) {
            if (this.bannerAds.get(i).loaded && !AdManager.getInstance(this.context).isAdIdBlocked(this.bannerAds.get(i).adId)) {
                // getLastShownAdId is read before recordShown is called with the new id. The two
                // ids are then logged together in the form old=>new.
                String currentAdId = AdManager.getInstance(this.context).getLastShownAdId();
                String newAdId = bannerAds.get(i).adId;
                AdManager.getInstance(this.context).recordShown(newAdId);
                AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "获取Banner", newAdId);
                AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "替换Banner", currentAdId+"=>"+newAdId);
                return this.bannerAds.get(i).adView;
            }
        }
        return null;
    }
    /**
     * Same as getBannerView, but only the entry at the given group and index is considered.
     */
    public View getBannerViewAt(int group, int index){
        for (int i = 0; this.bannerAds != null && i < this.bannerAds.size(); i++) {
            BannerEntry be = this.bannerAds.get(i);
            if (be.group == group && be.index == index) {
                if (be.loaded && !AdManager.getInstance(this.context).isAdIdBlocked(this.bannerAds.get(i).adId)) {
                    String currentAdId = AdManager.getInstance(this.context).getLastShownAdId();
                    String newAdId = be.adId;
                    AdManager.getInstance(this.context).recordShown(newAdId);
                    AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "获取Banner", newAdId);
                    AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "替换Banner", currentAdId + "=>" + newAdId);
                    return be.adView;
                }
            }
        }
        return null;
    }
    /**
     * Serves the first usable and ready native banner. The entry is bound to the 50 layout when
     * its height differs from 50. Because onAdLoaded resets height to 0, each newly loaded ad is
     * bound once, and later calls reuse its container until the next load.
     */
    public NativeAdContainer getNativeBannerView(){
        if (this.nativeBannerAds.size() == 0) { return null; }
            for (int r = 0; r < this.nativeBannerAds.size(); r++) {
            NativeAdEntry ad = this.nativeBannerAds.get(r);
            if (isNativeUsable(ad)) {
                if (this.isNativeReady(ad, false, false)) {
                    // A bind that throws is only logged and leaves height unchanged, so the next
                    // call tries to bind again. The container field is returned in either case.
                    if (50 != ad.height) {
                        this.bindNativeView(ad,ad.group,50, NativeStyle.StyleNull);
                    }
                        String currentAdId = AdManager.getInstance(this.context).getLastShownAdId();
                        String newAdId = ad.adId;
                        AdManager.getInstance(this.context).recordShown(newAdId);
                        AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "获取Banner", newAdId);
                        AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "替换Banner", currentAdId+"=>"+newAdId);
                        return ad.container;
                }
            }
        }
        return null;
    }
    /**
     * Same as getNativeBannerView, restricted to the entry at group and index. The readiness test
     * runs without force.
     */
    public NativeAdContainer getNativeBannerViewAt(int group,int index){
        if (this.nativeBannerAds.size() == 0) { return null; }
            for (int i = 0; i < this.nativeBannerAds.size(); i++) {
            NativeAdEntry na  = this.nativeBannerAds.get(i);
            if (na.group == group && na.index == index) {
                if (isNativeUsable(na)) {
                    if (isNativeReady(na, false, false)) {
                        if (50 != na.height) {
                            this.bindNativeView(na, na.group, 50, NativeStyle.StyleNull);
                        }
                            String currentAdId = AdManager.getInstance(this.context).getLastShownAdId();
                            String newAdId = na.adId;
                            AdManager.getInstance(this.context).recordShown(newAdId);
                            AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "获取Banner", newAdId);
                            AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "替换Banner", currentAdId + "=>" + newAdId);
                            return na.container;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Serves the first loaded native banner view entry, with no block or readiness test. It binds
     * the entry through bindNativeBannerView when height is not yet 50. loaded stays true until
     * the first impression callback, so repeat calls before then return the same container.
     */
    public NativeAdContainer getNativeBannerViewAd() {
        if (nativeBannerViewAds.size() == 0) { return null; }
        for (int i = 0; i < nativeBannerViewAds.size(); i++) {
            NativeBannerEntry ad = nativeBannerViewAds.get(i);
            if (ad.loaded) {
                    if (50 != ad.height) {
                        this.bindNativeBannerView(ad, ad.group);
                    }
                        String currentAdId = AdManager.getInstance(this.context).getLastShownAdId();
                        String newAdId = ad.adId;
                        AdManager.getInstance(this.context).recordShown(newAdId);
                        AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "获取Banner", newAdId);
                        AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "替换Banner", currentAdId+"=>"+newAdId);
                        return ad.container;
            }
        }
        return null;
    }
    /**
     * Same as getNativeBannerViewAd, restricted to the entry at the given group and index.
     */
    public NativeAdContainer getNativeBannerViewAdAt(int group, int index){
        if (nativeBannerViewAds.size() == 0) { return null; }
        for (int i = 0; i < this.nativeBannerViewAds.size(); i++) {
            NativeBannerEntry ad = nativeBannerViewAds.get(i);
            if (ad.group == group && ad.index == index) {
                if (ad.loaded) {
                    if (50 != ad.height) {
                        this.bindNativeBannerView(ad, ad.group);
                    }
                        String currentAdId = AdManager.getInstance(this.context).getLastShownAdId();
                        String newAdId = ad.adId;
                        AdManager.getInstance(this.context).recordShown(newAdId);
                        AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "获取Banner", newAdId);
                        AdManager.getInstance(this.context).logEvent("ADSDK_广告位", "替换Banner", currentAdId+"=>"+newAdId);
                        return ad.container;
                }
            }
        }
        return null;
    }
    /**
     * Shows only the first usable interstitial in list order. When none is usable, nothing happens
     * and no listener event fires.
     */
    public void showInterstitial(final String place) {
        if (this.interstitialAds==null){return;}
        for (int i = 0; this.interstitialAds != null && i < this.interstitialAds.size(); i++) {
            final InterstitialEntry ie = this.interstitialAds.get(i);
            if (isInterstitialUsable(ie)) {
                this.showInterstitialAd(ie,place);
                break;
            }
        }
    }
    /**
     * Picks the first usable entry within group, whatever its index within that group.
     */
    public void showInterstitialAt(int group,final String place){
        if (this.interstitialAds==null){return;}
        for (int i = 0; this.interstitialAds != null && i < this.interstitialAds.size(); i++) {
            final InterstitialEntry ie = this.interstitialAds.get(i);
            if (ie.group == group && isInterstitialUsable(ie)) {
                this.showInterstitialAd(ie,place);
                break;
            }
        }
    }
    /**
     * Targets exactly one slot. If that slot is not usable, nothing is shown and no event fires.
     */
    public void showInterstitialAtIndex(int group,int index, final String place){
        if (this.interstitialAds==null){return;}
        for (int i = 0; this.interstitialAds != null && i < this.interstitialAds.size(); i++) {
            final InterstitialEntry ie = this.interstitialAds.get(i);
            if (ie.group == group && ie.index == index && isInterstitialUsable(ie)) {
                this.showInterstitialAd(ie,place);
                break;
            }
        }
    }
    /**
     * Chooses how to show the entry. With no placement stat, with revenueThreshold 0, or with
     * revenue at or below the threshold, the ad is shown at once. Above the threshold, a
     * forceShowPercent draw may set AdManager.forceNextShow; loadingMode 1 then goes through
     * LoadingActivity, and other modes show at once with pendingShow set. For example, threshold
     * 0.5, revenue 0.8 and forceShowPercent 30 set the flag on about 30 of 100 calls. Any
     * exception is reported as onAdClosed for the entry's group.
     */
    private void showInterstitialAd(final InterstitialEntry ie, final String place) {
        try {
            AdConfig config = AdManager.getInstance(this.context).getConfig();
            double adRevenue = 0;
            AdPlacementStat stat = AdManager.getInstance(this.context).getPlacementStat(ie.adId);
            if (stat != null) {
                adRevenue = stat.revenue;
            }
            Random r = new Random();
            if (config.settings.revenueThreshold > 0 && adRevenue > config.settings.revenueThreshold) {
                // All three settings must be positive. nextInt(100) gives 0 to 99, so
                // forceShowPercent 100 always passes and forceShowPercent 1 passes only when the
                // draw is 0.
                if (config.settings.forceShowSwitch > 0 && config.settings.forceShowPercent > 0 && config.settings.forceShowPercent > r.nextInt(100)) {
                    AdManager.forceNextShow = true;
                }
                if (config.settings.loadingMode == 1) {
                    // The direct show applies only when loadingChance wins the draw and
                    // LoadingActivity is already on screen. Otherwise LoadingActivity is launched
                    // and the show waits for onReady.
                    if (config.settings.loadingChance > 0 && r.nextInt(100) < config.settings.loadingChance) {
                        if (LoadingActivity.isShowing(this.context)) {
                            try {
                                currentInterstitialPlacement=place;
                                ie.interstitialAd.show();
                                return;
                            } catch (Exception e) {
                                // After a failed direct show is reported, control falls through to
                                // the deferred path below. LoadingActivity is launched and the
                                // same entry is queued for onReady.
                                if (this.eventListener != null) {
                                    this.eventListener.onAdClosed(AdPlacement.FULL, ie.group);
                                }
                            }
                        }
                    }
                    // The ad is not shown at this point. The callback stored next holds the entry
                    // and the placement, and calls show when onReady runs.
                    this.launchLoadingActivity();
                    this.setAdCallback(new AdCallbacks.OnReadyToShowCallback() {
                        @Override
                        public void onReady() {
                                // A show that throws inside the callback is reported as onAdClosed
                                // for the entry's group.
                                try {
                                    currentInterstitialPlacement=place;
                                    ie.interstitialAd.show();
                                } catch (Exception e) {
                                    if (eventListener != null) {
                                        eventListener.onAdClosed(AdPlacement.FULL, ie.group);
                                    }
                                }
                        }
                    });
                } else {
                    try {
                        // pendingShow makes the first impression callback for this ad launch
                        // LoadingActivity after the ad is on screen, unless LoadingActivity is
                        // already showing.
                        ie.pendingShow=true;
                        currentInterstitialPlacement=place;
                        ie.interstitialAd.show();
                    } catch (Exception e) {
                        if (eventListener != null) {
                            eventListener.onAdClosed(AdPlacement.FULL, ie.group);
                        }
                    }
                }
            } else {
                // Below the threshold, the placement is recorded and the ad is shown directly. An
                // exception here is caught by the outer handler, which reports onAdClosed.
                currentInterstitialPlacement=place;
                ie.interstitialAd.show();
            }
        } catch (Exception e) {
            if (eventListener != null) {
                eventListener.onAdClosed(AdPlacement.FULL, ie.group);
            }
        }
    }
    /**
     * Hands the first usable native interstitial to FacebookAdActivity through showNativeAd. The
     * entry stays loaded until its first impression callback, so a second call before then opens
     * the same ad again.
     */
    public void showNativeInterstitial(String place) {
        if (this.nativeInterstitialAds==null){return;}
        for (int i = 0; i < this.nativeInterstitialAds.size(); i++) {
            NativeAdEntry nae = this.nativeInterstitialAds.get(i);
            if (this.isNativeInterstitialUsable(nae)) {
                this.showNativeAd(nae, place);
                break;
            }
        }
    }
    /**
     * Restricts the choice to group; the first usable entry there wins, at any index.
     */
    public void showNativeInterstitialAt(int group, String place){
        if (this.nativeInterstitialAds==null){return;}
        for (int i = 0; i < this.nativeInterstitialAds.size(); i++) {
            NativeAdEntry nae = this.nativeInterstitialAds.get(i);
            if (nae.group == group && this.isNativeInterstitialUsable(nae)) {
                this.showNativeAd(nae, place);
                break;
            }
        }
    }
    public void showNativeInterstitialAtIndex(int group,int index, String place){
        if (this.nativeInterstitialAds==null){return;}
        for (int i = 0; i < this.nativeInterstitialAds.size(); i++) {
            NativeAdEntry nae = this.nativeInterstitialAds.get(i);
            if (nae.group == group && nae.index == index && this.isNativeInterstitialUsable(nae)) {
                this.showNativeAd(nae, place);
                break;
            }
        }
    }

    /**
     * Passes the SDK ad and its ids to FacebookAdActivity through static fields. The fields are
     * set before startActivity, so they already hold this ad when the new activity starts. A null
     * or unloaded entry is ignored, and place is kept in the entry's placement field.
     */
    public void showNativeAd(NativeAdEntry e, String place) {
        if (e == null) { return; }
        if (e.loaded) {
            e.placement = place;
            FacebookAdActivity.nativeAd = e.nativeAd;
            FacebookAdActivity.adId = e.adId;
            FacebookAdActivity.group = e.group;
            FacebookAdActivity.index = e.index;
            Intent intent = new Intent(this.context, FacebookAdActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }
    /**
     * Opens FacebookAdActivity with the first native entry that hasNativeAdAt accepts for its own
     * group and index. The entry is marked unloaded first, so it cannot be served again.
     * loadedCount is not lowered here; the impression callback lowers it.
     */
    public void launchNativeActivity() {
        for (int i = 0; i < this.nativeAds.size(); i++) {
            NativeAdEntry e = this.nativeAds.get(i);
            if (this.hasNativeAdAt(e.group, e.index, false)) {
                e.loaded=false;
                FacebookAdActivity.nativeAd = e.nativeAd;
                FacebookAdActivity.adId = e.adId;
                FacebookAdActivity.group = e.group;
                FacebookAdActivity.index = e.index;
                Intent intent = new Intent(this.context, FacebookAdActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
                break;
            }
        }
    }
    /**
     * Starts at most one banner request per call. It returns early when the list is null or empty,
     * when banners are disabled, when AdManager reports ads disabled, when a finished round is
     * still waiting, when a request is in flight and not timed out, when bannerLimit banners are
     * held, or when maxFailures rounds have failed. Otherwise it requests the first entry from the
     * cursor that is neither loaded nor loading, has an id and is not in backoff. The listener in
     * loadBannerAd calls back here to continue the round.
     */
    public void loadBanner() {
        if (this.bannerAds==null||this.bannerAds.size()==0){return;}
        if (!bannerEnabled) { return; }
        if (AdManager.getInstance(this.context).isAdsDisabled()) { return; }
        final AdConfig config = AdManager.getInstance(this.context).getConfig();
        // A cursor past the end means a round has finished. A new round starts at 0 only after
        // roundWaitSeconds have passed since roundStartTime. For example, with an interval of 60
        // and a round end at 100000 ms, a call at 130000 returns and a call at 160000 restarts.
        if (this.bannerState.index >= this.bannerAds.size()) {
            if ((System.currentTimeMillis() - this.bannerState.roundStartTime) < (config.settings.roundWaitSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("FacebookBanner一轮结束，重新请求");
            this.bannerState.index = 0;
        }
        // A request older than requestTimeoutSeconds stops holding the cursor, which moves one
        // step and wraps to 0. For example, with 3 entries, a timeout at index 2 moves it to 0.
        // The timed-out entry keeps loading true, so the scan skips it until its own callback
        // arrives.
        if (this.bannerState.loading) {
            if ((System.currentTimeMillis() - this.bannerState.requestTime) < (config.settings.requestTimeoutSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("FacebookBanner请求超时，请求下一个");
            this.bannerState.index = (bannerState.index + 1) % this.bannerAds.size();
        }
        // For example, bannerLimit 1 stops requests while one banner is loaded. The refresh
        // scheduled after an impression lowers loadedCount and calls back in.
        if (this.bannerState.loadedCount >= config.settings.bannerLimit) { return; }
        // failCount rises only when a whole round fails, so maxFailures 3 allows three full failed
        // rounds. After that, only resetLoadCounters lets banners load again.
        if (this.bannerState.failCount >= config.settings.maxFailures) { return; }
        // The scan stops at the end of the list without wrapping. If every remaining entry is
        // skipped, nothing is requested and the cursor stays where it was, so the next call scans
        // the same range.
        for (int i = this.bannerState.index; i < this.bannerAds.size(); i++) {
            BannerEntry entry = bannerAds.get(i);
            if (!entry.loaded && !entry.loading && !TextUtils.isEmpty(entry.adId)) {
                Long preErrorTime = this.failedRequestTimes.get(entry.adId);
                // For example, with noFillRetrySeconds 120 and a failure at time t, this id is
                // skipped until t+120000 ms. A skipped id is not counted as a failure.
                if (preErrorTime != null && (System.currentTimeMillis() - preErrorTime) < (config.settings.noFillRetrySeconds * 1000)) {
                    continue;
                }
                // The cursor is set to the requested position, so the failure handler's increment
                // moves past exactly this entry.
                loadBannerAd(entry, 0);
                this.bannerState.index = i;
                // Requesting the last entry stamps roundStartTime, so the round interval counts from
                // the final request of the round, not from its failure.
                if (i >= bannerAds.size() - 1) {
                    this.bannerState.roundStartTime = System.currentTimeMillis();
                }
                break;
            }
        }
    }
    /**
     * Marks the entry and the banner counter as loading, both stamped with the same time. On the
     * entry's first request it creates the AdView and attaches the listener. Every call then asks
     * the view to load, and later requests reuse the view and its listener.
     */
    private void loadBannerAd(final BannerEntry entry, long delay) {
        if (entry == null) { return; }
        long now = System.currentTimeMillis();
        entry.loading = true;
        entry.loadTime = now;
        this.bannerState.loading = true;
        this.bannerState.requestTime = now;
        if (entry.adView == null) {
            // The listener below captures this entry, so its callbacks update that entry object
            // wherever it sits in the list.
            entry.adView = new AdView(this.context, entry.adId, AdSize.BANNER_HEIGHT_50);
            entry.adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, final AdError error) {
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(entry.adId, false);
                    entry.loading = false;
                    entry.loaded = false;
                    entry.errorCode = error.getErrorCode();
                    // Only this error code starts the backoff that the loaders check. After any
                    // other error, the id can be requested again in the next round.
                    if (entry.errorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                        failedRequestTimes.put(entry.adId, System.currentTimeMillis());
                    }
                    if (eventListener != null) {
                        eventListener.onAdFailed(AdPlacement.BANNER, entry.group, error.getErrorMessage());
                    }
                    bannerState.loading = false;
                    // After a failure the next entry is tried at once through the handler. When
                    // the failure was on the last entry, the round is counted as failed and no
                    // retry is posted. For example, with entries [a, b, c] all failing, the cursor
                    // reaches 3 and failCount goes up by 1.
                    bannerState.index++;
                    if (bannerState.index < bannerAds.size()) {
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("FacebookBanner请求失败，请求下一个");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadBanner();
                            }
                        });
                    } else {
                        bannerState.failCount++;
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("FacebookBanner请求一轮结束");
                    }

                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // The load result is recorded with AdManager before the entry state changes.
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(entry.adId, true);
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_加载成功", "FB_BANNER", entry.adId);
                    entry.loaded=true;
                    entry.loading=false;
                    entry.shown=false;
                    entry.retryCount=0;
                    if (eventListener!=null){
                        eventListener.onAdLoaded(AdPlacement.BANNER, 0);
                    }
                    // The success handler updates the counter. loadedCount counts loaded banners
                    // against bannerLimit. The cursor goes back to 0 so the next load tries the
                    // highest priority entry first.
                    bannerState.loadedCount++;
                    bannerState.loading = false;
                    bannerState.index = 0;
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("FacebookBanner请求成功，重置");
                }
                @Override
                public void onAdClicked(Ad ad) {
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_点击", "FB_BANNER", entry.adId);
                    if (eventListener!=null){
                        eventListener.onAdClicked(AdPlacement.BANNER, 0);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // The shown flag makes only the first impression of each load count.
                    // onAdLoaded clears the flag for the next ad.
                    if (!entry.shown) {
                        if (eventListener != null) {
                            eventListener.onAdDisplayed(AdPlacement.BANNER, 0);
                        }
                        AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_显示", "FB_BANNER", entry.adId);
                        AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位", entry.adId, "显示_BANNER");
                        entry.shown = true;
                        // Resetting the cursor means the refresh below starts its scan from the
                        // highest priority entry.
                        bannerState.index = 0;
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("FacebookBanner展示，30秒后重新请求");
                        final AdConfig config = AdManager.getInstance(FacebookAdManager.this.context).getConfig();
                        // For example, bannerRefreshSeconds 30 runs the refresh 30000 ms after the
                        // first impression, on the main thread.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The refresh marks the entry unloaded and frees its slot in
                                // loadedCount, so loadBanner can request this entry or another one.
                                entry.loaded = false;
                                bannerState.loadedCount--;
                                loadBanner();
                            }
                        }, (config.settings.bannerRefreshSeconds * 1000));
                    }
                }
            });
        }
        // The load is issued on every call, including when an existing AdView and listener are
        // reused.
        entry.adView.loadAd();
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "FB_BANNER", entry.adId);
    }
    /**
     * Follows the same round, timeout, cap and backoff rules as loadBanner, with videoLimit as
     * the cap.
     */
    public void loadRewardedVideo() {
        if (this.rewardedAds==null||this.rewardedAds.size()==0){return;}
        if (!rewardedEnabled) { return; }
        if (AdManager.getInstance(this.context).isAdsDisabled()) { return; }
        final AdConfig config = AdManager.getInstance(this.context).getConfig();
        if (this.rewardedState.index >= this.rewardedAds.size()) {
            if ((System.currentTimeMillis() - this.rewardedState.roundStartTime) < (config.settings.roundWaitSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook视频一轮结束，重新请求");
            this.rewardedState.index = 0;
        }
        if (this.rewardedState.loading) {
            if ((System.currentTimeMillis() - this.rewardedState.requestTime) < (config.settings.requestTimeoutSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook视频请求超时，请求下一个");
            this.rewardedState.index = (rewardedState.index + 1) % this.rewardedAds.size();
        }
        if (this.rewardedState.loadedCount >= config.settings.videoLimit) { return; }
        if (this.rewardedState.failCount >= config.settings.maxFailures) { return; }
        for (int i = rewardedState.index; i < this.rewardedAds.size(); i++) {
            RewardedVideoEntry rve = rewardedAds.get(i);
            // An entry counts as a candidate only when it is idle and has an id. The backoff check
            // below can still skip it.
            if (!rve.loaded && !rve.loading && !TextUtils.isEmpty(rve.adId)) {
                Long preErrorTime = this.failedRequestTimes.get(rve.adId);
                if (preErrorTime != null && (System.currentTimeMillis() - preErrorTime) < (config.settings.noFillRetrySeconds * 1000)) {
                    continue;
                }
                loadRewardedAd(rve, 0);
                this.rewardedState.index = i;
                if (i >= rewardedAds.size() - 1) {
                    this.rewardedState.roundStartTime = System.currentTimeMillis();
                }
                break;
            }
        }
    }
    /**
     * Follows the same pattern as loadBannerAd. The RewardedVideoAd and its listener are created
     * once per entry and then reused, and each call marks the entry and the counter as loading
     * before loadAd is called.
     */
    private void loadRewardedAd(final RewardedVideoEntry rve, long delay) {
        if (rve == null) { return; }
        long now = System.currentTimeMillis();
        rve.loading = true;
        rve.requestTime = now;
        this.rewardedState.loading = true;
        this.rewardedState.requestTime = now;
        if (rve.rewardedAd == null) {
            rve.rewardedAd = new RewardedVideoAd(this.context, rve.adId);
            rve.rewardedAd.setAdListener(new RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(rve.adId, false);
                    rve.errorCode = error.getErrorCode();
                    if (rve.errorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                        failedRequestTimes.put(rve.adId, System.currentTimeMillis());
                    }

                    rve.loaded = false;
                    rve.loading = false;
                    if (eventListener != null) {
                        eventListener.onAdFailed(AdPlacement.VIDEO, rve.group, error.getErrorMessage());
                    }
                    rewardedState.loading = false;
                    rewardedState.index++;
                    if (rewardedState.index < rewardedAds.size()) {
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook视频请求失败，请求下一个");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadRewardedVideo();
                            }
                        });
                    } else {
                        rewardedState.failCount++;
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook视频请求一轮结束");
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // An entry missing from the list is added back so its loaded ad stays
                    // reachable; mergeAdLists, for example, leaves out entries that were still
                    // loading. indexOf compares by identity here, because the entry classes do not
                    // override equals.
                    if (rewardedAds.indexOf(rve) == -1) {
                        rewardedAds.add(rve);
                    }
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(rve.adId, true);
                    rve.loaded = true;
                    rve.loading = false;
                    // rewarded is cleared for each new ad, so the close callback can tell whether
                    // this particular video was completed.
                    rve.rewarded=false;
                    rve.retryCount=0;
                    if (eventListener!=null){
                        eventListener.onAdLoaded(AdPlacement.VIDEO,rve.group);
                    }
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_加载成功", "FB_VIDEO", rve.adId);
                    rewardedState.loadedCount++;
                    rewardedState.loading = false;
                    rewardedState.index = 0;
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook视频请求成功，重置");

                }
                @Override
                public void onAdClicked(Ad ad) {
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_点击", "FB_VIDEO", rve.adId);
                    if (eventListener!=null){
                        eventListener.onAdClicked(AdPlacement.VIDEO,rve.group);
                    }
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    // Every impression callback is reported and logged. Unlike banners, no shown
                    // flag filters out repeats.
                    if (eventListener != null) {
                        eventListener.onAdShown(AdPlacement.VIDEO, rve.group, currentVideoPlacement);
                    }
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_显示", "FB_VIDEO", rve.adId);
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位", rve.adId, "显示_VIDEO");
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_VIDEO", "显示_" + currentVideoPlacement, rve.adId);
                }
                @Override
                public void onRewardedVideoCompleted() {
                    if (rewardListener != null) {
                        rewardListener.onRewarded();
                    }
                    // The completion callback sets rewarded before the close callback reads it.
                    // That order is what keeps onRewardSkipped from firing after a completed
                    // video.
                    rve.rewarded = true;
                }

                @Override
                public void onRewardedVideoClosed() {
                    // Closing frees the loaded slot, unloads the entry, reports onAdClosed and
                    // posts a fresh round scan from the top entry.
                    rewardedState.loadedCount--;
                    rewardedState.index = 0;
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook视频关闭，重新请求");
                    rve.loaded = false;
                    rve.loading = false;
                    if (eventListener != null) {
                        eventListener.onAdClosed(AdPlacement.VIDEO, rve.group);
                    }
                    if (!rve.rewarded && rewardListener != null){
                        rewardListener.onRewardSkipped();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadRewardedVideo();
                        }
                    });
                }
            });
        }
        try {
            rve.rewardedAd.loadAd();
            AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "FB_VIDEO", rve.adId);
        } catch (Exception e) {
        }
    }
    /**
     * Follows the same round, timeout, cap and backoff rules as loadBanner, with fullLimit as
     * the cap.
     */
    public void loadInterstitial() {
        if (this.interstitialAds==null||this.interstitialAds.size()==0){return;}
        if (!interstitialEnabled) { return; }
        if (AdManager.getInstance(this.context).isAdsDisabled()) { return; }
        final AdConfig config = AdManager.getInstance(this.context).getConfig();
        if (this.interstitialState.index >= this.interstitialAds.size()) {
            if ((System.currentTimeMillis() - this.interstitialState.roundStartTime) < (config.settings.roundWaitSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook全屏一轮结束，重新请求");
            this.interstitialState.index = 0;
        }
        if (this.interstitialState.loading) {
            if ((System.currentTimeMillis() - this.interstitialState.requestTime) < (config.settings.requestTimeoutSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook全屏请求超时，请求下一个");
            this.interstitialState.index = (this.interstitialState.index + 1) % this.interstitialAds.size();
        }
        if (this.interstitialState.loadedCount >= config.settings.fullLimit) { return; }
        if (this.interstitialState.failCount >= config.settings.maxFailures) { return; }
        for (int i = interstitialState.index; i < this.interstitialAds.size(); i++) {
            InterstitialEntry ie = interstitialAds.get(i);
            if (!ie.loaded && !ie.loading && !TextUtils.isEmpty(ie.adId)) {
                Long preErrorTime = this.failedRequestTimes.get(ie.adId);
                if (preErrorTime != null && (System.currentTimeMillis() - preErrorTime) < (config.settings.noFillRetrySeconds * 1000)) {
                    continue;
                }
                loadInterstitialAd(ie, false);
                this.interstitialState.index = i;
                if (i >= this.interstitialAds.size() - 1) {
                    this.interstitialState.roundStartTime = System.currentTimeMillis();
                }
                break;
            }
        }
    }
    /**
     * Requests only the interstitial whose id equals placement, outside the round and cursor
     * rules. It returns while a preload or a normal interstitial request is in flight. It skips
     * loaded, loading, empty and backed-off entries, and ignores interstitialEnabled, fullLimit
     * and maxFailures. placement must not be null once a candidate is reached, because equals is
     * called on it.
     */
    public void preloadInterstitial(String placement){
        if (this.interstitialPreloadState.loading) {return;}
        if (this.interstitialState.loading) {return;}
        final AdConfig config = AdManager.getInstance(this.context).getConfig();
        for (int i = 0; i < this.interstitialAds.size(); i++) {
            InterstitialEntry ie = this.interstitialAds.get(i);
            if (!ie.loaded && !ie.loading && !TextUtils.isEmpty(ie.adId)) {
                Long preErrorTime = failedRequestTimes.get(ie.adId);
                if (preErrorTime == null ||
                        (System.currentTimeMillis() - preErrorTime) >= (config.settings.noFillRetrySeconds * 1000)) {
                    if (placement.equals(ie.adId)) {
                        loadInterstitialAd(ie, true);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Marks the entry and the counter as loading and records on the entry whether this request is
     * a preload; a preload also sets the preload guard. The InterstitialAd and its listener are
     * created on first use and reused afterwards.
     */
    private void loadInterstitialAd(final InterstitialEntry ie, final boolean preload) {
        if (ie == null) { return; }
        long now = System.currentTimeMillis();
        ie.loading = true;
        ie.requestTime = now;
        if (firstInterstitialTime == -1) {
            firstInterstitialTime = now;
        }
        // A preload also sets the main counter's loading flag and request time. loadInterstitial
        // therefore waits on a preload, or times it out, like any other request.
        this.interstitialState.loading = true;
        this.interstitialState.requestTime = now;
        ie.preload = preload;
        if (preload) {
            interstitialPreloadState.loading = true;
            AdManager.getInstance(this.context).logDebug("Facebook全屏溢出请求");
        }
        // The listener is attached only when the InterstitialAd is first created for the entry, so
        // it reads the preload flag of the current request from the entry.
        if (ie.interstitialAd == null) {
            ie.interstitialAd = new InterstitialAd(this.context, ie.adId);
            ie.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (eventListener!=null){
                        eventListener.onAdShown(AdPlacement.FULL,ie.group,currentInterstitialPlacement);
                    }
                }
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal frees the slot and unloads the entry. It then posts a normal load
                    // that scans from the top entry.
                    interstitialState.loadedCount--;
                    interstitialState.index = 0;
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook全屏关闭，重新请求");
                    ie.loaded = false;
                    ie.loading = false;
                    if (eventListener != null) {
                        eventListener.onAdClosed(AdPlacement.FULL, ie.group);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitial();
                        }
                    });
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // A loaded interstitial missing from the list is added back, so a request that
                    // was in flight during mergeAdLists still ends up reachable.
                    if (interstitialAds.indexOf(ie) == -1) {
                        interstitialAds.add(ie);
                    }
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(ie.adId, true);
                    ie.errorCode = 0;
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_加载成功", "FB_FULL", ie.adId);
                    ie.loaded = true;
                    ie.loading = false;
                    ie.loadCount=0;
                    ie.loadedTime=System.currentTimeMillis();
                    if (eventListener!=null){
                        eventListener.onAdLoaded(AdPlacement.FULL,ie.group);
                    }
                    interstitialState.loadedCount++;
                    interstitialState.loading = false;
                    interstitialState.index = 0;
                    // The preload guard is cleared only by the request that set it. A normal load
                    // leaves the guard as it is.
                    if (ie.preload) {
                        interstitialPreloadState.loading = false;
                    }
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook全屏请求成功，重置");
                }
                @Override
                public void onError(Ad ad, AdError error) {
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(ie.adId, false);
                    ie.errorCode = error.getErrorCode();
                    if (ie.errorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                        failedRequestTimes.put(ie.adId, System.currentTimeMillis());
                    }
                    ie.loaded = false;
                    ie.loading = false;
                    if (eventListener != null) {
                        eventListener.onAdFailed(AdPlacement.FULL, ie.group, error.getErrorMessage());
                    }
                    interstitialState.loading = false;
                    // A failed preload ends here: the cursor stays put, nothing is posted and
                    // failCount does not change.
                    if (ie.preload) {
                        interstitialPreloadState.loading = false;
                    } else {
                        interstitialState.index++;
                        if (interstitialState.index < interstitialAds.size()) {
                            AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook全屏请求失败，请求下一个");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadInterstitial();
                                }
                            });
                        } else {
                            interstitialState.failCount++;
                            AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook全屏请求一轮结束");
                        }
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_点击", "FB_FULL", ie.adId);
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_FULL", "点击_" + currentInterstitialPlacement, ie.adId);
                    if (eventListener != null) {
                        eventListener.onAdClicked(AdPlacement.FULL, ie.group);
                    }
                    // With loadingChance 40, nextInt(100) below 40 passes for 40 of 100 clicks.
                    // Only clickLoadingMode 1 then hands the click to LoadingActivity.
                    Random r = new Random();
                    AdConfig config = AdManager.getInstance(FacebookAdManager.this.context).getConfig();
                    if (config.settings.loadingChance > 0 && r.nextInt(100) < config.settings.loadingChance) {
                        if (config.settings.clickLoadingMode == 1) {
                            LoadingActivity.show(FacebookAdManager.this.context);
                        }
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_显示", "FB_FULL", ie.adId);
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位", ie.adId, "显示_FULL");
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_FULL", "显示_" + currentInterstitialPlacement, ie.adId);
                    // pendingShow is set only by the direct-show branch of showInterstitialAd.
                    // Clearing it at the first impression means LoadingActivity launches at most
                    // once per show.
                    if (ie.pendingShow) {
                        ie.pendingShow = false;
                        if (!LoadingActivity.isShowing(FacebookAdManager.this.context)) {
                            launchLoadingActivity();
                        }
                    }
                }
            });
        }
        try {
            ie.interstitialAd.loadAd();
            AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "FB_FULL", ie.adId);
        } catch (Exception e) {
        }
    }
    /**
     * Follows the same rules as loadBanner, with fullLimit as the cap. It also skips entries
     * that isNativeReady still reports as ready.
     */
    public void loadNativeInterstitial() {
        if (this.nativeInterstitialAds==null||this.nativeInterstitialAds.size()==0){return;}
        if (!nativeInterstitialEnabled) { return; }
        if (AdManager.getInstance(this.context).isAdsDisabled()) { return; }
        final AdConfig config = AdManager.getInstance(this.context).getConfig();
        if (this.nativeInterstitialState.index >= this.nativeInterstitialAds.size()) {
            if ((System.currentTimeMillis() - this.nativeInterstitialState.roundStartTime) < (config.settings.roundWaitSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("FBN一轮结束，重新请求");
            this.nativeInterstitialState.index = 0;
        }
        if (this.nativeInterstitialState.loading) {
            if ((System.currentTimeMillis() - this.nativeInterstitialState.requestTime) < (config.settings.requestTimeoutSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("FBN原生请求超时，请求下一个");
            this.nativeInterstitialState.index = (this.nativeInterstitialState.index + 1) % this.nativeInterstitialAds.size();
        }
        // Native interstitials share the fullLimit setting with interstitials but count against
        // their own counter. Each kind may therefore hold fullLimit ads at the same time.
        if (this.nativeInterstitialState.loadedCount >= config.settings.fullLimit) { return; }
        if (this.nativeInterstitialState.failCount >= config.settings.maxFailures) { return; }
        for (int i = this.nativeInterstitialState.index; i < this.nativeInterstitialAds.size(); i++) {
            NativeAdEntry nae = this.nativeInterstitialAds.get(i);
            if (!nae.loaded && !nae.loading && !TextUtils.isEmpty(nae.adId) && !this.isNativeReady(nae, false, false)) {
                Long preErrorTime = this.failedRequestTimes.get(nae.adId);
                if (preErrorTime != null && (System.currentTimeMillis() - preErrorTime) < (config.settings.noFillRetrySeconds * 1000)) {
                    continue;
                }
                this.loadNativeInterstitialAd(nae, 0);
                this.nativeInterstitialState.index = i;
                if (i >= this.nativeInterstitialAds.size() - 1) {
                    this.nativeInterstitialState.roundStartTime = System.currentTimeMillis();
                }
                break;
            }
        }
    }
    /**
     * Unlike banners, a new NativeAd and listener are built for every request. The new ad is
     * stored in the entry before loading, so nativeAd always refers to the latest request.
     */
    private void loadNativeInterstitialAd(final NativeAdEntry nae, long delay) {
        if (nae == null) { return; }
            long now = System.currentTimeMillis();
            nae.loading = true;
            nae.requestTime = now;
            this.nativeInterstitialState.loading = true;
            this.nativeInterstitialState.requestTime = now;
            nae.nativeAd = new NativeAd(this.context, nae.adId);
            nae.nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(nae.adId, false);
                    nae.errorCode = error.getErrorCode();
                    if (nae.errorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                        failedRequestTimes.put(nae.adId, System.currentTimeMillis());
                    }
                    nae.loading = false;
                    nae.loaded = false;
                    if (eventListener != null) {
                        eventListener.onAdFailed(AdPlacement.NATIVE_FULL, 0, error.getErrorMessage());
                    }
                    nativeInterstitialState.loading = false;
                    nativeInterstitialState.index++;
                    if (nativeInterstitialState.index < nativeInterstitialAds.size()) {
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("FBN请求失败，请求下一个");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNativeInterstitial();
                            }
                        });
                    } else {
                        nativeInterstitialState.failCount++;
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("FBN请求一轮结束");
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeInterstitialAds.indexOf(nae) == -1) {
                        nativeInterstitialAds.add(nae);
                    }
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(nae.adId, true);
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_加载成功", "FB_FULL", nae.adId);
                    nae.loaded = true;
                    nae.loading = false;
                    nae.shown=false;
                    nae.errorCode = 0;
                    nae.retryCount=0;
                    if (eventListener!=null){
                        eventListener.onAdLoaded(AdPlacement.NATIVE_FULL,nae.group);
                    }
                    nativeInterstitialState.loadedCount++;
                    nativeInterstitialState.loading = false;
                    nativeInterstitialState.index = 0;
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("FBN请求成功，重置");
                }
                @Override
                public void onAdClicked(Ad ad) {
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_点击", "FB_FULL", nae.adId);
                    // A click may bring up LoadingActivity under the same loadingChance and
                    // clickLoadingMode draw that interstitial clicks use.
                    Random r = new Random();
                    AdConfig config = AdManager.getInstance(FacebookAdManager.this.context).getConfig();
                    if (config.settings.loadingChance > 0 && r.nextInt(100) < config.settings.loadingChance) {
                        if (config.settings.clickLoadingMode == 1) {
                            LoadingActivity.show(FacebookAdManager.this.context);
                        }
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // The first impression unloads the entry and frees its slot at once, then
                    // posts a reload. A shown native interstitial is therefore never served again.
                    if (!nae.shown) {
                        nae.shownTime = System.currentTimeMillis();
                        AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_显示", "FB_FULL", nae.adId);
                        AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位", nae.adId, "显示_FULL");
                        nae.shown = true;
                        nae.loaded = false;
                        nativeInterstitialState.index = 0;
                        nativeInterstitialState.loadedCount--;
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("FBN展示，重新请求");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNativeInterstitial();
                            }
                        });
                    }
                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            });
            nae.nativeAd.loadAd();
            AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "FB_FULL", nae.adId);
    }
    /**
     * Follows the same rules as loadBanner, with nativeLimit as the cap. It also skips entries
     * that isNativeReady still reports as ready.
     */
    public void loadNativeAd() {
        if (this.nativeAds==null||this.nativeAds.size()==0){return;}
        if (!nativeEnabled) { return; }
        if (AdManager.getInstance(this.context).isAdsDisabled()) { return; }
        final AdConfig config = AdManager.getInstance(this.context).getConfig();
        if (this.nativeState.index >= this.nativeAds.size()) {
            if ((System.currentTimeMillis() - this.nativeState.roundStartTime) < (config.settings.roundWaitSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook原生一轮结束，重新请求");
            this.nativeState.index = 0;
        }
        if (this.nativeState.loading) {
            if ((System.currentTimeMillis() - this.nativeState.requestTime) < (config.settings.requestTimeoutSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook原生请求超时，请求下一个");
            this.nativeState.index = (this.nativeState.index + 1) % this.nativeAds.size();
        }
        // nativeLimit caps how many native ads are loaded and not yet shown. The impression
        // callback lowers the count while the ad stays servable for reuse.
        if (this.nativeState.loadedCount >= config.settings.nativeLimit) { return; }
        if (this.nativeState.failCount >= config.settings.maxFailures) { return; }
        for (int i = this.nativeState.index; i < this.nativeAds.size(); i++) {
            NativeAdEntry entry = this.nativeAds.get(i);
            if (!entry.loaded && !entry.loading && !TextUtils.isEmpty(entry.adId) && !this.isNativeReady(entry, false, false)) {
                Long preErrorTime = this.failedRequestTimes.get(entry.adId);
                if (preErrorTime != null && (System.currentTimeMillis() - preErrorTime) < (config.settings.noFillRetrySeconds * 1000)) {
                    continue;
                }
                // The private overload with false marks this as a normal request, so a failure
                // advances the cursor and can end the round.
                this.loadNativeAd(entry, false);
                this.nativeState.index = i;
                if (i >= this.nativeAds.size() - 1) {
                    this.nativeState.roundStartTime = System.currentTimeMillis();
                }
                break;
            }
        }
    }
    /**
     * Loads only the native entry whose id equals the given string. It ignores the enabled flag,
     * caps, rounds and the cursor, but honours backoff. It also reloads an entry that is loaded
     * but no longer ready, for example one that was clicked or shown longer ago than
     * impressionIntervalMs.
     */
    public void preloadNativeAd(String placement){
        if (this.nativePreloadState.loading) {return;}
        if (this.nativeState.loading) {return;}
        final AdConfig config = AdManager.getInstance(this.context).getConfig();
        for (int j = 0; j < this.nativeAds.size(); j++) {
            NativeAdEntry nae = this.nativeAds.get(j);
            // Unlike the round loader, this test does not require the entry to be unloaded. A
            // loaded entry that is no longer ready can be replaced.
            if (!nae.loading && !TextUtils.isEmpty(nae.adId) && !this.isNativeReady(nae, false, false)) {
                Long preErrorTime = this.failedRequestTimes.get(nae.adId);
                if (preErrorTime == null ||
                        (System.currentTimeMillis() - preErrorTime) >= (config.settings.noFillRetrySeconds * 1000)) {
                    if (placement.equals(nae.adId)) {
                        this.loadNativeAd(nae, true);
                        break;
                    }
                }
            }
        }
    }
    /**
     * Builds a fresh NativeAd for each request but keeps it in a local until it succeeds. The
     * entry's current ad therefore stays in place, and can still be served, while a replacement
     * loads. A failure leaves both loaded and the old ad unchanged.
     */
    private void loadNativeAd(final NativeAdEntry nae, final boolean preload) {
        if (nae == null) { return; }
        long now = System.currentTimeMillis();
        nae.loading = true;
        nae.requestTime = now;
        this.nativeState.loading = true;
        this.nativeState.requestTime = now;
        if (preload) {
            this.nativePreloadState.loading = true;
            AdManager.getInstance(this.context).logDebug("Facebook原生溢出请求");
        }
        final NativeAd newAd = new NativeAd(this.context, nae.adId);
        newAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(nae.adId, false);
                nae.errorCode = error.getErrorCode();
                if (nae.errorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                    failedRequestTimes.put(nae.adId, System.currentTimeMillis());
                }
                nae.loading = false;
                if (eventListener != null) {
                    eventListener.onAdFailed(AdPlacement.NATIVE, nae.group, error.getErrorMessage());
                }
                nativeState.loading = false;
                // A preload failure only clears the guard. The cursor and failCount are left to
                // the round logic.
                if (preload) {
                    nativePreloadState.loading = false;
                } else {
                    nativeState.index++;
                    if (nativeState.index < nativeAds.size()) {
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生请求失败，请求下一个");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNativeAd();
                            }
                        });
                    } else {
                        nativeState.failCount++;
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生请求一轮结束");
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAds.indexOf(nae) == -1) {
                    nativeAds.add(nae);
                }
                // The new ad replaces the old one only on success. height 0 marks the entry as not
                // bound to any layout, so the next native get binds the container again.
                nae.nativeAd = newAd;
                nae.loaded = true;
                nae.loading = false;
                nae.shown = false;
                nae.clicked=false;
                nae.retryCount=0;
                nae.errorCode = 0;
                nae.height = 0;
                AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_加载成功", "FB_NATIVE", nae.adId);
                AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(nae.adId, true);
                if (eventListener!=null){
                    eventListener.onAdLoaded(AdPlacement.NATIVE,nae.group);
                }
                nativeState.loadedCount++;
                nativeState.loading = false;
                nativeState.index = 0;
                if (preload) {
                    nativePreloadState.loading = false;
                }
                AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生请求成功，重置");
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Clicks from an ad that a newer load has since replaced do not mark the entry
                // clicked. Such a click is still logged and reported.
                if (nae.nativeAd==newAd) {
                    nae.clicked = true;
                }
                AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_点击", "FB_NATIVE", nae.adId);
                if (eventListener != null) {
                    eventListener.onAdClicked(AdPlacement.NATIVE, nae.group);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // The first impression starts the reshow window and frees the load slot. loaded
                // stays true, so the same ad can be served again within impressionIntervalMs while a
                // new one loads.
                if (!nae.shown) {
                    nae.shownTime = System.currentTimeMillis();
                    if (eventListener != null) {
                        eventListener.onAdDisplayed(AdPlacement.NATIVE, nae.group);
                    }
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_显示", "FB_NATIVE", nae.adId);
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位", nae.adId, "显示_NATIVE");
                    nae.shown = true;
                    nativeState.index = 0;
                    nativeState.loadedCount--;
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生展示，重新请求");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeAd();
                        }
                    });
                }
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        newAd.loadAd();
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "FB_NATIVE", nae.adId);
    }
    /**
     * Follows the same rules as loadBanner, with bannerLimit as the cap. It also skips entries
     * that isNativeReady still reports as ready.
     */
    public void loadNativeBanner() {
        if (this.nativeBannerAds==null||this.nativeBannerAds.size()==0){return;}
        if (!nativeBannerEnabled) { return; }
        if (AdManager.getInstance(this.context).isAdsDisabled()) { return; }
        final AdConfig config = AdManager.getInstance(this.context).getConfig();
        if (this.nativeBannerState.index >= this.nativeBannerAds.size()) {
            if ((System.currentTimeMillis() - this.nativeBannerState.roundStartTime) < (config.settings.roundWaitSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook原生Banner一轮结束，重新请求");
            this.nativeBannerState.index = 0;
        }
        if (this.nativeBannerState.loading) {
            if ((System.currentTimeMillis() - this.nativeBannerState.requestTime) < (config.settings.requestTimeoutSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook原生Banner请求超时，请求下一个");
            this.nativeBannerState.index = (this.nativeBannerState.index + 1) % this.nativeBannerAds.size();
        }
        // Native banners use bannerLimit with their own counter, as loadNativeBannerViewAds does
        // with its counter. Banners, native banners and native banner views are therefore capped
        // separately.
        if (this.nativeBannerState.loadedCount >= config.settings.bannerLimit) { return; }
        if (this.nativeBannerState.failCount >= config.settings.maxFailures) { return; }
        for (int i = this.nativeBannerState.index; i < this.nativeBannerAds.size(); i++) {
            NativeAdEntry entry = this.nativeBannerAds.get(i);
            if (!entry.loaded && !entry.loading && !TextUtils.isEmpty(entry.adId) && !this.isNativeReady(entry, false, false)) {
                Long preErrorTime = this.failedRequestTimes.get(entry.adId);
                if (preErrorTime != null && (System.currentTimeMillis() - preErrorTime) < (config.settings.noFillRetrySeconds * 1000)) {
                    continue;
                }
                this.loadNativeBannerAd(entry, 0);
                this.nativeBannerState.index = i;
                if (i >= this.nativeBannerAds.size() - 1) {
                    this.nativeBannerState.roundStartTime = System.currentTimeMillis();
                }
                break;
            }
        }
    }
    /**
     * Follows the same pattern as the private loadNativeAd. A new NativeAd per request is kept in
     * a local and stored in the entry only when it loads.
     */
    private void loadNativeBannerAd(final NativeAdEntry nae, long delay) {
        if (nae == null) { return; }
            long now = System.currentTimeMillis();
            nae.loading = true;
            nae.requestTime = now;
            this.nativeBannerState.loading = true;
            this.nativeBannerState.requestTime = now;
            final NativeAd newAd = new NativeAd(this.context, nae.adId);
            newAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(nae.adId, false);
                    nae.errorCode = error.getErrorCode();
                    if (nae.errorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                        failedRequestTimes.put(nae.adId, System.currentTimeMillis());
                    }
                    nae.loading = false;
                    if (eventListener != null) {
                        eventListener.onAdFailed(AdPlacement.NATIVE_BANNER, nae.group, error.getErrorMessage());
                    }
                    nativeBannerState.loading = false;
                    nativeBannerState.index++;
                    if (nativeBannerState.index < nativeBannerAds.size()) {
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生Banner请求失败，请求下一个");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNativeBanner();
                            }
                        });
                    } else {
                        nativeBannerState.failCount++;
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生Banner请求一轮结束");
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    if (nativeBannerAds.indexOf(nae) == -1) {
                        nativeBannerAds.add(nae);
                    }
                    // Storing the ad and resetting height to 0 makes the next getNativeBannerView
                    // call rebind the container to this ad.
                    nae.nativeAd = newAd;
                    nae.loaded = true;
                    nae.loading = false;
                    nae.shown = false;
                    nae.clicked=false;
                    nae.retryCount=0;
                    nae.errorCode = 0;
                    nae.height = 0;
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_加载成功", "FB_BANNER", nae.adId);
                    AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(nae.adId, true);
                    if (eventListener!=null){
                        eventListener.onAdLoaded(AdPlacement.NATIVE_BANNER,nae.group);
                    }
                    nativeBannerState.loadedCount++;
                    nativeBannerState.loading = false;
                    nativeBannerState.index = 0;
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生Banner请求成功，重置");
                }
                @Override
                public void onAdClicked(Ad ad) {
                    // clicked makes isNativeReady false until the next successful load clears it.
                    nae.clicked=true;
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_点击", "FB_BANNER", nae.adId);
                    if (eventListener!=null){
                        eventListener.onAdClicked(AdPlacement.NATIVE_BANNER,nae.group);
                    }
                }
                @Override
                public void onLoggingImpression(Ad ad) {
                    if (!nae.shown) {
                        nae.shownTime = System.currentTimeMillis();
                        if (eventListener != null) {
                            eventListener.onAdDisplayed(AdPlacement.NATIVE_BANNER, nae.group);
                        }
                        AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_显示", "FB_BANNER", nae.adId);
                        AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位", nae.adId, "显示_BANNER");
                        nae.shown = true;
                        // Unlike nativeAds, a native banner is unloaded at its first impression.
                        // isNativeReady fails for it from then on, and a replacement is posted.
                        nae.loaded = false;
                        nativeBannerState.index = 0;
                        nativeBannerState.loadedCount--;
                        AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生Banner展示，重新请求");
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadNativeBanner();
                            }
                        });
                    }
                }
                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            });
            newAd.loadAd();
            AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "FB_BANNER", nae.adId);
    }
    /**
     * Follows the same rules as loadBanner, with bannerLimit as the cap. Entries are checked on
     * loaded and loading only, with no readiness test.
     */
    public void loadNativeBannerViewAds(){
        if (this.nativeBannerViewAds==null||this.nativeBannerViewAds.size()==0){return;}
        // The native banner flag gates this loader as well. No separate switch exists for native
        // banner views.
        if (!nativeBannerEnabled) { return; }
        if (AdManager.getInstance(this.context).isAdsDisabled()) { return; }
        final AdConfig config = AdManager.getInstance(this.context).getConfig();
        if (this.nativeBannerViewState.index >= this.nativeBannerViewAds.size()) {
            if ((System.currentTimeMillis() - this.nativeBannerViewState.roundStartTime) < (config.settings.roundWaitSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook原生Banner一轮结束，重新请求");
            this.nativeBannerViewState.index = 0;
        }
        if (this.nativeBannerViewState.loading) {
            if ((System.currentTimeMillis() - this.nativeBannerViewState.requestTime) < (config.settings.requestTimeoutSeconds * 1000)) {
                return;
            }
            AdManager.getInstance(this.context).logDebug("Facebook原生Banner请求超时，请求下一个");
            this.nativeBannerViewState.index = (this.nativeBannerViewState.index + 1) % this.nativeBannerViewAds.size();
        }
        if (this.nativeBannerViewState.loadedCount >= config.settings.bannerLimit) { return; }
        if (this.nativeBannerViewState.failCount >= config.settings.maxFailures) { return; }
        for (int i = this.nativeBannerViewState.index; i < this.nativeBannerViewAds.size(); i++) {
            NativeBannerEntry entry = this.nativeBannerViewAds.get(i);
            if (!entry.loaded && !entry.loading && !TextUtils.isEmpty(entry.adId)) {
                Long preErrorTime = this.failedRequestTimes.get(entry.adId);
                if (preErrorTime != null && (System.currentTimeMillis() - preErrorTime) < (config.settings.noFillRetrySeconds * 1000)) {
                    continue;
                }
                this.loadNativeBannerViewAd(entry, 0);
                this.nativeBannerViewState.index = i;
                if (i >= this.nativeBannerViewAds.size() - 1) {
                    this.nativeBannerViewState.roundStartTime = System.currentTimeMillis();
                }
                break;
            }
        }
    }
    /**
     * Builds a NativeBannerAd for each request and stores it in the entry only on success. The
     * previously bound ad stays in the container until then.
     */
    private void loadNativeBannerViewAd(final NativeBannerEntry entry, long delay) {
        if (entry == null) { return; }
        long now = System.currentTimeMillis();
        entry.loading = true;
        entry.requestTime = now;
        this.nativeBannerViewState.loading = true;
        this.nativeBannerViewState.requestTime = now;
        final NativeBannerAd newAd = new NativeBannerAd(this.context, entry.adId);
        newAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(entry.adId, false);
                entry.errorCode = error.getErrorCode();
                if (entry.errorCode == AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE) {
                    failedRequestTimes.put(entry.adId, System.currentTimeMillis());
                }
                entry.loading = false;
                if (eventListener != null) {
                    eventListener.onAdFailed(AdPlacement.NATIVE_BANNER, entry.group, error.getErrorMessage());
                }
                nativeBannerViewState.loading = false;
                nativeBannerViewState.index++;
                if (nativeBannerViewState.index < nativeBannerViewAds.size()) {
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生Banner请求失败，请求下一个");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeBannerViewAds();
                        }
                    });
                } else {
                    nativeBannerViewState.failCount++;
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生Banner请求一轮结束");
                }
            }
            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeBannerViewAds.indexOf(entry) == -1) {
                    nativeBannerViewAds.add(entry);
                }
                // height 0 makes the next getNativeBannerViewAd call bind this new ad through
                // bindNativeBannerView.
                entry.nativeBannerAd = newAd;
                entry.loaded = true;
                entry.loading = false;
                entry.shown = false;
                entry.clicked=false;
                entry.retryCount=0;
                entry.errorCode = 0;
                entry.height = 0;
                AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_加载成功", "FB_BANNER", entry.adId);
                AdManager.getInstance(FacebookAdManager.this.context).recordLoadResult(entry.adId, true);
                if (eventListener!=null){
                    eventListener.onAdLoaded(AdPlacement.NATIVE_BANNER,entry.group);
                }
                nativeBannerViewState.loadedCount++;
                nativeBannerViewState.loading = false;
                nativeBannerViewState.index = 0;
                AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生Banner请求成功，重置");
            }
            @Override
            public void onAdClicked(Ad ad) {
                entry.clicked=true;
                AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_点击", "FB_BANNER", entry.adId);
                if (eventListener!=null){
                    eventListener.onAdClicked(AdPlacement.NATIVE_BANNER,entry.group);
                }
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                if (!entry.shown) {
                    entry.shownTime = System.currentTimeMillis();
                    if (eventListener != null) {
                        eventListener.onAdDisplayed(AdPlacement.NATIVE_BANNER, entry.group);
                    }
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位_显示", "FB_BANNER", entry.adId);
                    AdManager.getInstance(FacebookAdManager.this.context).logEvent("ADSDK_广告位", entry.adId, "显示_BANNER");
                    entry.shown = true;
                    // As with native banners, the first impression unloads the entry and frees its
                    // slot, so hasNativeBannerViewAd stops returning it.
                    entry.loaded = false;
                    nativeBannerViewState.index = 0;
                    nativeBannerViewState.loadedCount--;
                    AdManager.getInstance(FacebookAdManager.this.context).logDebug("Facebook原生Banner展示，重新请求");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNativeBannerViewAds();
                        }
                    });
                }
            }
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        newAd.loadAd();
        AdManager.getInstance(this.context).logEvent("ADSDK_广告位_请求", "FB_BANNER", entry.adId);
    }
    /**
     * Rebuilds the entry's container around a fresh copy of the 50 layout. It unregisters the old
     * SDK binding, clears the container, fills in text, colours and the AdChoices view, hides the
     * media view and registers views for interaction. height becomes 50 only when every step
     * succeeds; any exception is logged as a stack trace and leaves height as it was.
     */
    private void bindNativeBannerView(NativeBannerEntry entry, int group) {
        try {
            if (entry.nativeBannerAd != null) {
                // Unregistering first lets the same ad be registered again with the newly inflated
                // views.
                entry.nativeBannerAd.unregisterView();
            }
            if (entry.container == null) {
                entry.container = new NativeAdContainer(this.context);
            }
            // The container is reused across binds, so its old children are removed before the new
            // layout is added.
            entry.container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View contentView = inflater.inflate(LayoutRes.adsplugin_native_50_ad_layout, entry.container, false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            entry.container.addView(contentView, layoutParams);
            View adUnit = contentView.findViewById(IdRes.ads_plugin_native_ad_unit);
            AdManager adManager = AdManager.getInstance(this.context);
            // group indexes the colour arrays in AdManager. A group past the end of an array
            // keeps the layout's own colour.
            if(AdManager.backgroundColors!=null&& group<AdManager.backgroundColors.length){
                adUnit.setBackgroundColor(AdManager.backgroundColors[group]);
            }
            int defaultColor = Color.BLACK;
            boolean hasSetColor =false;
            // Text colour is applied only when the group has an entry in textColors. Otherwise the
            // layout keeps its own colours, and the black default is never used.
            if(AdManager.textColors!=null&& group<AdManager.textColors.length){
                defaultColor = AdManager.textColors[group];
                hasSetColor=true;
            }

            AdIconView iconView = (AdIconView) contentView.findViewById(IdRes.ads_plugin_native_ad_icon);

            TextView headline = (TextView) contentView.findViewById(IdRes.ads_plugin_native_ad_title);
            MediaView mediaView = (MediaView) contentView.findViewById(IdRes.ads_plugin_native_ad_media);
            TextView bodyText = (TextView) contentView.findViewById(IdRes.ads_plugin_native_ad_body);
            Button callToActionButton = (Button) contentView.findViewById(IdRes.ads_plugin_native_ad_call_to_action);

            if (headline != null) {
                headline.setText(entry.nativeBannerAd.getAdHeadline());
                if(hasSetColor) {
                    headline.setTextColor(defaultColor);
                }

            }
            if (bodyText != null) {
                String body = entry.nativeBannerAd.getAdBodyText();
                // fall back to the untrimmed body when the trimmed one is missing
                if (body == null || "null".equals(body)) {
                    body = entry.nativeBannerAd.getAdUntrimmedBodyText();
                }
                if (body != null && ! "null".equals(body)) {
                    bodyText.setText(body);
                }
                if(hasSetColor) {
                    bodyText.setTextColor(defaultColor);
                }
                if (bodyText instanceof MarqueeTextView) {
                    ((MarqueeTextView) bodyText).startMarquee();
                }
            }
            if (callToActionButton != null) {
                callToActionButton.setText(entry.nativeBannerAd.getAdCallToAction());
            }
            // The background resource from AdManager is set after the group colour, so when both
            // exist the resource replaces the colour.
            int resId = adManager.getNativeBackgroundRes();
            if(resId!=-1&&adUnit!=null){
                adUnit.setBackgroundResource(resId);
            }


            if (mediaView != null) {
                mediaView.setVisibility(View.GONE);
            }

            LinearLayout choices = (LinearLayout) contentView.findViewById(IdRes.ads_plugin_ad_choices_container);
            if (choices != null) {
                choices.removeAllViews();
                choices.addView(new AdChoicesView(this.context, entry.nativeBannerAd, true));
            }
            AdConfig config = AdManager.getInstance(this.context).getConfig();
            Random rand = new Random();
            // For example, clickablePercent 60 registers the content on about 60 of 100 binds.
            // With clickAreaMode 1, the button, headline and body are listed as clickable; other
            // modes use the overload without a list. Otherwise only the ads_plugin_ignore_btn view
            // is listed.
            if (rand.nextInt(100) < config.settings.clickablePercent) {
                List<View> list = new ArrayList<>();
                if (config.settings.clickAreaMode == 1) {
                    if (callToActionButton != null) {
                        list.add(callToActionButton);
                    }
                    if (headline != null) {
                        list.add(headline);
                    }
                    if (bodyText != null) {
                        list.add(bodyText);
                    }
                    entry.nativeBannerAd.registerViewForInteraction(entry.container,iconView, list);
                } else {
                    entry.nativeBannerAd.registerViewForInteraction(entry.container,iconView);
                }
            } else {
                List<View> list = new ArrayList<>();
                list.add(contentView.findViewById(IdRes.ads_plugin_ignore_btn));
                entry.nativeBannerAd.registerViewForInteraction(entry.container,iconView,list);
            }
            entry.height = 50;
        }catch (Exception e){

            for(StackTraceElement ste:e.getStackTrace()){
                AdManager.getInstance(this.context).logDebug(ste.toString());
            }
        }
    }
    /**
     * Works like bindNativeBannerView, but the layout is chosen from height and style, and
     * placement targeting rules can route clicks to an ignore button. height and style are saved
     * only after registration succeeds, and the get methods compare height to decide whether to
     * rebind.
     */
    private void bindNativeView(NativeAdEntry nae, int group, int height, NativeStyle style) {
        try {
            if (nae.nativeAd != null) {
                nae.nativeAd.unregisterView();
            }
            if (nae.container == null) {
                nae.container = new NativeAdContainer(this.context);
            }
            nae.container.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            int res = LayoutRes.adsplugin_native_match_parent_ad_layout;
            // With StyleNull, height selects one of six fixed layouts. Any other value, such as
            // 100, keeps the match_parent layout.
            if(style==NativeStyle.StyleNull){
                switch(height){
                    case 50:
                        res = LayoutRes.adsplugin_native_50_ad_layout;
                        break;
                    case 80:
                        res = LayoutRes.adsplugin_native_80_ad_layout;
                        break;
                    case 150:
                        res = LayoutRes.adsplugin_native_150_ad_layout;
                        break;
                    case 180:
                        res = LayoutRes.adsplugin_native_180_ad_layout;
                        break;
                    case 250:
                        res = LayoutRes.adsplugin_native_250_ad_layout;
                        break;
                    case 300:
                        res = LayoutRes.adsplugin_native_300_ad_layout;
                        break;
                }
            }
            else{
                // A style the switch does not list keeps the match_parent layout.
                switch(style){
                    case Style1:
                        res = LayoutRes.adsplugin_native_for_game_1_facebook_layout;
                        break;
                    case Style2:
                        res = LayoutRes.adsplugin_native_for_game_2_facebook_layout;
                        break;
                    case Style3:
                        res = LayoutRes.adsplugin_native_for_game_3_facebook_layout;
                        break;
                    case Style4:
                        res = LayoutRes.adsplugin_native_for_game_4_facebook_layout;
                        break;
                    case StyleForTranslate:
                        res = LayoutRes.adsplugin_native_80_ad_layout_for_translate;
                        break;
                }
            }
            View contentView = inflater.inflate(res, nae.container, false);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // A styled layout takes height as its height in pixels. With StyleNull the layout
            // keeps WRAP_CONTENT, unless height itself equals WRAP_CONTENT, in which case it
            // becomes MATCH_PARENT.
            if(style!=NativeStyle.StyleNull){
                layoutParams.height=height;
            }
            else {
                if (height == FrameLayout.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                }
            }
            nae.container.addView(contentView, layoutParams);
            View adUnit = contentView.findViewById(IdRes.ads_plugin_native_ad_unit);
            AdManager adManager = AdManager.getInstance(this.context);
            if(AdManager.backgroundColors!=null&& group<AdManager.backgroundColors.length){
                adUnit.setBackgroundColor(AdManager.backgroundColors[group]);
            }
            int defaultColor = Color.BLACK;
            boolean hasSetColor =false;
            if(AdManager.textColors!=null&& group<AdManager.textColors.length){
                defaultColor = AdManager.textColors[group];
                hasSetColor=true;
            }

            AdIconView iconView = (AdIconView) contentView.findViewById(IdRes.ads_plugin_native_ad_icon);

            TextView headline = (TextView) contentView.findViewById(IdRes.ads_plugin_native_ad_title);
            MediaView mediaView = (MediaView) contentView.findViewById(IdRes.ads_plugin_native_ad_media);
            TextView bodyText = (TextView) contentView.findViewById(IdRes.ads_plugin_native_ad_body);
            Button callToActionButton = (Button) contentView.findViewById(IdRes.ads_plugin_native_ad_call_to_action);
            Button ignoreButton = (Button) contentView.findViewById(IdRes.ads_plugin_native_ad_call_to_action_ignore);

            // The two smallest heights hide the icon view. It is still passed to
            // registerViewForInteraction below.
            if ((height == 50 )||(height == 80)) {
                if (iconView != null) {
                    iconView.setVisibility(View.GONE);
                }
            }
            if (headline != null) {
                headline.setText(nae.nativeAd.getAdHeadline());
                if(hasSetColor) {
                    headline.setTextColor(defaultColor);
                }

            }

            if (bodyText != null) {
                String body = nae.nativeAd.getAdBodyText();
                // fall back to the untrimmed body when the trimmed one is missing
                if (body == null || "null".equals(body)) {
                    body = nae.nativeAd.getAdUntrimmedBodyText();
                }
                if (body != null && ! "null".equals(body)) {
                    bodyText.setText(body);
                }
                if(hasSetColor) {
                    bodyText.setTextColor(defaultColor);
                }
                if (bodyText instanceof MarqueeTextView) {
                    ((MarqueeTextView) bodyText).startMarquee();
                }
            }
            if (callToActionButton != null) {
                callToActionButton.setText(nae.nativeAd.getAdCallToAction());
            }
            // The ignore button carries the call-to-action text but starts hidden. Only the ignore
            // branch below can show it.
            if(ignoreButton != null){
                ignoreButton.setText(nae.nativeAd.getAdCallToAction());
                ignoreButton.setVisibility(View.GONE);
            }
            int resId = adManager.getNativeBackgroundRes();
            if(resId!=-1&&adUnit!=null){
                adUnit.setBackgroundResource(resId);
            }

            LinearLayout choices = (LinearLayout) contentView.findViewById(IdRes.ads_plugin_ad_choices_container);
            if (choices != null) {
                choices.removeAllViews();
                choices.addView(new AdChoicesView(this.context, nae.nativeAd, true));
            }
            AdConfig config = AdManager.getInstance(this.context).getConfig();
            Random rand = new Random();
            boolean isInIgnoreRules =false;
            // With targeting mode 1, the first rule whose placementId equals the ad id decides. A
            // percent below the draw applies the ignore branch: with percent 70, the branch
            // applies when nextInt(100) gives 71 to 99, which is 29 of 100 draws. Without a
            // matching rule, or in any other mode, normal registration runs.
            if (config.targeting.mode==1){
                if(config.targeting.rules!=null){
                    for(int i=0;i<config.targeting.rules.size();i++){
                        AdConfig.TargetRule rule = config.targeting.rules.get(i);
                        if(rule.placementId.equals(nae.adId)){
                            if(rule.percent<rand.nextInt(100)){
                                isInIgnoreRules=true;
                            }
                            break;
                        }
                    }
                }
            }
            // The ignore branch needs the layout's ignore button. Without that button, the normal
            // registration below runs.
            if(isInIgnoreRules) {
                if (ignoreButton != null) {
                    List<View> list;
                    // A draw above clickablePercent lists only the ads_plugin_ignore_btn view.
                    // Otherwise the ignore button is shown and listed. For example, with
                    // clickablePercent 40, the button is used when the draw is 0 to 40, which is
                    // 41 of 100 draws.
                    if (rand.nextInt(100) > config.settings.clickablePercent) {
                        list = new ArrayList<>();
                        list.add(contentView.findViewById(IdRes.ads_plugin_ignore_btn));
                    }else {
                        list = new ArrayList<>();
                        ignoreButton.setVisibility(View.VISIBLE);
                        list.add(ignoreButton);
                    }
                    nae.nativeAd.registerViewForInteraction(nae.container, mediaView, iconView, list);
                    nae.height=height;
                    nae.style=style;
                    return;
                }
            }
            List<View> list;
            // clickAreaMode 1 lists only the call-to-action button and makes it visible. Other
            // modes use the overload without a list.
            if (config.settings.clickAreaMode == 1) {
                list = new ArrayList<>();
                if (callToActionButton != null) {
                    callToActionButton.setVisibility(View.VISIBLE);
                    list.add(callToActionButton);
                }
                nae.nativeAd.registerViewForInteraction(nae.container,mediaView,iconView,list);
            } else {
                nae.nativeAd.registerViewForInteraction(nae.container,mediaView,iconView);
            }
            nae.height=height;
            nae.style=style;
        }catch (Exception e){

            for(StackTraceElement ste:e.getStackTrace()){
                AdManager.getInstance(this.context).logDebug(ste.toString());
            }
        }
    }

    /**
     * Starts LoadingActivity in a new task on every call. Callers that must not start a second one
     * check LoadingActivity.isShowing first, as the interstitial impression handler does.
     */
    private void launchLoadingActivity() {
        Intent loadingActivity=new Intent(this.context, LoadingActivity.class);
        loadingActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(loadingActivity);
    }


    /**
     * Lists every interstitial entry in list order, with ready equal to loaded. Blocking is not
     * considered, and a null list gives an empty result.
     */
    public List<AdInfo> getInterstitialInfos(){
        List<AdInfo> list=new ArrayList<>();
        for (int i = 0; this.interstitialAds != null && i < this.interstitialAds.size(); i++) {
            InterstitialEntry e = this.interstitialAds.get(i);
            AdInfo info=new AdInfo();
            info.adId = e.adId;
            info.ready=e.loaded;
            list.add(info);
        }
        return list;
    }
    /**
     * Here ready means loaded and not yet shown. That is stricter than isNativeReady, which allows
     * reshows within impressionIntervalMs.
     */
    public List<AdInfo> getNativeInfos(){
        List<AdInfo> list=new ArrayList<>();
        for (int i = 0; i < this.nativeAds.size(); i++) {
            NativeAdEntry e = this.nativeAds.get(i);
            AdInfo info=new AdInfo();
            info.adId = e.adId;
            info.ready=e.loaded && !e.shown;
            list.add(info);
        }
        return list;
    }
    /**
     * Maps the placement's getFacebookTypeId to a counter and a cap: 5 banner, 6 native, 7
     * interstitial, 8 native interstitial, 9 native banner, 20 rewarded video. Any other id
     * returns false. For example, with fullLimit 2 and two interstitials loaded, id 7 returns
     * true.
     */
    public boolean isLoadLimitReached(AdPlacement placement){
        AdConfig config = AdManager.getInstance(this.context).getConfig();
        switch (placement.getFacebookTypeId()){
            case 5:
                if(this.bannerState.loadedCount < config.settings.bannerLimit){
                    return false;
                }
                return true;
            case 6:
                if(this.nativeState.loadedCount < config.settings.nativeLimit){
                    return false;
                }
                return true;
            case 7:
                if(this.interstitialState.loadedCount < config.settings.fullLimit){
                    return false;
                }
                return true;
            case 8:
                if(this.nativeInterstitialState.loadedCount < config.settings.fullLimit){
                    return false;
                }
                return true;
            case 9:
                if(this.nativeBannerState.loadedCount < config.settings.bannerLimit){
                    return false;
                }
                return true;
            case 20:
                if(this.rewardedState.loadedCount < config.settings.videoLimit){
                    return false;
                }
                return true;
        }
        return false;
    }
    /**
     * One interstitial slot. group and index come from the config, and the InterstitialAd with its
     * listener is created on the first request and then reused. preload records whether the latest
     * request was a preload, and pendingShow asks the next impression to launch LoadingActivity.
     */
    private class InterstitialEntry{
        public String adId;
        public int group;
        public int index;
        public InterstitialAd interstitialAd;
        public long requestTime;
        public long loadedTime;
        public int errorCode;
        public boolean loaded;
        public boolean loading;
        public boolean pendingShow;
        public boolean preload;
        public int loadCount;
    }
    /**
     * Shared by the native, native interstitial and native banner lists. nativeAd holds the
     * current SDK ad, container and height describe the current binding, and shown, shownTime and
     * clicked feed isNativeReady.
     */
    private class NativeAdEntry{
        public String adId;
        public int group;
        public int index;
        public String placement;
        private NativeAd nativeAd;
        public long requestTime;
        private long shownTime;
        public int errorCode;
        public int retryCount;
        private boolean loaded;
        private boolean shown;
        private boolean loading;
        private boolean clicked;
        private NativeAdContainer container;
        public int height;
        public NativeStyle style=NativeStyle.StyleNull;
    }
    /**
     * One banner slot. group is its config group index. The AdView is created on the first load
     * and reused.
     */
    private class BannerEntry{
        private int group;
        private int index;
        private String adId;
        private AdView adView;
        /**
         * Stamped by loadBannerAd with the time of each request.
         */
        private long loadTime;
        private boolean loaded;
        private boolean loading;
        private boolean shown;
        private int retryCount;
        private int errorCode;
    }
    /**
     * One rewarded video slot. rewarded tells the close handler whether the current video was
     * completed.
     */
    private class RewardedVideoEntry {
        private String adId;
        private int group;
        private int index;
        private RewardedVideoAd rewardedAd;
        private boolean loaded;
        private boolean loading;
        private long requestTime;
        public int retryCount;
        private boolean rewarded;
        private int errorCode;
    }
    /**
     * One slot backed by a NativeBannerAd. height 50 means its container is bound to the current
     * ad, and onAdLoaded resets height to 0 so the next get binds again.
     */
    private class NativeBannerEntry{
        private String adId;
        public int group;
        public int index;
        private NativeAdContainer container;
        private NativeBannerAd nativeBannerAd;
        private boolean shown;
        private boolean loading;
        private boolean loaded;
        public int height;
        public int retryCount;
        public int errorCode;
        private boolean clicked;
        private long requestTime;
        private long shownTime;
    }

}
