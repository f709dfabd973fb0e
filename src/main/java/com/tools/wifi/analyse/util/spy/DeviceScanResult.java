/*
 * Receives each host that a device scan finds, on the main thread.
 */
package com.tools.wifi.analyse.util.spy;

/**
 * Gets each live host of a device scan, on the main thread.
 */
public interface DeviceScanResult {
    void deviceScanResult(IP_MAC device);
}
