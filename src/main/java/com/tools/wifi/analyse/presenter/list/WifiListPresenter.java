/*
 * Drives the Wi-Fi list screen in a fixed order. init requests permission and registers one
 * receiver for Wi-Fi state, connection and scan-result changes. loadData pushes the current
 * connection, scans when disconnected and starts a one-second speed tick. detachView stops the
 * tick and unregisters the receiver. The receiver and the tick call the view directly, so they
 * rely on it staying attached until detachView. Every list shown comes from buildWifiList, which
 * turns the latest scan results into titled sections.
 */
package com.tools.wifi.analyse.presenter.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.androidtools.miniwifi.R;
import com.joker.api.Permissions4M;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.list.WifiListContract;
import com.tools.wifi.analyse.model.bean.list.WifiBean;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.list.WifiSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads Wi-Fi state and scan results through WifiManager and pushes them, the connected name and
 * the header speeds to the view.
 */
public class WifiListPresenter extends BasePresenter<WifiListContract.WifiListView> {
    private final Context context;
    private final WifiManager wifiManager;
    /**
     * Built with the constructing thread's Looper, so the tick runs on that thread; constructing
     * the presenter on a thread without a Looper throws.
     */
    private final Handler handler = new Handler();
    /**
     * Byte counters from the previous tick, seeded in loadData; subtracting them gives the bytes
     * moved in the last second.
     */
    private long lastTxBytes;
    private long lastRxBytes;

    public WifiListPresenter(Context context) {
        this.context = context;
        // getApplicationContext is called right away, so a null Context throws here, at injection
        // time.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One receiver handles three actions, so each branch checks the action first.
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                // Enabling, disabling and unknown states are ignored; only fully off or fully on
                // triggers a view update or a scan.
                if (state == WifiManager.WIFI_STATE_DISABLED) {
                    view.onWifiStateChange(false, WifiSupport.getConnectedSsid(context));
                } else if (state == WifiManager.WIFI_STATE_ENABLED) {
                    // Wi-Fi has just come on, so a scan starts at once instead of waiting for the
                    // next loadData.
                    scanWifi();
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only a connected NetworkInfo updates the view; disconnects on this action are
                // not reported from here.
                if (info != null && info.isConnected()) {
                    view.onWifiStateChange(true, WifiSupport.getConnectedSsid(context));
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                // Fresh results replace the whole list the view shows.
                view.setWifiList(buildWifiList());
            }
        }
    };

    /**
     * Every second: bytes sent and received since the last tick, shown in KB/s.
     */
    private final Runnable speedTick = new Runnable() {
        @Override
        public void run() {
            long txBytes = TrafficStats.getTotalTxBytes();
            long rxBytes = TrafficStats.getTotalRxBytes();
            String kb = context.getString(R.string.kb);
            // For example, 5120 bytes sent since the last tick shows 5 followed by the kb string;
            // integer division drops any remainder under 1024 bytes.
            view.setHeaderText((txBytes - lastTxBytes) / 1024 + kb, (rxBytes - lastRxBytes) / 1024 + kb);
            // The view gets the raw received-byte delta, not the KB text.
            view.onSpeedTick(rxBytes - lastRxBytes);
            lastTxBytes = txBytes;
            lastRxBytes = rxBytes;
            // Reposts itself, so the tick keeps running until removeCallbacks in loadData or
            // detachView.
            handler.postDelayed(this, 1000L);
        }
    };

    /**
     * Asks for the location permission scans need and listens for Wi-Fi, network and scan changes.
     */
    public void init() {
        Permissions4M.requestSync(view.asFragment());
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered once per init; unregistering a receiver that was never registered throws, so
        // init must come before detachView and must not run twice without a detach between.
        context.registerReceiver(wifiStateReceiver, filter);
    }

    /**
     * Pushes the current state and starts the header speed ticks. The view scans on a connected
     * state; otherwise the scan is started here.
     */
    public void loadData() {
        boolean connected = NetworkUtil.isConnected(context);
        // The connection state goes out first, before any list, so the view can show it straight
        // away.
        view.onWifiStateChange(connected, WifiSupport.getConnectedSsid(context));
        if (!connected) {
            scanWifi();
        }
        // Baselines taken now make the first tick measure about one second of traffic rather than
        // the device's whole total.
        lastTxBytes = TrafficStats.getTotalTxBytes();
        lastRxBytes = TrafficStats.getTotalRxBytes();
        // Removing any pending tick first keeps repeated loadData calls from starting a second
        // tick chain.
        handler.removeCallbacks(speedTick);
        handler.postDelayed(speedTick, 1000L);
    }

    /**
     * Starts a new scan and pushes the latest results; fresh ones arrive with
     * SCAN_RESULTS_AVAILABLE_ACTION.
     */
    public void scanWifi() {
        wifiManager.startScan();
        // Built from the results the system already holds, which can be empty before the first
        // scan completes.
        view.setWifiList(buildWifiList());
    }

    /**
     * Strongest first, one row per SSID (hidden networks left out), in two sections: networks that
     * join without a password (saved or open), then "password required".
     */
    private List<WifiWrapperBean> buildWifiList() {
        List<ScanResult> latest = wifiManager.getScanResults();
        // A device answers an empty list before any scan; the Robolectric host answers null.
        List<ScanResult> scanResults = latest == null ? new ArrayList<ScanResult>() : new ArrayList<>(latest);
        // The sort runs on a copy, leaving the system's list untouched; levels are dBm, so -40
        // sorts ahead of -70.
        Collections.sort(scanResults, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult o1, ScanResult o2) {
                // o2 minus o1 orders strongest first; dBm values are small, so the subtraction
                // cannot overflow.
                return o2.level - o1.level;
            }
        });
        Set<String> names = new HashSet<>();
        List<WifiWrapperBean> free = new ArrayList<>();
        List<WifiWrapperBean> secured = new ArrayList<>();
        for (ScanResult result : scanResults) {
            // Results arrive strongest first, so each SSID keeps its strongest entry; weaker
            // entries with the same name and empty hidden SSIDs are skipped.
            if (TextUtils.isEmpty(result.SSID) || !names.add(result.SSID)) {
                continue;
            }
            // The adapter's scale: 1 is the strongest level, 4 the weakest
            WifiBean bean = new WifiBean(result.SSID, String.valueOf(4 - WifiManager.calculateSignalLevel(result.level, 4)), result.capabilities);
            // A saved configuration places a network in the first section even if it needs a
            // password; otherwise only networks with no cipher go there.
            if (WifiSupport.findConfiguration(result.SSID, context) != null
                    || WifiSupport.getCipherType(result.capabilities) == WifiSupport.WifiCipherType.WIFICIPHER_NOPASS) {
                free.add(new WifiWrapperBean(bean));
            } else {
                secured.add(new WifiWrapperBean(bean));
            }
        }
        List<WifiWrapperBean> list = new ArrayList<>();
        // A section title is added only when the section has rows, so an empty scan yields an
        // empty list with no titles.
        if (!free.isEmpty()) {
            list.add(new WifiWrapperBean(context.getString(R.string.wifilist_no_password)));
            list.addAll(free);
        }
        if (!secured.isEmpty()) {
            list.add(new WifiWrapperBean(context.getString(R.string.password_required)));
            list.addAll(secured);
        }
        return list;
    }

    @Override
    public void detachView() {
        // The tick is stopped before unregistering so it cannot call the view after detach;
        // super.detachView runs last.
        handler.removeCallbacks(speedTick);
        context.unregisterReceiver(wifiStateReceiver);
        super.detachView();
    }
}
