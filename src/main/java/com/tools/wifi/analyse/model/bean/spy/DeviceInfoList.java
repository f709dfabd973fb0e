/*
 * One eagerly created ArrayList of IP_MAC entries for the whole process; whatever the scan adds
 * stays there until something clears it.
 */
package com.tools.wifi.analyse.model.bean.spy;

import com.tools.wifi.analyse.util.spy.IP_MAC;

import java.util.ArrayList;

/**
 * Devices found by the last spy scan, shared by the scan and the result screen.
 */
public class DeviceInfoList extends ArrayList<IP_MAC> {
    private static final DeviceInfoList instance = new DeviceInfoList();

    public static DeviceInfoList getInstance() {
        return instance;
    }
}
