/*
 * Connects SpeedTestActivity to its layout: finds the toolbar, dashboard, speed and unit labels
 * and the bottom sheet by id and stores them in the activity's fields. unbind clears them again,
 * one time only.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.widget.speedtest.SimpleDashboardView;

public class SpeedTestActivity_ViewBinding implements Unbinder {
    private SpeedTestActivity target;

    public SpeedTestActivity_ViewBinding(SpeedTestActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // provide all five views that initData and the test callbacks use.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.dashboard = Utils.findRequiredViewAsType(source, R.id.pointerView, "field 'dashboard'", SimpleDashboardView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SpeedTestActivity target = this.target;
        // Clearing target just below makes a second unbind fail here instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.dashboard = null;
        target.tvSpeed = null;
        target.tvUnit = null;
        target.bottom_sheet = null;
    }
}
