package com.tools.wifi.analyse.adcontral;

import android.text.TextUtils;

import com.facebook.FacebookSdk;

public abstract class AdConfigUtil {

    // 读取远程配置中的十六进制值, 解析失败时返回 65535
    public static int parseColor(ConfigIntLookup o, String key) {
        int color = 0;
        // An empty key returns 0, which isNonZero reads as off.
        if (TextUtils.isEmpty(key)) {
            return color;
        }
        String ss = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue(key, "ffffff");
        color = 65535;
        // A missing key falls back to "ffffff", which parses as 16777215. Text that cannot be
        // parsed leaves 65535.
        try {
            color = Integer.parseInt(ss, 16);
        } catch (Exception e) {
        }
        return color;
    }

    public static boolean isNonZero(ConfigIntLookup o, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        boolean haha = false;
        haha = o.lookupInt(key) != 0;
        return haha;
    }

}
