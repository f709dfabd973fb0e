/*
 * Reads the static nativeAd, which must be set before launch, into the AdMob match_parent layout.
 * It fills and registers headline, body, call to action, icon and media with the
 * UnifiedNativeAdView and shows it, or shows the bare layout when nativeAd is null. Leaving the
 * screen reaches onDestroy, whose NATIVE_FULL_ALT close report lets AdManager pass true to the
 * waiting callback.
 */
package com.welvelio.adsplugin.ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welvelio.adsplugin.AppResources;
import com.welvelio.adsplugin.ads.AdManager;
import com.welvelio.adsplugin.ads.AdPlacement;

/**
 * Shows the AdMob native ad handed over in the statics full screen; closing it reports the close.
 */
public class AdmobAdActivity extends Activity {
    public static UnifiedNativeAd nativeAd;
    public static String adId;
    public static int groupIndex;
    public static int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the layout's root to be a UnifiedNativeAdView; the null parent is fine
        // because the view becomes the whole content.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(AppResources.LayoutRes.adsplugin_native_match_parent_ad_layout_admob, null);
        if (nativeAd != null) {
            TextView title = (TextView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_title);
            TextView body = (TextView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_body);
            TextView action = (TextView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_call_to_action);
            ImageView icon = (ImageView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_icon);
            title.setText(nativeAd.getHeadline());
            body.setText(nativeAd.getBody());
            action.setText(nativeAd.getCallToAction());
            // A native ad's icon is optional, so the image view keeps its layout content when none
            // is supplied.
            if (nativeAd.getIcon() != null) {
                icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            }
            adView.setHeadlineView(title);
            adView.setBodyView(body);
            adView.setCallToActionView(action);
            adView.setIconView(icon);
            adView.setMediaView((MediaView) adView.findViewById(AppResources.IdRes.ads_plugin_native_ad_media));
            // setNativeAd comes after the asset views are set, so the SDK knows which views belong
            // to the ad.
            adView.setNativeAd(nativeAd);
        }
        setContentView(adView);
    }

    @Override
    protected void onDestroy() {
        AdManager.getInstance(this).onAdClosed(AdPlacement.NATIVE_FULL_ALT, groupIndex);
        super.onDestroy();
    }
}
