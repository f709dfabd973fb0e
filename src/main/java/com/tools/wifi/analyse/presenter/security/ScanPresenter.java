package com.tools.wifi.analyse.presenter.security;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.welvelio.adsplugin.ads.listener.AdCloseCallback;
import com.tools.wifi.analyse.adcontral.AdFullControl;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.security.ScanContract;
import com.tools.wifi.analyse.util.AppPrefs;
import com.tools.wifi.analyse.util.LogUtil;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;
import com.tools.wifi.analyse.util.spy.DeviceScanResult;
import com.tools.wifi.analyse.util.spy.IP_MAC;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Walks the seven check rows of the security scan one step after another: connection,
 * stability, network access, encryption and signal of the current Wi-Fi, then the number of
 * hosts on its subnet (the spy screen's device scan) and its link speed.
 */
public class ScanPresenter extends BasePresenter<ScanContract.ScanView> {
    /** Pause before each check, so every row shows its spinner before it is ticked. */
    static final long STEP_DELAY = 800;
    /** How long the device scan runs before its hosts are counted. */
    static final long DEVICE_SCAN_TIME = 5000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DeviceScanManager scanManager;
    /** Hosts reported by the device scan; IP_MAC equality keeps a repeated report out. */
    private final Set<IP_MAC> devices = new HashSet<>();

    public ScanPresenter(Context context) {
        this.context = context;
    }

    /**
     * Starts the scan. The first row is posted, because the view builds its list after it is
     * attached.
     */
    @Override
    public void attachView(ScanContract.ScanView view) {
        super.attachView(view);
        handler.post(new Runnable() {
            @Override
            public void run() {
                ScanPresenter.this.view.addScanItemSafely();
                next(new Runnable() {
                    @Override
                    public void run() {
                        checkConnection();
                    }
                });
            }
        });
    }

    private void next(Runnable step) {
        handler.postDelayed(step, STEP_DELAY);
    }

    private WifiManager wifiManager() {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private void checkConnection() {
        LogUtil.debug("security scan connection: " + NetworkUtil.isConnected(context) + " " + wifiManager().getConnectionInfo().getSSID());
        if (view.addNextScanItemWithCheck()) {
            next(new Runnable() {
                @Override
                public void run() {
                    checkStability();
                }
            });
        }
    }

    private void checkStability() {
        LogUtil.debug("security scan stability: " + wifiManager().getConnectionInfo().getSupplicantState());
        if (view.addNextScanItem()) {
            next(new Runnable() {
                @Override
                public void run() {
                    checkAccess();
                }
            });
        }
    }

    private void checkAccess() {
        LogUtil.debug("security scan address: " + (wifiManager().getConnectionInfo().getIpAddress() != 0));
        if (view.addNextScanItemIfAny()) {
            next(new Runnable() {
                @Override
                public void run() {
                    checkEncryption();
                }
            });
        }
    }

    private void checkEncryption() {
        LogUtil.debug("security scan encryption: " + encryption());
        if (view.addNextScanItemAgain()) {
            next(new Runnable() {
                @Override
                public void run() {
                    checkSignal();
                }
            });
        }
    }

    /**
     * The key management of the configured network the Wi-Fi is connected to.
     */
    private String encryption() {
        WifiManager wifiManager = wifiManager();
        int networkId = wifiManager.getConnectionInfo().getNetworkId();
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                if (configuration.networkId == networkId) {
                    if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                        return "WPA-PSK";
                    }
                    if (configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                            || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
                        return "EAP";
                    }
                    return configuration.wepKeys[0] != null ? "WEP" : "open";
                }
            }
        }
        return "unknown";
    }

    private void checkSignal() {
        LogUtil.debug("security scan signal level: " + WifiManager.calculateSignalLevel(wifiManager().getConnectionInfo().getRssi(), 5));
        if (view.finishScanAnimated()) {
            countDevices();
        }
    }

    /**
     * Runs the device scan for DEVICE_SCAN_TIME, then shows how many hosts it found.
     */
    private void countDevices() {
        devices.clear();
        scanManager = new DeviceScanManager();
        scanManager.startScan(context.getApplicationContext(), new DeviceScanResult() {
            @Override
            public void deviceScanResult(IP_MAC in) {
                devices.add(in);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scanManager.stopScan();
                if (view.showDeviceNum(devices.size())) {
                    next(new Runnable() {
                        @Override
                        public void run() {
                            showSpeed();
                        }
                    });
                }
            }
        }, DEVICE_SCAN_TIME);
    }

    /**
     * The link speed of the Wi-Fi in Mbps; an unknown speed (-1) shows as 0.
     */
    private void showSpeed() {
        int linkSpeed = Math.max(0, wifiManager().getConnectionInfo().getLinkSpeed());
        view.showSpeed(linkSpeed, linkSpeed + WifiInfo.LINK_SPEED_UNITS);
    }

    /**
     * The end animation has played: records today's scan for the recommend card, then leaves
     * through the exit full-screen ad.
     */
    public void onScanAnimationEnd() {
        AppPrefs.put("wifi_security", System.currentTimeMillis());
        AdFullControl.WifiSecurityExitFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                view.getActivity().finish();
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        handler.removeCallbacksAndMessages(null);
        if (scanManager != null) {
            scanManager.stopScan();
        }
    }
}
