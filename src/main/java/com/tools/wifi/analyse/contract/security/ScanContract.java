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
        boolean addNextScanItemWithCheck();

        boolean addNextScanItem();

        boolean addNextScanItemIfAny();

        boolean addNextScanItemAgain();

        boolean finishScanAnimated();

        boolean showDeviceNum(int deviceNum);

        boolean showSpeed(double doubleSpeed, String speed);

        boolean addScanItemSafely();

        Intent getLaunchIntent();

        Context getContext();

        Activity getActivity();
    }
}
