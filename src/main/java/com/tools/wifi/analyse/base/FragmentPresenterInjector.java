/*
 * Hands a fragment its presenter: each injectMembers call asks the provider for one presenter and
 * assigns it to the fragment's presenter field, replacing any value set earlier.
 */
package com.tools.wifi.analyse.base;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The fragment twin of PresenterInjector: sets presenter from the provider.
 */
public final class FragmentPresenterInjector<T extends MvpPresenter> implements MembersInjector<BaseMvpFragment<T>> {
    private final Provider<T> presenterProvider;

    public FragmentPresenterInjector(Provider<T> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BaseMvpFragment<T> instance) {
        instance.presenter = presenterProvider.get();
    }
}
