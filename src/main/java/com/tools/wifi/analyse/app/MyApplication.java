/*
 * Sets up the app process: in the main process it starts Crashlytics, records the singleton, and
 * initialises Facebook, the ads manager and its tracker. It counts started activities through
 * lifecycle callbacks and keeps a set of live activities that BaseActivity adds to and removes
 * from. The Dagger AppComponent is built lazily on first request from the stored instance, so it
 * needs onCreate to have run in the main process first.
 */
package com.tools.wifi.analyse.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.di.component.AppComponent;
import com.tools.wifi.analyse.di.component.AppComponentBuilder;
import com.tools.wifi.analyse.di.module.AppModule;
import com.tools.wifi.analyse.di.module.DataModule;
import com.tools.wifi.analyse.di.module.UtilityModule;
import com.tools.wifi.analyse.util.DeviceInfo;
import com.tools.wifi.analyse.util.SystemUtil;
import com.tools.wifi.analyse.util.clean.AppsManager;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.HashSet;
import java.util.Set;

public class MyApplication extends MultiDexApplication {
    public static MyApplication instance;
    public static int activityCount;
    public static int sampleRate = 2;
    public static int maxRetries = 1;
    public static int pageSize = 1;

    public static String speedTestUrl = "http://mirror.rackspace.com/CentOS/7/os/x86_64/images/boot.iso";
    public static int versionCode = 1;
    private Set<Activity> activities;
    public static AppComponent appComponent;



    public static synchronized MyApplication getInstance() {
        // Returns null in any process other than the main one, because instance is assigned only
        // there.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes skip all SDK and ad setup but still register the lifecycle callbacks
        // and initialise AppsManager below.
        if (SystemUtil.isMainProcess(this)) {
            Fabric.with(new Fabric.Builder(this)
                    .kits(new Kit[]{new Crashlytics()})
                    .debuggable(true)
                    .build());
            instance = this;
            // initSdks runs before initAds so the ads manager's deviceId and eventTracker are
            // assigned before its init call.
            initSdks();

            initAds();
            initExtras();
            // Reset once setup is done; the callbacks below and BaseActivity both change it
            // afterwards.
            activityCount = 0;
        }


        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                // Activities extending BaseActivity also change this counter in their own onStart
                // and onStop, so each of them moves it by two.
                activityCount--;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }
            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });

        AppsManager.getInstance().init();

    }

    private void initExtras() {
    }

    private void initAds() {
        com.welvelio.adsplugin.ads.AdManager.getInstance(
                this).init(null);
    }

    private void initSdks() {
        // One try covers all four steps, so an exception in any step silently skips those after
        // it; for example a failing sdkInitialize leaves deviceId and eventTracker unassigned.
        try{
            FacebookSdk.sdkInitialize(getApplicationContext());
            com.welvelio.adsplugin.ads.AdManager.deviceId = DeviceInfo.getAndroidId(getApplicationContext());
            com.welvelio.adsplugin.ads.AdManager.eventTracker = AnalyticsTracker.getInstance(this);
            AppEventsLogger.activateApp(this);
        }catch (Exception ee){
        }
    }



    public void addActivity(Activity activity) {
        if (activities == null) {
            // The set is created on first add; adding the same activity twice keeps a single
            // entry.
            activities = new HashSet<>();
        }
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            // Removing before any add, or removing an activity not in the set, does nothing.
            activities.remove(activity);
        }
    }

    public static AppComponent getAppComponent() {
        // Built once and cached; AppModule receives the current instance, so a call before
        // onCreate in the main process passes it null.
        if (appComponent ==null){
            appComponent = AppComponentBuilder.builder()
                    .appModule(new AppModule(instance))
                    .dataModule(new DataModule())
                    .utilityModule(new UtilityModule())
                    .build();
        }
        return appComponent;
    }
}
