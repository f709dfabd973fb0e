/*
 * Keeps the previous tick's traffic totals and time in fields. Each INTERVAL it turns the change
 * since then into bytes per second and broadcasts it with the Wi-Fi name. onCreate seeds those
 * fields, so the first broadcast covers only the first second rather than everything since boot.
 * onDestroy removes the pending tick, which ends the self-rescheduling loop.
 */
package com.tools.wifi.analyse.service;

import android.app.Service;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.util.list.WifiSupport;

/**
 * While started, broadcasts the device's upload and download rates, computed from the traffic
 * counters, and the connected Wi-Fi name (or the no-connection word) once a second.
 */
public class WifiDataService extends Service {
    /**
     * The action name for the broadcast. setPackage below limits delivery to receivers inside this
     * app.
     */
    public static final String ACTION_WIFI_DATA = "com.tools.wifi.analyse.WIFI_DATA";
    public static final String EXTRA_UP_RATE = "up_rate";
    public static final String EXTRA_DOWN_RATE = "down_rate";
    public static final String EXTRA_WIFI_NAME = "wifi_name";
    private static final long INTERVAL = 1000;

    /**
     * Built with the looper of the thread that constructs the service, which is the main thread,
     * so tick runs there.
     */
    private final Handler handler = new Handler();
    private long lastTxBytes;
    private long lastRxBytes;
    private long lastTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long txBytes = TrafficStats.getTotalTxBytes();
            long rxBytes = TrafficStats.getTotalRxBytes();
            long now = SystemClock.uptimeMillis();
            // Elapsed time is floored at 1 ms, so two ticks in the same millisecond never divide
            // by zero.
            long elapsed = Math.max(1, now - lastTime);
            Intent intent = new Intent(ACTION_WIFI_DATA).setPackage(getPackageName());
            // The rate is the bytes sent since the last tick, times 1000, divided by elapsed
            // milliseconds; 3000 bytes in 1500 ms gives 2000 bytes per second. A counter that went
            // backwards gives a negative delta, which is reported as 0.
            intent.putExtra(EXTRA_UP_RATE, Math.max(0, txBytes - lastTxBytes) * 1000 / elapsed);
            intent.putExtra(EXTRA_DOWN_RATE, Math.max(0, rxBytes - lastRxBytes) * 1000 / elapsed);
            String ssid = WifiSupport.getConnectedSsid(WifiDataService.this);
            // When the helper returns WifiManager.UNKNOWN_SSID, the broadcast carries the
            // localized no_connection text instead.
            intent.putExtra(EXTRA_WIFI_NAME, WifiManager.UNKNOWN_SSID.equals(ssid) ? getString(R.string.no_connection) : ssid);
            sendBroadcast(intent);
            lastTxBytes = txBytes;
            lastRxBytes = rxBytes;
            lastTime = now;
            // The tick reschedules itself last, after the fields are updated, so the next tick
            // measures from this one.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, INTERVAL);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        super.onDestroy();
    }
}
