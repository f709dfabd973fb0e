package com.tools.wifi.analyse.di.module;

import android.support.v4.app.Fragment;

/**
 * Provides each fragment's presenter.
 */
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }
}
