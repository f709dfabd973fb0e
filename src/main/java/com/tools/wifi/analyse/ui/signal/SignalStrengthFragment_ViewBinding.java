/*
 * Connects SignalStrengthFragment to its layout: finds the scan view, ad frame and speed button by
 * id, stores them in the fragment's fields, and routes button clicks to onViewClick. unbind undoes
 * this one time only, clearing the fields and the click listener.
 */
package com.tools.wifi.analyse.ui.signal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.widget.StrengthScanView;

public class SignalStrengthFragment_ViewBinding implements Unbinder {
    private SignalStrengthFragment target;

    private View buttonView;

    public SignalStrengthFragment_ViewBinding(final SignalStrengthFragment target, View source) {
        this.target = target;

        target.scanView = Utils.findRequiredViewAsType(source, R.id.scan_view, "field 'scanView'", StrengthScanView.class);
        target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
        // Missing or mistyped views throw here, with the message naming both the field and the
        // click method that depend on this id.
        View buttonView = Utils.findRequiredView(source, R.id.button_speed, "field 'button_speed' and method 'onViewClick'");
        target.button_speed = Utils.castView(buttonView, R.id.button_speed, "field 'button_speed'", RelativeLayout.class);
        // Kept in a field so unbind can later detach the listener from the same view.
        this.buttonView = buttonView;
        // The debouncing listener drops extra clicks that arrive before the current one is
        // handled, so rapid taps do not start several speed tests.
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick();
            }
        });
    }

    @Override
    public void unbind() {
        SignalStrengthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scanView = null;
        target.flAd = null;
        target.button_speed = null;

        // Removing the listener releases the fragment reference captured by the anonymous class.
        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}
