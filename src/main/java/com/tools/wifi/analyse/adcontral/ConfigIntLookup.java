/*
 * Maps a config key to an integer, letting the ad enums share AdConfigUtil.
 */
package com.tools.wifi.analyse.adcontral;

public interface ConfigIntLookup {
    int lookupInt(String key);
}
