/*
 * Drives the scan as a chain of posts on the main looper. Each check asks the view to finish its
 * row, and only a true answer schedules the next step, STEP_DELAY later. A false answer ends the
 * chain there, with no later row touched. The device step runs a DeviceScanManager for
 * DEVICE_SCAN_TIME, gathering hosts into the devices set, and then resumes the chain. detachView
 * removes every pending post and stops the scanner, so no step calls the view after detach.
 */
package com.tools.wifi.analyse.presenter.security;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Looper;

import com.welvelio.adsplugin.ads.listener.AdCloseCallback;
import com.tools.wifi.analyse.adcontral.AdFullControl;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.security.ScanContract;
import com.tools.wifi.analyse.util.AppPrefs;
import com.tools.wifi.analyse.util.list.WifiSupport;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;
import com.tools.wifi.analyse.util.spy.DeviceScanResult;
import com.tools.wifi.analyse.util.spy.IP_MAC;

import java.util.HashSet;
import java.util.Set;

/**
 * Walks the seven check rows of the security scan one step after another: the view ticks the
 * connection, stability, network access, encryption and signal rows in turn, then shows the number
 * of hosts on the Wi-Fi's subnet (the spy screen's device scan) and its link speed.
 */
public class ScanPresenter extends BasePresenter<ScanContract.ScanView> {
    /** Pause before each check, so every row shows its spinner before it is ticked. */
    static final long STEP_DELAY = 800;
    /** How long the device scan runs before its hosts are counted. */
    static final long DEVICE_SCAN_TIME = 5000;

    /**
     * This context is used twice: its application context is handed to the device scan, and it is
     * used to read the connected Wi-Fi's link speed.
     */
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A new scanner is created by each countDevices call. The field is null until the first call,
     * which is why detachView checks it.
     */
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
                // The call is qualified so it reads the presenter's view field rather than the
                // attachView parameter of the same name.
                ScanPresenter.this.view.addFirstScanItem();
                // The first check waits STEP_DELAY after the first row appears.
                next(new Runnable() {
                    @Override
                    public void run() {
                        checkConnection();
                    }
                });
            }
        });
    }

    /**
     * Every step after the first row goes through here, so one constant paces the whole chain.
     * Each step stays queued on handler until it runs or detachView removes it.
     */
    private void next(Runnable step) {
        handler.postDelayed(step, STEP_DELAY);
    }

    private void checkConnection() {
        // The view's boolean gates the chain; the later checks follow the same rule.
        if (view.finishConnectionCheck()) {
            next(new Runnable() {
                @Override
                public void run() {
                    checkStability();
                }
            });
        }
    }

    private void checkStability() {
        if (view.finishStabilityCheck()) {
            next(new Runnable() {
                @Override
                public void run() {
                    checkAccess();
                }
            });
        }
    }

    private void checkAccess() {
        if (view.finishAccessCheck()) {
            next(new Runnable() {
                @Override
                public void run() {
                    checkEncryption();
                }
            });
        }
    }

    private void checkEncryption() {
        if (view.finishEncryptionCheck()) {
            next(new Runnable() {
                @Override
                public void run() {
                    checkSignal();
                }
            });
        }
    }

    private void checkSignal() {
        if (view.finishSignalCheck()) {
            // The signal row leads straight into the device scan, with no STEP_DELAY, because the
            // scan's own five-second wait follows.
            countDevices();
        }
    }

    /**
     * Runs the device scan for DEVICE_SCAN_TIME, then shows how many hosts it found.
     */
    private void countDevices() {
        // The set is cleared so a repeated count starts from zero rather than adding to an earlier
        // scan's hosts.
        devices.clear();
        scanManager = new DeviceScanManager();
        scanManager.startScan(context.getApplicationContext(), new DeviceScanResult() {
            @Override
            public void deviceScanResult(IP_MAC device) {
                devices.add(device);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The scan is stopped before counting, so the number shown is what arrived within
                // DEVICE_SCAN_TIME, 5000 ms after startScan.
                scanManager.stopScan();
                // showDeviceNum gates the last step the same way the check rows do.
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
        // For example, a link at 72 Mbps gives 72 and the text "72Mbps", since LINK_SPEED_UNITS is
        // "Mbps". An unknown -1 gives 0 and "0Mbps".
        int linkSpeed = Math.max(0, WifiSupport.getConnectedWifiInfo(context).getLinkSpeed());
        view.showSpeed(linkSpeed, linkSpeed + WifiInfo.LINK_SPEED_UNITS);
    }

    /**
     * The end animation has played: records today's scan for the recommend card, then leaves
     * through the exit full-screen ad.
     */
    public void onScanAnimationEnd() {
        // The epoch-millisecond time is written before the ad is requested, so it is kept however
        // the ad ends. AppPrefs.get reads it back as a long.
        AppPrefs.put("wifi_security", System.currentTimeMillis());
        AdFullControl.WifiSecurityExitFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                // The screen finishes in the callback whatever shown says, so it closes whether or
                // not the ad appeared.
                view.getActivity().finish();
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // A null token removes every pending step and the device-scan timer, so nothing queued can
        // reach a detached view.
        handler.removeCallbacksAndMessages(null);
        if (scanManager != null) {
            scanManager.stopScan();
        }
    }
}
