package com.tools.wifi.analyse.presenter.signal;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.signal.SignalStrengthContract;

/**
 * The signal screen's presenter. The strength view reads the signal itself.
 */
public class SignalStrengthPresenter extends BasePresenter<SignalStrengthContract.SignalStrengthView> {
}
