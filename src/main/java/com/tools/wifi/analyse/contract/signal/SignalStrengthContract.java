/*
 * Declares the signal strength view, which only supplies a Context to its presenter.
 */
package com.tools.wifi.analyse.contract.signal;

import android.content.Context;

import com.tools.wifi.analyse.base.BaseView;

public interface SignalStrengthContract {
    interface SignalStrengthView extends BaseView {
        Context getContext();
    }
}
