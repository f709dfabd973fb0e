package com.tools.wifi.analyse.di.module;

import com.tools.wifi.analyse.presenter.list.WifiListPresenter;
import android.support.v4.app.Fragment;

/**
 * Provides each fragment's presenter.
 */
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }
    public WifiListPresenter provideWifiListPresenter() { return new WifiListPresenter(fragment.getContext()); }
    public com.tools.wifi.analyse.presenter.signal.SignalStrengthPresenter provideSignalStrengthPresenter() { return new com.tools.wifi.analyse.presenter.signal.SignalStrengthPresenter(); }
}
