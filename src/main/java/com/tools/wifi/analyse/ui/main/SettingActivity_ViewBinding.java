/*
 * Looks up the settings screen's views under a root view, stores them in the activity's fields,
 * and sends clicks on six of them to the activity's single onViewClicked handler. The toolbar is
 * bound without a listener. The constructor does all the binding in one pass, and unbind reverses
 * it: it clears the activity's view fields, then detaches each listener and drops the view it
 * kept. Both share the activity reference, and unbind nulls it first, so unbind can run only once
 * per binding object.
 */
package com.tools.wifi.analyse.ui.main;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; it becomes null once unbind has run, which is how a second
     * unbind is detected.
     */
    private SettingActivity target;

    /**
     * This field and the five like it each keep a view that got a click listener, so unbind can
     * remove that listener later; the toolbar has no such field because nothing is attached to it.
     */
    private View appBarLayoutView;

    private View wifiSwitchView;

    private View ramSwitchView;

    private View aboutUsView;

    private View versionView;

    private View privacyView;

    /**
     * source is the root searched for each id; each lookup throws if the id is missing or the view
     * has the wrong type, and puts the quoted description in the message.
     */
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.appBarLayout, "field 'mAppBarLayout' and method 'onViewClicked'");
        target.mAppBarLayout = Utils.castView(view, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        appBarLayoutView = view;
        // All six listeners forward to the same onViewClicked, so the activity tells the views
        // apart by the view passed in; the debouncing base class drops a click that comes too soon
        // after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_wifi_switch, "field 'mSwitchWifi' and method 'onViewClicked'");
        target.mSwitchWifi = Utils.castView(view, R.id.about_wifi_switch, "field 'mSwitchWifi'", Switch.class);
        wifiSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_ram_switch, "field 'mSwitchRam' and method 'onViewClicked'");
        target.mSwitchRam = Utils.castView(view, R.id.about_ram_switch, "field 'mSwitchRam'", Switch.class);
        ramSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_us, "field 'mRelativeLayoutAboutUs' and method 'onViewClicked'");
        target.mRelativeLayoutAboutUs = Utils.castView(view, R.id.about_us, "field 'mRelativeLayoutAboutUs'", RelativeLayout.class);
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.version_of_settings, "field 'mVersion' and method 'onViewClicked'");
        target.mVersion = Utils.castView(view, R.id.version_of_settings, "field 'mVersion'", RelativeLayout.class);
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy_of_settings, "field 'mPrivacy' and method 'onViewClicked'");
        target.mPrivacy = Utils.castView(view, R.id.privacy_of_settings, "field 'mPrivacy'", RelativeLayout.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // Rejects a second call; without this check it would fail on the already nulled view
        // fields below instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBarLayout = null;
        target.mSwitchWifi = null;
        target.mSwitchRam = null;
        target.mRelativeLayoutAboutUs = null;
        target.mVersion = null;
        target.mPrivacy = null;
        target.mToolbar = null;

        // Each listener captures the activity as target, so removing it stops a view that outlives
        // the binding from keeping the activity reachable.
        appBarLayoutView.setOnClickListener(null);
        appBarLayoutView = null;
        wifiSwitchView.setOnClickListener(null);
        wifiSwitchView = null;
        ramSwitchView.setOnClickListener(null);
        ramSwitchView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        versionView.setOnClickListener(null);
        versionView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
