/*
 * Extends BaseView with a getContext accessor for code that needs a Context.
 */
package com.tools.wifi.analyse.view.spy;

import android.content.Context;

import com.tools.wifi.analyse.base.BaseView;

/**
 * View of the spy scan: gives its presenter a context.
 */
public interface ContextProvider extends BaseView {
    Context getContext();
}
