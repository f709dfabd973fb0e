/*
 * Routes a tap on the spanned text to LinkClickListener, passing the widget that was tapped.
 * onClick calls the listener without a check, so it must not be null.
 */
package com.tools.wifi.analyse.ui.privacy;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link span whose tap goes to the listener instead of URLSpan's default handling.
 */
public class ClickableUrlSpan extends ClickableSpan {
    private final String url;
    private final LinkClickListener listener;

    public ClickableUrlSpan(String url, LinkClickListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onLinkClick(widget);
    }

    public interface LinkClickListener {
        void onLinkClick(View view);
    }
}
