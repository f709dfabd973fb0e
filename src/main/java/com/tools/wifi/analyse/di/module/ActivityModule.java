/*
 * Creates a new presenter on every provide call, for the activity component's inject methods. The
 * boost, boosting and scan presenters receive the activity passed to the constructor as their
 * Context. The traffic and speed test presenters take nothing. The boost and boosting presenters
 * store that activity in a field for their whole lifetime.
 */
package com.tools.wifi.analyse.di.module;

import android.app.Activity;

import com.tools.wifi.analyse.presenter.boost.BoostingPresenter;
import com.tools.wifi.analyse.presenter.boost.WifiBoostPresenter;
import com.tools.wifi.analyse.presenter.monitor.TrafficPresenter;
import com.tools.wifi.analyse.presenter.security.ScanPresenter;
import com.tools.wifi.analyse.presenter.speedtest.SpeedTestPresenter;

/**
 * Provides each screen's presenter.
 */
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    public TrafficPresenter provideTrafficPresenter() {
        return new TrafficPresenter();
    }

    public WifiBoostPresenter provideWifiBoostPresenter() {
        return new WifiBoostPresenter(activity);
    }

    public BoostingPresenter provideBoostingPresenter() {
        return new BoostingPresenter(activity);
    }

    public SpeedTestPresenter provideSpeedTestPresenter() {
        return new SpeedTestPresenter();
    }

    public ScanPresenter provideScanPresenter() {
        return new ScanPresenter(activity);
    }
}
