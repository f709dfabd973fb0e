/*
 * Copies the app's generated layout and view ids into static int fields, so the plugin's classes
 * refer to AppResources rather than to the app's R class. The values are read when each nested
 * class is initialised. Because the fields are not final, any reassignment changes what every
 * later reader inflates or looks up.
 */
package com.welvelio.adsplugin;

import com.androidtools.miniwifi.R;

/**
 * The plugin's resource ids, taken from the app's R.
 */
public class AppResources {
    /**
     * Native ad layouts in several sizes and styles, each in a plain form and an _admob form.
     * AdmobAdActivity casts the inflated _admob match_parent layout to UnifiedNativeAdView, so
     * that layout's root must be one, while FacebookAdActivity inflates the plain match_parent
     * layout as an ordinary View.
     */
    public static class LayoutRes {
        public static int adsplugin_native_150_ad_layout = R.layout.adsplugin_native_150_ad_layout;
        public static int adsplugin_native_150_ad_layout_admob = R.layout.adsplugin_native_150_ad_layout_admob;
        public static int adsplugin_native_180_ad_layout = R.layout.adsplugin_native_180_ad_layout;
        public static int adsplugin_native_180_ad_layout_admob = R.layout.adsplugin_native_180_ad_layout_admob;
        public static int adsplugin_native_250_ad_layout = R.layout.adsplugin_native_250_ad_layout;
        public static int adsplugin_native_250_ad_layout_admob = R.layout.adsplugin_native_250_ad_layout_admob;
        public static int adsplugin_native_300_ad_layout = R.layout.adsplugin_native_300_ad_layout;
        public static int adsplugin_native_300_ad_layout_admob = R.layout.adsplugin_native_300_ad_layout_admob;
        public static int adsplugin_native_50_ad_layout = R.layout.adsplugin_native_50_ad_layout;
        public static int adsplugin_native_50_ad_layout_admob = R.layout.adsplugin_native_50_ad_layout_admob;
        public static int adsplugin_native_80_ad_layout = R.layout.adsplugin_native_80_ad_layout;
        public static int adsplugin_native_80_ad_layout_admob = R.layout.adsplugin_native_80_ad_layout_admob;
        public static int adsplugin_native_80_ad_layout_admob_for_translate = R.layout.adsplugin_native_80_ad_layout_admob_for_translate;
        public static int adsplugin_native_80_ad_layout_for_translate = R.layout.adsplugin_native_80_ad_layout_for_translate;
        public static int adsplugin_native_for_game_1_admob_layout = R.layout.adsplugin_native_for_game_1_admob_layout;
        public static int adsplugin_native_for_game_1_facebook_layout = R.layout.adsplugin_native_for_game_1_facebook_layout;
        public static int adsplugin_native_for_game_2_admob_layout = R.layout.adsplugin_native_for_game_2_admob_layout;
        public static int adsplugin_native_for_game_2_facebook_layout = R.layout.adsplugin_native_for_game_2_facebook_layout;
        public static int adsplugin_native_for_game_3_admob_layout = R.layout.adsplugin_native_for_game_3_admob_layout;
        public static int adsplugin_native_for_game_3_facebook_layout = R.layout.adsplugin_native_for_game_3_facebook_layout;
        public static int adsplugin_native_for_game_4_admob_layout = R.layout.adsplugin_native_for_game_4_admob_layout;
        public static int adsplugin_native_for_game_4_facebook_layout = R.layout.adsplugin_native_for_game_4_facebook_layout;
        /**
         * Inflated by FacebookAdActivity, which casts and uses every id it looks up without a null
         * check, so all of them must exist in it.
         */
        public static int adsplugin_native_match_parent_ad_layout = R.layout.adsplugin_native_match_parent_ad_layout;
        public static int adsplugin_native_match_parent_ad_layout_admob = R.layout.adsplugin_native_match_parent_ad_layout_admob;
    }

    /**
     * Child ids inside those layouts. Both full-screen activities look up title, body, call to
     * action, icon and media by these ids. FacebookAdActivity also hides the call-to-action-ignore
     * view and casts the ad-choices container to LinearLayout, so that container must be one.
     */
    public static class IdRes {
        public static int ads_plugin_ad_choices_container = R.id.ads_plugin_ad_choices_container;
        public static int ads_plugin_ignore_btn = R.id.ads_plugin_ignore_btn;
        public static int ads_plugin_native_ad_body = R.id.ads_plugin_native_ad_body;
        public static int ads_plugin_native_ad_call_to_action = R.id.ads_plugin_native_ad_call_to_action;
        public static int ads_plugin_native_ad_call_to_action_ignore = R.id.ads_plugin_native_ad_call_to_action_ignore;
        public static int ads_plugin_native_ad_icon = R.id.ads_plugin_native_ad_icon;
        public static int ads_plugin_native_ad_media = R.id.ads_plugin_native_ad_media;
        public static int ads_plugin_native_ad_title = R.id.ads_plugin_native_ad_title;
        public static int ads_plugin_native_ad_unit = R.id.ads_plugin_native_ad_unit;
        public static int ads_plugin_native_main_image = R.id.ads_plugin_native_main_image;
    }
}
