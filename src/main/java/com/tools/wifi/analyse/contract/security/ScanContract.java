/*
 * Declares the security scan screen's calls: one finish call per check (connection, stability,
 * access, encryption, signal), plus calls to add the first row and show the device count and link
 * speed with its text. Each of these returns a boolean. The view also supplies its launch Intent,
 * Context and Activity.
 */
package com.tools.wifi.analyse.contract.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tools.wifi.analyse.base.BaseView;

/**
 * Wi-Fi security scan: the presenter walks the check rows through these view calls.
 */
public interface ScanContract {

    interface ScanView extends BaseView {
        boolean finishConnectionCheck();

        boolean finishStabilityCheck();

        boolean finishAccessCheck();

        boolean finishEncryptionCheck();

        boolean finishSignalCheck();

        boolean showDeviceNum(int deviceNum);

        boolean showSpeed(double linkSpeed, String speedText);

        boolean addFirstScanItem();

        Intent getLaunchIntent();

        Context getContext();

        Activity getActivity();
    }
}
