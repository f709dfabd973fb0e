// Stand-in for Audience Network's com.facebook.ads.MediaView (5.x API, called members only): the SDK's code is a dex the JVM cannot run.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    /**
     * A plain View that shows nothing, while the SDK's media view plays the ad's image or video.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
