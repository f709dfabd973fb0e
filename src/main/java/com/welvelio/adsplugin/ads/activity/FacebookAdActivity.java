/*
 * Reads the static nativeAd, set before launch, into the plain match_parent layout. It fills
 * title, body and call to action, hides the ignore view, adds the AdChoices view, registers the
 * content for interaction and shows it. With nativeAd null the layout shows without ad data.
 * onDestroy reports a NATIVE_FULL close with group, letting AdManager call back true.
 */
package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.welvelio.adsplugin.AppResources;
import com.welvelio.adsplugin.ads.AdManager;
import com.welvelio.adsplugin.ads.AdPlacement;

/**
 * Shows the Facebook native ad handed over in the statics full screen; closing it reports the
 * close.
 */
public class FacebookAdActivity extends Activity {
    public static NativeAd nativeAd;
    public static String adId;
    public static int group;
    public static int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(AppResources.LayoutRes.adsplugin_native_match_parent_ad_layout, null);
        if (nativeAd != null) {
            ((TextView) content.findViewById(AppResources.IdRes.ads_plugin_native_ad_title)).setText(nativeAd.getAdHeadline());
            ((TextView) content.findViewById(AppResources.IdRes.ads_plugin_native_ad_body)).setText(nativeAd.getAdBodyText());
            ((TextView) content.findViewById(AppResources.IdRes.ads_plugin_native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
            // Hiding the ignore view leaves only the call to action itself.
            content.findViewById(AppResources.IdRes.ads_plugin_native_ad_call_to_action_ignore).setVisibility(View.GONE);
            ((LinearLayout) content.findViewById(AppResources.IdRes.ads_plugin_ad_choices_container)).addView(new AdChoicesView(this, nativeAd, true));
            // The whole content view is registered, handing all of its children to the SDK for
            // click handling; the media and icon views are cast and must be the Facebook types.
            nativeAd.registerViewForInteraction(content, (MediaView) content.findViewById(AppResources.IdRes.ads_plugin_native_ad_media),
                    (AdIconView) content.findViewById(AppResources.IdRes.ads_plugin_native_ad_icon));
        }
        setContentView(content);
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance(this).onAdClosed(AdPlacement.NATIVE_FULL, group);
        super.onDestroy();
    }
}
