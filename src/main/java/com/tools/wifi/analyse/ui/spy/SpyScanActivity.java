/*
 * Runs a timed scan of the local network for devices while looping a translation animation on
 * ivZoom, then hands off to SpyResultActivity. initData checks connectivity, seeds the shared
 * DeviceInfoList singleton with this phone, starts DeviceScanManager, whose callback appends each
 * new device, and posts an 8-second timeout that calls stopScanAndExit. The animation chain starts
 * only after both image views have been measured, and each leg's end listener starts the next one.
 * Each stop path stops the scanner, clears the timeout handler and cancels the animations, either
 * directly or through onDestroy.
 */
package com.tools.wifi.analyse.ui.spy;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.androidtools.miniwifi.R;
import com.welvelio.adsplugin.ads.listener.AdCloseCallback;
import com.tools.wifi.analyse.adcontral.AdFullControl;
import com.tools.wifi.analyse.adcontral.AdNativeControl;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenterActivity;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.presenter.spy.SpyScanPresenter;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.util.DisplayUtil;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.ToolbarUtils;
import com.tools.wifi.analyse.util.net.IpUtil;
import com.tools.wifi.analyse.util.spy.DeviceScanManager;
import com.tools.wifi.analyse.util.spy.DeviceScanResult;
import com.tools.wifi.analyse.util.spy.IP_MAC;
import com.tools.wifi.analyse.view.spy.ContextProvider;

/**
 * Spy 设备序扫描界面
 */
public class SpyScanActivity extends BasePresenterActivity<SpyScanPresenter> implements Handler.Callback, ContextProvider {

    /**
     * Host for the bottom sheet. BottomSheetBehavior.from throws unless the layout gives this view
     * a bottom sheet behavior inside a CoordinatorLayout.
     */
    @BindView(R.id.bootomsheet)
    FrameLayout bottom_sheet;

