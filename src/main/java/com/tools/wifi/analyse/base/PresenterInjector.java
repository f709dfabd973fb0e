/*
 * Dagger members injector for BasePresenterActivity: it runs the injector for BaseActivity fields
 * first and then fills presenter from a provider.
 */
package com.tools.wifi.analyse.base;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterInjector<T extends MvpPresenter> implements MembersInjector<BasePresenterActivity<T>> {
    private final MembersInjector<BaseActivity> baseInjector;
    private final Provider<T> presenterProvider;

    public PresenterInjector(MembersInjector<BaseActivity> baseInjector, Provider<T> presenterProvider) {
        // These asserts check only when assertions are enabled, so a null argument otherwise
        // surfaces later as a NullPointerException.
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BasePresenterActivity<T> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            this.baseInjector.injectMembers(instance);
            // Called once per injection; whether each activity gets a new presenter depends on the
            // provider's scope.
            instance.presenter = presenterProvider.get();
        }
    }

    public static <T extends MvpPresenter> MembersInjector<BasePresenterActivity<T>> create(MembersInjector<BaseActivity> baseInjector, Provider<T> presenterProvider) {
        // Factory that goes through the constructor, so it has the same null checks.
        return new PresenterInjector<>(baseInjector, presenterProvider);
    }
}
