/*
 * Builds the app component through a fluent Builder that accepts three modules. The component
 * keeps the AppModule and answers getContext from it. Each Builder setter returns the builder for
 * chaining, and build may be called more than once, giving separate components.
 */
package com.tools.wifi.analyse.di.component;

import android.content.Context;

import com.tools.wifi.analyse.di.module.AppModule;
import com.tools.wifi.analyse.di.module.DataModule;
import com.tools.wifi.analyse.di.module.UtilityModule;

/**
 * Builds the application component from its modules.
 */
public final class AppComponentBuilder implements AppComponent {
    private final AppModule appModule;

    private AppComponentBuilder(Builder builder) {
        this.appModule = builder.appModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Context getContext() {
        // Asks the module on every call rather than caching; with no AppModule set this throws
        // NullPointerException.
        return appModule.provideContext();
    }

    public static final class Builder {
        private AppModule appModule;
        private DataModule dataModule;
        private UtilityModule utilityModule;

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public Builder dataModule(DataModule dataModule) {
            this.dataModule = dataModule;
            return this;
        }

        public Builder utilityModule(UtilityModule utilityModule) {
            this.utilityModule = utilityModule;
            return this;
        }

        public AppComponent build() {
            return new AppComponentBuilder(this);
        }
    }
}
