/*
 * Enumerates native ad placements, each carrying a placement name, a config switch key, a type
 * code and a display height. Each constant also acts as a view hierarchy listener and as a
 * ConfigIntLookup whose lookupInt reads hex config values through AdConfigUtil.
 */
package com.tools.wifi.analyse.adcontral;

import android.view.View;
import android.view.ViewGroup;

public enum AdNativeControl implements ViewGroup.OnHierarchyChangeListener, ConfigIntLookup {
    FunctionRecommentNative("功能结束页功能推荐native", "", 1, ViewGroup.LayoutParams.WRAP_CONTENT, false),
    UnistallNative("unistall管理native", "", 0, 180, false),
    WifiListNative("wifilistNative", "", 0, 180, false),
    WifiAnalyzeNative("WifiAnalyzeNative", "", 0, 180, false),
    WifiSpyNative("WifiSpyNative", "", 0, 180, false),
    WifiSpeedTestIngNative("WifiSpeedTestIngNative", "", 0, 180, false),
    SpyScaningNative("SpyScaningNative", "", 0, 180, false),
    WifiSecurityScaningNative("WifiSecurityScaningNative", "", 0, 180, false),
    WifiBoostingNative("WifiBoostingNative", "", 0, 180, false);


    String placementName;
    String switchKey;
    Boolean loaded = false;
    /**
     * Type code: 1 for the first constant, 0 for all the others.
     */
    Integer adType = 0;
    /**
     * This is WRAP_CONTENT for the first constant and 180 for all the others.
     */
    Integer height = 0;

    AdNativeControl(String placementName, String switchKey, Integer type, Integer height,
                    Boolean loaded) {
        this.placementName = placementName;
        this.switchKey = switchKey;
        this.adType = type;
        this.height = height;
        // false is stored whatever is passed, so loaded starts false for every constant.
        this.loaded = false;
    }

    public View getView() {
        return null;
    }

    public void attachTo(ViewGroup container, View.OnTouchListener listener) {
    }


    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    @Override
    public int lookupInt(String key) {
        // Same parse as AdFullControl: an empty key gives 0, a key absent from config gives
        // 16777215 from the "ffffff" default.
        return AdConfigUtil.readHexValue(this, key);
    }
}
