/*
 * Scans the Wi-Fi subnet for live hosts. startScan works out the address range from the connection
 * and DHCP data. It then queues one reachability probe per address on a pool of 16 threads, and
 * each live host is posted to the main thread with its ARP MAC. stopScan sets a volatile flag,
 * interrupts the pool and drops pending posts. Probes check the flag before and after the network
 * call and again before delivery, so the callback is not called after stopScan.
 */
package com.tools.wifi.analyse.util.spy;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Probes every address of the Wi-Fi subnet (the connection's address and the DHCP netmask) and
 * reports each live host, with its MAC when the ARP table has one. A subnet wider than /24 is
 * scanned only in the /24 around the own address, and a missing netmask counts as /24.
 */
public class DeviceScanManager {
    /**
     * Floor on the prefix length: a /16 network is probed only as the /24 that holds this device,
     * which is 254 addresses instead of 65534.
     */
    private static final int MIN_PREFIX = 24;
    private static final int THREADS = 16;
    private static final int PROBE_TIMEOUT_MS = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private volatile boolean stopped;

    public void startScan(Context context, final DeviceScanResult callback) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // WifiInfo keeps the address low byte first; reversing it puts the first octet in the top
        // byte, so the masks apply. An address of 0 means none, and the scan ends without any
        // callback.
        int ip = Integer.reverseBytes(wifiManager.getConnectionInfo().getIpAddress());
        if (ip == 0) {
            return;
        }
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        int prefix = Math.max(MIN_PREFIX, dhcp == null ? 0 : Integer.bitCount(dhcp.netmask));
        // Reversed into the same order as ip, so the equality test in the loop matches.
        int gateway = dhcp == null ? 0 : Integer.reverseBytes(dhcp.gateway);
        long mask = (0xffffffffL << (32 - prefix)) & 0xffffffffL;
        long network = (ip & 0xffffffffL) & mask;
        long broadcast = network | (~mask & 0xffffffffL);
        // /31 and /32 have no network and broadcast address to leave out.
        long first = prefix >= 31 ? network : network + 1;
        long last = prefix >= 31 ? broadcast : broadcast - 1;

        // Reset, so a scan started after stopScan probes again.
        stopped = false;
        executor = Executors.newFixedThreadPool(THREADS);
        for (long a = first; a <= last; a++) {
            // The cast keeps the low 32 bits, which is the same address as a signed int.
            final int address = (int) a;
            final boolean isGateway = address == gateway;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    probe(address, isGateway, callback);
                }
            });
        }
        // shutdown lets the queued probes run but accepts no new ones, and the threads end once
        // the queue is empty.
        executor.shutdown();
    }

    public void stopScan() {
        stopped = true;
        if (executor != null) {
            // shutdownNow drops queued probes and interrupts running ones; a probe already past
            // its checks still meets stopped on the main thread.
            executor.shutdownNow();
        }
        // Drops results that were posted but have not run yet.
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void probe(int address, boolean isGateway, final DeviceScanResult callback) {
        if (stopped) {
            return;
        }
        try {
            // Writes the address high byte first, the order getByAddress expects.
            InetAddress host = InetAddress.getByAddress(new byte[]{
                    (byte) (address >>> 24), (byte) (address >>> 16), (byte) (address >>> 8), (byte) address});
            // stopped is checked again because the probe can block for up to the timeout.
            if (!host.isReachable(PROBE_TIMEOUT_MS) || stopped) {
                return;
            }
            // The ARP table is read after the probe, whose traffic to the host fills in its entry.
            final IP_MAC found = new IP_MAC(host.getHostAddress(), readArpMac(host.getHostAddress()));
            // Set here because the field is package-private; IP_MAC.setDeviceType turns it into
            // mType.
            found.mGateway = isGateway;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!stopped) {
                        callback.deviceScanResult(found);
                    }
                }
            });
        } catch (IOException e) {
            // Unreachable or unreadable: not reported.
        }
    }

    /**
     * The MAC of a complete /proc/net/arp entry for ip, or null.
     */
    private static String readArpMac(String ip) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Columns are IP, hardware type, flags, MAC, mask and device; the header's first
                // field is "IP", so it never matches an address.
                String[] cols = line.trim().split("\\s+");
                // An all-zero MAC marks an incomplete entry and is skipped.
                if (cols.length >= 4 && cols[0].equals(ip) && !cols[3].equals("00:00:00:00:00:00")) {
                    return cols[3];
                }
            }
        } catch (IOException e) {
            // No ARP table: the MAC stays unknown.
        }
        return null;
    }
}
