/*
 * WebView subclass with only the constructor used when inflating a layout; it adds no settings or
 * behaviour.
 */
package com.tools.wifi.analyse.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, placed in layouts.
 */
public class MyWebView extends WebView {
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
