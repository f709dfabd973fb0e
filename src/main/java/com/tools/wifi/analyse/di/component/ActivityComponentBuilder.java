/*
 * Collects an AppComponent and an ActivityModule through a fluent Builder, then fills a screen's
 * presenter on each inject call. Every inject overload pairs the base injector with one
 * ActivityModule provider method in PresenterInjector.create and runs the result on the activity.
 * Each provider builds a new presenter every time it is called. The module must be set before
 * inject runs, because each method reference reads activityModule at that moment.
 */
package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.base.PresenterInjector;
import com.tools.wifi.analyse.di.module.ActivityModule;
import com.tools.wifi.analyse.ui.boost.activity.BoostingActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.monitor.WifiMonitorActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;

import dagger.MembersInjector;

/**
 * Builds an activity component; each inject sets the screen's presenter through PresenterInjector.
 */
public final class ActivityComponentBuilder implements ActivityComponent {
    private final AppComponent appComponent;
    private final ActivityModule activityModule;
    /**
     * Passed first to every PresenterInjector.create call; its lambda body is empty, so it sets
     * nothing on the activity by itself.
     */
    private final MembersInjector<BaseActivity> baseInjector = instance -> {
    };

    /**
     * Copies whatever the Builder holds without checking it, so an unset module stays null until
     * an inject call reads it.
     */
    private ActivityComponentBuilder(Builder builder) {
        this.appComponent = builder.appComponent;
        this.activityModule = builder.activityModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each setter returns the builder for chaining, and a second call keeps only the last value.
     * build can run repeatedly, each time making an independent component from the current values.
     */
    public static final class Builder {
        private AppComponent appComponent;
        private ActivityModule activityModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = activityModule;
            return this;
        }

        public ActivityComponent build() {
            return new ActivityComponentBuilder(this);
        }
    }
    @Override
    public void inject(WifiMonitorActivity activity) {
        // The method reference evaluates activityModule here, so a null module throws
        // NullPointerException before any presenter is made.
        PresenterInjector.create(baseInjector, activityModule::provideTrafficPresenter).injectMembers(activity);
    }

    @Override
    public void inject(WifiBoostActivity activity) {
        PresenterInjector.create(baseInjector, activityModule::provideWifiBoostPresenter).injectMembers(activity);
    }

    @Override
    public void inject(BoostingActivity activity) {
        PresenterInjector.create(baseInjector, activityModule::provideBoostingPresenter).injectMembers(activity);
    }

    @Override
    public void inject(SpeedTestActivity activity) {
        PresenterInjector.create(baseInjector, activityModule::provideSpeedTestPresenter).injectMembers(activity);
    }

    @Override
    public void inject(WifiSecurityActivity activity) {
        PresenterInjector.create(baseInjector, activityModule::provideScanPresenter).injectMembers(activity);
    }
}
