/*
 * Enumerates full-screen ad placements, each with a placement name passed to the ads manager and a
 * config key that can switch it on. isEnabled decides from the stored flag or the key's hex config
 * value read through AdConfigUtil. showAd then asks the manager whether an ad is ready for the
 * resulting PlacementSwitch, and loadAd either shows the ad or, when off, reports to the callback
 * at once.
 */
package com.tools.wifi.analyse.adcontral;

import com.welvelio.adsplugin.ads.AdManager;
import com.welvelio.adsplugin.ads.PlacementSwitch;
import com.welvelio.adsplugin.ads.listener.AdCloseCallback;
import com.facebook.FacebookSdk;

public enum AdFullControl implements ConfigIntLookup {
    EnterFullAd("MainActivity进入全屏", "", false),
    WifiAnalyzeEnterFull("WifiAnalyzeEnterFull", "", false),
    WifiBoostActivityEnterFull("WifiBoostActivityFull", "", false),
    WifiSecurityActivityEnterFull("WifiSecurityActivityEnterFull", "", false),
    WifiListActivityEnterFull("WifiListActivityEnterFull", "", false),
    WifiSpyActivityEnterFull("WifiSpyActivityEnterFull", "", false),
    SpeedTestActivity("SpeedTestActivity", "", false), WifiScanExitFull("WifiScanExitFull", "", false),
    WifiSecurityExitFull("WifiSecurityExitFull", "wifi_security_exit_full_switch", false),
    SpeedTestExitFull("SpeedTestExitFull", "", false),
    SpeedTestResultExitFull("SpeedTestResultExitFull", "speed_test_result_exit_full_switch", false),
    SpyResultExitFull("SpyResultExitFull", "", false),
    BoostFinishActivityExitFull("BoostFinishActivityExitFull", "", false);

    String placementName;
    String switchKey;
    Boolean enabled = false;

    AdFullControl(String placementName, String switchKey, boolean enabled) {
        this.placementName = placementName;
        this.switchKey = switchKey;
        // false is stored whatever is passed, so each constant depends only on its switch key, and
        // constants with an empty key are always disabled.
        this.enabled = false;
    }

    public boolean isEnabled() {
        return enabled || isSwitchOn(switchKey);
    }

    /**
     * 未开启时不显示广告，否则交给广告管理器判断
     */
    public boolean showAd() {
        if (!isEnabled()) {
            // 不开启，直接退出
            return false;
        }
        // 开启，显示广告
        return AdManager.getInstance(FacebookSdk.getApplicationContext()).isFullAdAvailable(
                getConfig());
    }

    public void loadAd(AdCloseCallback callback) {
        if (!isEnabled()) {
            // 不开启， 直接返回，不加载广告
            if (callback != null) {
                // Reporting the close straight away lets a caller that waits on this callback
                // carry on even though no ad was shown.
                callback.onAdClosed(false);
            }
            return;
        }
        showAd();
        AdManager.getInstance(
                FacebookSdk.getApplicationContext()).showFullAd(
                placementName, callback);
    }

    public PlacementSwitch getConfig() {
        if (enabled) {
            return PlacementSwitch.ON;
        }
        // An empty switch key gives PlacementSwitch(0), a key absent from config gives
        // PlacementSwitch(16777215) from the "ffffff" default.
        return new PlacementSwitch(lookupInt(switchKey));
    }

    @Override
    public int lookupInt(String key) {
        // Values are read as hex, so a stored "1a" yields 26.
        return AdConfigUtil.readHexValue(this, key);
    }

    public boolean isSwitchOn(String key) {
        return AdConfigUtil.isNonZero(this, key);
    }
}
