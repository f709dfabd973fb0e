package com.tools.wifi.analyse.presenter.spy;

import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.view.spy.ContextProvider;

/**
 * Presenter of the spy scan screen.
 */
public class SpyScanPresenter extends BasePresenter<ContextProvider> {
}
