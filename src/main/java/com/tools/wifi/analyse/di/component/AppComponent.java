/*
 * Exposes the application-wide Context to whoever holds the component.
 */
package com.tools.wifi.analyse.di.component;

import android.content.Context;

public interface AppComponent {
    Context getContext();
}
