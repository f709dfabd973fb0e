/*
 * Sets an activity's window background from a drawable resource id, with no state kept between
 * calls.
 */
package com.tools.wifi.analyse.util;

import android.app.Activity;

public class BackgroundUtil {
    /**
     * Paints the activity's window with the drawable.
     */
    public static void setBackground(Activity activity, int drawableRes) {
        activity.getWindow().setBackgroundDrawableResource(drawableRes);
    }
}
