/*
 * Creates a new presenter on every provide call. The home and Wi-Fi list presenters get the
 * fragment's Context as it is at that moment, which is null before the fragment is attached. The
 * signal strength presenter needs none.
 */
package com.tools.wifi.analyse.di.module;

import android.support.v4.app.Fragment;

import com.tools.wifi.analyse.presenter.home.HomePresenter;
import com.tools.wifi.analyse.presenter.list.WifiListPresenter;
import com.tools.wifi.analyse.presenter.signal.SignalStrengthPresenter;

/**
 * Provides each fragment's presenter.
 */
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    public HomePresenter provideHomePresenter() {
        return new HomePresenter(fragment.getContext());
    }

    public WifiListPresenter provideWifiListPresenter() {
        return new WifiListPresenter(fragment.getContext());
    }

    public SignalStrengthPresenter provideSignalStrengthPresenter() {
        return new SignalStrengthPresenter();
    }
}
