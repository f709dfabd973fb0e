// Stand-in for Audience Network's com.facebook.ads.AdChoicesView (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * The ad and the flag are ignored and nothing is drawn, unlike the SDK's view, which shows the
     * ad's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
