/*
 * Declares the speed test screen's calls: one final result with a status code, a delay and two
 * speed texts, and repeated live speed updates while the test runs, besides a Context.
 */
package com.tools.wifi.analyse.contract.speedtest;

import android.content.Context;

import com.tools.wifi.analyse.base.BaseView;

public interface SpeedTestContract {
    interface SpeedTestView extends BaseView {
        Context getContext();

        /**
         * resultCode 100 when the test completed; download and upload are speeds such as "1.20MB".
         */
        void onTestResult(int resultCode, long delay, String download, String upload);

        /**
         * downloadSpeed and uploadSpeed are both the current speed in KB/s ("523.40"): the view
         * shows the first while downloading and the second while uploading.
         */
        void onSpeedUpdate(String downloadSpeed, String uploadSpeed);
    }
}
