/*
 * Declares the view the boosting screen's presenter talks to; its only duty is to supply a
 * Context.
 */
package com.tools.wifi.analyse.contract.boost;

import android.content.Context;

import com.tools.wifi.analyse.base.BaseView;

public interface BoostingContract {
    interface BoostingContractView extends BaseView {
        Context getContext();
    }
}
