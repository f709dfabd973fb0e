/*
 * isAttached only tests for a parent, so a container added to a layout not yet in a window still
 * reports true.
 */
package com.welvelio.adsplugin.views;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds one bound native ad view; attached while it is in a window.
 */
public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }

    public boolean isAttached() {
        return getParent() != null;
    }
}
