/*
 * Converts between dp, sp and pixels with the given context's display metrics, rounding to the
 * nearest whole pixel.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;

public class DisplayUtil {
    /**
     * Example: 16dp at density 2.0 gives 32px, and 1.4dp at 1.5 gives 2.1, which rounds to 2.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int spToPx(Context context, float sp) {
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
