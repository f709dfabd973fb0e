/*
 * Plain data tree that Gson fills from JSON keys of the same names. Every class has a no-argument
 * constructor, so keys absent from the JSON keep the initialisers and lists start empty, while a
 * key given as null still sets its field to null.
 */
package com.welvelio.adsplugin.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plugin's config, read by AdManager from the asset adsplugin_config.json with Gson.
 */
public class AdConfig {
    public boolean adsDisabled;
    /**
     * Checked with List.contains by isAdIdBlocked, so an id must match exactly, case included.
     */
    public List<String> blockedIds = new ArrayList<String>();
    /** Switch values returned by AdManager.getConfigValue; "0" under a placement name turns it off. */
    public Map<String, String> values = new HashMap<String, String>();
    public List<Group> bannerGroups = new ArrayList<Group>();
    public List<Group> bannerNativeGroups = new ArrayList<Group>();
    public List<Group> nativeBannerGroups = new ArrayList<Group>();
    public List<Group> nativeBannerViewGroups = new ArrayList<Group>();
    public List<Group> fullGroups = new ArrayList<Group>();
    public List<Group> nativeGroups = new ArrayList<Group>();
    public List<Group> nativeFullGroups = new ArrayList<Group>();
    public List<Group> videoGroups = new ArrayList<Group>();
    public List<AdSpec> bannerNativeSpecs = new ArrayList<AdSpec>();
    public LoadingConfig loadingConfig = new LoadingConfig();
    public Targeting targeting = new Targeting();
    public Settings settings = new Settings();

    /** One priority group: its AdMob unit ids and its Audience Network placement ids. */
    public static class Group {
        public List<String> adIds = new ArrayList<String>();
        public List<String> ids = new ArrayList<String>();
    }

    /**
     * mode stays 0 and placements stays empty when this block is absent.
     */
    public static class LoadingConfig {
        public int mode;
        public List<String> placements = new ArrayList<String>();
    }

    public static class Targeting {
        public int mode;
        /**
         * Has no initialiser, so it stays null when the JSON omits rules, unlike the lists above.
         */
        public List<TargetRule> rules;
    }

    public static class TargetRule {
        public String placementId;
        public int percent;
    }

    /**
     * Each field stays 0 or 0.0 when its key is absent from the JSON.
     */
    public static class Settings {
        public int roundWaitSeconds;
        public int requestTimeoutSeconds;
        public long maxFailures;
        public int bannerLimit;
        public int nativeLimit;
        public int fullLimit;
        public int videoLimit;
        public int bannerRefreshSeconds;
        public long impressionIntervalMs;
        public int loadingChance;
        public int loadingMode;
        public int clickLoadingMode;
        public int nativeLayoutChance;
        public int noFillRetrySeconds;
        public double revenueThreshold;
        public int forceShowSwitch;
        public int forceShowPercent;
        public int clickablePercent;
        public int clickAreaMode;
    }
}