    /**
     * Created only on the connected path of initData and null otherwise, which is why every
     * stopScan call checks it first.
     */
    private DeviceScanManager scanManager;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_zoom)
    ImageView ivZoom;
    @BindView(R.id.iv_rect)
    ImageView ivRect;

    /**
     * Measured sizes in pixels, filled in by the layout listeners. They stay zero until measured,
     * and animateZoomDown will not start while any of them is zero.
     */
    private int ivZoomWidth, ivZoomHeight, ivRectWidth, ivRectHeight;

    /**
     * Milliseconds of animation per pixel moved, so every leg runs at the same speed: a 40 px move
     * lasts 80 ms.
     */
    private int durationFactor = 2;

    // 向下
    private ObjectAnimator animZoomDown;
    /**
     * The remaining legs of the loop are kept as fields so cancelAnimations can stop whichever one
     * is running.
     */
    private ObjectAnimator animZoomLeft;
    private ObjectAnimator animZoomUp;
    private ObjectAnimator animZoomRight;
    // 向上归位
    private ObjectAnimator animZoomReset;

    /**
     * Posts the 8-second timeout with this activity as its callback. handleMessage declines every
     * message, so only posted Runnables do work.
     */
    private Handler timeoutHandler = new Handler(this);

    private boolean scanStopped;

    /**
     * Process-wide list that is read after this screen closes. It is cleared at each scan start so
     * earlier results don't carry over.
     */
    private DeviceInfoList deviceList = DeviceInfoList.getInstance();
    private Boolean scanEnabled = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_scan;
    }


    @Override
    protected void initData() {
        setupToolbar();

        // Without a connection the scan, timeout and animations are skipped and
        // NoConnectionActivity is opened with from=spy. This activity is not finished here.
        if (!NetworkUtil.isConnected(MyApplication.getInstance())) {
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), NoConnectionActivity.class);
                intent.putExtra("from", "spy");
                startActivity(intent);
            }
        } else {


            if (getContext() != null) {
                NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(1004);
                }
            }

            scanStopped = false;

            // Sizes are known only after layout, so each view reads its own size once and then
            // removes its listener. Both listeners call animateZoomDown because either view may be
            // measured last, and the zero-size guard lets only the call made after all four sizes
            // are known start the loop.
            if (ivZoom != null) {
                ivZoom.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ivZoom.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ivZoomWidth = ivZoom.getMeasuredWidth();
                        ivZoomHeight = ivZoom.getMeasuredHeight();
                        Log.i("SpyScanActivity", "ivZoom:" + ivZoomWidth + " " + ivZoomHeight);
                        animateZoomDown();
                        AnalyticsTracker.reportEvent("SpyScanActivity", "偷窥检测中");
                    }
                });
            }

            if (ivRect != null) {
                ivRect.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ivRect.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ivRectWidth = ivRect.getMeasuredWidth();
                        ivRectHeight = ivRect.getMeasuredHeight();
                        Log.i("SpyScanActivity", "ivRect:" + ivRectWidth + " " + ivRectHeight);
                        animateZoomDown();
                    }
                });
            }

            AnalyticsTracker.reportEvent("SpyScanActivity_显示", "显示");

            deviceList.clear();

            //先显示自己.
            IP_MAC ownDevice = new IP_MAC(IpUtil.getLocalIpAddress(), NetworkUtil.getMacAddress(getContext()));
            // mType is fixed to 5 for this phone, while scanned devices get theirs from
            // setDeviceType.
            ownDevice.mManufacture = Build.MANUFACTURER;
            ownDevice.mDeviceName = Build.MODEL;
            ownDevice.mType = 5;
            deviceList.add(ownDevice);

            // Fallback handler without a callback; the timeout Runnable does not need one.
            if (timeoutHandler == null) {
                timeoutHandler = new Handler();
            }
            // After 8000 ms the scan ends whatever its progress and the result flow begins.
            // removeCallbacksAndMessages in every stop path drops this Runnable if the user leaves
            // first.
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopScanAndExit();
                    Log.d("SpyScanActivity", "run: stop run");
                }
            }, 8000);

            scanManager = new DeviceScanManager();
            // contains skips a device already in the list, so repeats are not added and
            // setDeviceType runs only on new entries.
            scanManager.startScan(getApplicationContext(), new DeviceScanResult() {
                @Override
                public void deviceScanResult(IP_MAC device) {
                    if (!deviceList.contains(device)) {
                        device.setDeviceType();
                        deviceList.add(device);
                    }
                }
            });
        }

        // Runs on both branches, so the bottom sheet is set up even when there is no connection.
        setupBottomSheet();
    }

    @Override
    protected void initViews() {

    }

    private void setupToolbar() {
        ToolbarUtils.setupToolbar(getString(R.string.spy_scan_title), mToolbar, this);
        ToolbarUtils.setElevation(this, mToolbar, DisplayUtil.pxToDp(
                this, getResources().getDimensionPixelSize(R.dimen.top_layout_elevation_value)));
    }

    private void setupBottomSheet() {
        // AdNativeControl.SpyScaningNative fills bottom_sheet. Sheet state changes are only
        // reported to analytics, and onSlide is left empty.
        AdNativeControl.SpyScaningNative.attachTo(bottom_sheet, null);
        BottomSheetBehavior.from(bottom_sheet).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                AnalyticsTracker.reportEvent("清理页面_BottomStateChange", newState);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    /**
     * Called only from the 8-second timeout. The result screen is started inside the loadAd close
     * callback, so it opens only when onAdClosed fires, whatever the value of shown. finish runs
     * right away without waiting for that callback, and cancelAnimations then removes listeners so
     * that no leg restarts.
     */
    private void stopScanAndExit() {
        scanStopped = true;
        if (scanManager != null) {
            scanManager.stopScan();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }

        AdFullControl.SpyResultExitFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                Intent intent = new Intent(getContext(), SpyResultActivity.class);
                startActivity(intent);
            }
        });

        finish();
        cancelAnimations();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * First leg: moves ivZoom down by a fifth of its height. With a 300x200 zoom view and a 40x40
     * rect, the offset is 40 px and the leg lasts 80 ms. The running check prevents a second start
     * while a down leg is in progress.
     */
    private void animateZoomDown() {
        if (ivZoomWidth == 0 || ivZoomHeight == 0 || ivRectWidth == 0 || ivRectHeight == 0) {
            return;
        }
        if (animZoomDown != null && animZoomDown.isRunning()) {
            return;
        }
        int offset = ivZoomHeight / 5;
        animZoomDown = ObjectAnimator.ofFloat(ivZoom, "translationY", 0, offset).setDuration(durationFactor * offset);
        animZoomDown.setInterpolator(new LinearInterpolator());
        animZoomDown.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateZoomLeft();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animZoomDown.start();

    }


    /**
     * Second leg: shifts ivZoom on X from 0 to zoomWidth/2 - rectWidth, which is 150 - 40 = 110 px
     * in 220 ms with the example sizes. Math.abs keeps the duration non-negative if the rect is
     * wider than half the zoom view.
     */
    private void animateZoomLeft() {
        int offset = (ivZoomWidth / 2 - ivRectWidth);
        animZoomLeft = ObjectAnimator.ofFloat(ivZoom, "translationX", 0, offset).setDuration(durationFactor * Math.abs(offset));
        animZoomLeft.setInterpolator(new LinearInterpolator());
        animZoomLeft.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateZoomUp();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animZoomLeft.start();
    }

    /**
     * Third leg: moves Y from the first leg's end value, so the view does not jump, to zoomHeight
     * - rectHeight. With the example sizes that is 40 to 160 in 240 ms.
     */
    private void animateZoomUp() {
        int start = ivZoomHeight / 5;
        int end = (ivZoomHeight - ivRectHeight);
        animZoomUp = ObjectAnimator.ofFloat(ivZoom, "translationY", start, end).setDuration(durationFactor * Math.abs(end - start));
        animZoomUp.setInterpolator(new LinearInterpolator());
        animZoomUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateZoomRight();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animZoomUp.start();
    }

    /**
     * Fourth leg: reverses the X shift back to 0, which is 110 to 0 in 220 ms with the example
     * sizes.
     */
    private void animateZoomRight() {
        int start = (ivZoomWidth / 2 - ivRectWidth);
        animZoomRight = ObjectAnimator.ofFloat(ivZoom, "translationX", start, 0).setDuration(durationFactor * Math.abs(start));
        animZoomRight.setInterpolator(new LinearInterpolator());
        animZoomRight.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateZoomReset();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animZoomRight.start();
    }

    /**
     * Last leg: returns Y from 160 to 0 in 320 ms, then restarts the down leg, so the loop repeats
     * until cancelAnimations runs.
     */
    private void animateZoomReset() {
        int start = (ivZoomHeight - ivRectHeight);
        animZoomReset = ObjectAnimator.ofFloat(ivZoom, "translationY", start, 0).setDuration(durationFactor * Math.abs(start));
        animZoomReset.setInterpolator(new LinearInterpolator());
        animZoomReset.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animateZoomDown();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animZoomReset.start();
    }

    /**
     * Listeners are removed before cancel because cancel still calls onAnimationEnd, which would
     * start the next leg and keep the loop running on a closing activity. The null checks cover
     * legs that have not been created yet.
     */
    private void cancelAnimations() {
        if (animZoomLeft != null) {
            animZoomLeft.removeAllListeners();
            animZoomLeft.cancel();
        }
        if (animZoomRight != null) {
            animZoomRight.removeAllListeners();
            animZoomRight.cancel();
        }
        if (animZoomDown != null) {
            animZoomDown.removeAllListeners();
            animZoomDown.cancel();
        }
        if (animZoomUp != null) {
            animZoomUp.removeAllListeners();
            animZoomUp.cancel();
        }
        if (animZoomReset != null) {
            animZoomReset.removeAllListeners();
            animZoomReset.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Repeats the stop steps so the scan, the timeout and the animation loop end on every exit
        // path, including the back-press dialog and destruction by the system.
        super.onDestroy();
        Log.e("SpyScanActivity", "onDestroy: finish");
        scanStopped = true;
        cancelAnimations();
        if (scanManager != null) {
            scanManager.stopScan();
        }
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Back does not close the screen directly; it asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The scan string is formatted into the exit prompt. Cancel only dismisses the dialog. Confirm
     * stops the scan and the timeout, then finishes without opening SpyResultActivity, and the
     * animations are cancelled later in onDestroy.
     */
    public void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(String.format(getResources().getString(R.string.woluld_you_like_to_exit), getResources().getString(R.string.scan)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    AnalyticsTracker.reportEvent("SpyScanActivity", "cancel点击");
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    AnalyticsTracker.reportEvent("SpyScanActivity", "confirm点击");
                    dialog.dismiss();
                    if (scanManager != null) {
                        scanManager.stopScan();
                    }
                    if (timeoutHandler != null) {
                        timeoutHandler.removeCallbacksAndMessages(null);
                    }
                    finish();
                }).create()
                .show();
    }

    /**
     * Returning false lets the Handler process each message itself; the timeout uses a posted
     * Runnable rather than messages.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
