/*
 * Keeps the AppComponent and FragmentModule gathered by the Builder. Each inject overload wraps
 * one FragmentModule provider method in a new FragmentPresenterInjector and runs it, which assigns
 * a freshly built presenter to the fragment. The provider runs inside that call, so the module's
 * fragment must already have a Context then. WifiListPresenter's constructor dereferences it at
 * once.
 */
package com.tools.wifi.analyse.di.component;

import com.tools.wifi.analyse.base.FragmentPresenterInjector;
import com.tools.wifi.analyse.di.module.FragmentModule;
import com.tools.wifi.analyse.ui.list.fragment.WifiListFragment;
import com.tools.wifi.analyse.ui.main.HomeFragment;
import com.tools.wifi.analyse.ui.signal.SignalStrengthFragment;

/**
 * Builds a fragment component; each inject sets the fragment's presenter through
 * FragmentPresenterInjector.
 */
public final class FragmentComponentBuilder implements FragmentComponent {
    private final AppComponent appComponent;
    private final FragmentModule fragmentModule;

    private FragmentComponentBuilder(Builder builder) {
        this.appComponent = builder.appComponent;
        this.fragmentModule = builder.fragmentModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private FragmentModule fragmentModule;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = appComponent;
            return this;
        }

        public Builder fragmentModule(FragmentModule fragmentModule) {
            this.fragmentModule = fragmentModule;
            return this;
        }

        public FragmentComponent build() {
            return new FragmentComponentBuilder(this);
        }
    }
    @Override
    public void inject(HomeFragment fragment) {
        // The diamond infers the presenter type from the method reference; evaluating
        // fragmentModule here throws NullPointerException if no module was set.
        new FragmentPresenterInjector<>(fragmentModule::provideHomePresenter).injectMembers(fragment);
    }

    @Override
    public void inject(WifiListFragment fragment) {
        new FragmentPresenterInjector<>(fragmentModule::provideWifiListPresenter).injectMembers(fragment);
    }

    @Override
    public void inject(SignalStrengthFragment fragment) {
        // This presenter's constructor reads no Context, so this inject also works before the
        // module's fragment is attached.
        new FragmentPresenterInjector<>(fragmentModule::provideSignalStrengthPresenter).injectMembers(fragment);
    }
}
