/*
 * attachView registers a receiver for WifiDataService's broadcast. On each broadcast it forwards
 * the up and down rates, 0 when an extra is missing, and the Wi-Fi name to the view. The
 * unregister call is added as a disposable, so the receiver stays registered until that disposable
 * is disposed. Attaching twice registers a second receiver.
 */
package com.tools.wifi.analyse.presenter.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.home.HomeContract;
import com.tools.wifi.analyse.service.WifiDataService;

import io.reactivex.disposables.Disposables;

/**
 * Passes WifiDataService's rates and Wi-Fi name to the home screen while it is attached.
 */
public class HomePresenter extends BasePresenter<HomeContract.HomeView> {
    private final Context context;

    public HomePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(HomeContract.HomeView view) {
        super.attachView(view);
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The outer class is named explicitly because onReceive runs inside the anonymous
                // receiver; it runs on the main thread because no Handler was given at
                // registration.
                HomePresenter.this.view.updateNetRate(intent.getLongExtra(WifiDataService.EXTRA_UP_RATE, 0),
                        intent.getLongExtra(WifiDataService.EXTRA_DOWN_RATE, 0));
                HomePresenter.this.view.setWifiName(intent.getStringExtra(WifiDataService.EXTRA_WIFI_NAME));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(WifiDataService.ACTION_WIFI_DATA));
        // Unregistering is deferred into the presenter's disposables rather than done in a
        // detachView override.
        addDisposable(Disposables.fromAction(() -> context.unregisterReceiver(receiver)));
    }
}
