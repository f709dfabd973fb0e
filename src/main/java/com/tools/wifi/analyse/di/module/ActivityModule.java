package com.tools.wifi.analyse.di.module;

import android.app.Activity;
import com.tools.wifi.analyse.presenter.monitor.TrafficPresenter;

/**
 * Provides each screen's presenter.
 */
public class ActivityModule {
    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }
    public TrafficPresenter provideTrafficPresenter() { return new TrafficPresenter(); }
    public com.tools.wifi.analyse.presenter.boost.WifiBoostPresenter provideWifiBoostPresenter() { return new com.tools.wifi.analyse.presenter.boost.WifiBoostPresenter(activity); }
    public com.tools.wifi.analyse.presenter.boost.BoostingPresenter provideBoostingPresenter() { return new com.tools.wifi.analyse.presenter.boost.BoostingPresenter(activity); }
    public com.tools.wifi.analyse.presenter.speedtest.SpeedTestPresenter provideSpeedTestPresenter() { return new com.tools.wifi.analyse.presenter.speedtest.SpeedTestPresenter(); }
}
