/*
 * Wraps the application object and hands out that same instance as the app-wide Context on every
 * call.
 */
package com.tools.wifi.analyse.di.module;

import android.content.Context;

import com.tools.wifi.analyse.app.MyApplication;

public class AppModule {
    private final MyApplication application;

    public AppModule(MyApplication application) {
        this.application = application;
    }

    public Context provideContext() {
        return application;
    }
}
