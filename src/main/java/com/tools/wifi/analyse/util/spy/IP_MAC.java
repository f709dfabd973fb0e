/*
 * Plain data holder for one scanned host. Only the IP decides equality, so a set keeps one entry
 * per address whatever its MAC.
 */
package com.tools.wifi.analyse.util.spy;

/**
 * A device on the Wi-Fi network. Two entries are equal when their addresses are.
 */
public class IP_MAC {
    public static final int TYPE_DEVICE = 0;
    public static final int TYPE_ROUTER = 1;

    public String mIp;
    /** Null when the ARP table has no entry for the address. */
    public String mMac;
    public String mManufacture;
    public String mDeviceName;
    public int mType;
    /** Set by the scan when the address is the Wi-Fi gateway. */
    boolean mGateway;

    public IP_MAC(String ip, String mac) {
        mIp = ip;
        mMac = mac;
    }

    /**
     * Call after the scan has set mGateway; until then mType keeps the int default, TYPE_DEVICE.
     */
    public void setDeviceType() {
        mType = mGateway ? TYPE_ROUTER : TYPE_DEVICE;
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with null addresses are not equal, yet both hash to 0.
        return o instanceof IP_MAC && mIp != null && mIp.equals(((IP_MAC) o).mIp);
    }

    @Override
    public int hashCode() {
        return mIp == null ? 0 : mIp.hashCode();
    }
}
