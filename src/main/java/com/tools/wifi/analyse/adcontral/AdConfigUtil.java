/*
 * Reads integer switches from the ads manager's remote config: readHexValue parses a stored hex
 * string into an int, and isNonZero turns a lookup's result into an on/off flag.
 */
package com.tools.wifi.analyse.adcontral;

import android.text.TextUtils;

import com.facebook.FacebookSdk;

public abstract class AdConfigUtil {

    // 读取远程配置中的十六进制值, 解析失败时返回 65535
    public static int readHexValue(ConfigIntLookup lookup, String key) {
        int value = 0;
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        // A key missing from config yields the default "ffffff", which parses to 16777215, so an
        // unset switch reads as on.
        String hex = com.welvelio.adsplugin.ads.AdManager.getInstance(FacebookSdk.getApplicationContext()).getConfigValue(key, "ffffff");
        value = 65535;
        try {
            value = Integer.parseInt(hex, 16);
        } catch (Exception e) {
        }
        return value;
    }

    public static boolean isNonZero(ConfigIntLookup lookup, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Zero means off; an empty key returns false without any lookup.
        return lookup.lookupInt(key) != 0;
    }

}
