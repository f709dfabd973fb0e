/*
 * ProgressBar subclass with only the constructor used when inflating a layout, and no behaviour of
 * its own.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinner shown while a list loads.
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
