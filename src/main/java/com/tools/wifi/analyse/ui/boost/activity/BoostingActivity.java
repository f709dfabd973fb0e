/*
 * Plays the boost animation and then hands off to the result screen. initData reads the process
 * list, percent and "long_dispaly_notication_cl" extras, passes the list to the presenter, starts
 * the BoostingView once it is laid out and attaches a native ad to the bottom sheet. When the view
 * reports it has finished, launchFinishActivity fills in any missing numbers. It then waits for a
 * full-screen ad to close, and only after that opens BoostFinishActivity and closes this screen.
 * Back always asks for confirmation through a dialog first.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.androidtools.miniwifi.R;
import com.welvelio.adsplugin.ads.listener.AdCloseCallback;
import com.tools.wifi.analyse.adcontral.AdFullControl;
import com.tools.wifi.analyse.adcontral.AdNativeControl;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenterActivity;
import com.tools.wifi.analyse.contract.boost.BoostingContract;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.presenter.boost.BoostingPresenter;
import com.tools.wifi.analyse.ui.main.HomeFragment;
import com.tools.wifi.analyse.util.ToolbarUtils;
import com.tools.wifi.analyse.widget.boost.BoostingView;

import java.util.ArrayList;
import java.util.Random;

public class BoostingActivity extends BasePresenterActivity<BoostingPresenter>
        implements BoostingContract.BoostingContractView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.view_boostview)
    BoostingView mViewBoostview;
    @BindView(R.id.rl_abais_icon_socket)
    public RelativeLayout rlAbaisIconSocket;
    @BindView(R.id.bootomsheet)
    FrameLayout bottom_sheet;


    /**
     * This is non-null after readIntentExtras, which turns a missing extra into an empty list;
     * launchFinishActivity relies on that when it calls isEmpty.
     */
    private ArrayList<ProcessInfo> boostList;
    /**
     * A value of 0 means no percent was supplied, and launchFinishActivity then picks one at
     * random.
     */
    private int boostPercent;
    private Handler handler;
    String className = getClass().getSimpleName();

    private int notificationType;
    private String openSource = "";

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boosting;
    }

    @Override
    protected void initData() {
        AnalyticsTracker.reportEvent("BoostingActivity_显示", "显示");
        readIntentExtras();
        setupToolbar();
        // Created before setupBoostView, whose posted runnable uses it to schedule the second
        // stage.
        handler = new Handler();
        setupBoostView();
        presenter.setBoostList(boostList);
        openSource = getIntent().getStringExtra("open_activity_source");
        // Putting the constant first means a missing open_activity_source extra, which reads as
        // null, cannot throw here.
        if ("source_cloud_notification_memery".equals(openSource)) {
            AnalyticsTracker.reportEvent("内存70%通知点击", "内存70%通知点击");
        } else if ("source_notification".equals(openSource)) {
            AnalyticsTracker.reportEvent("通知栏boost点击", "通知栏boost点击");
        }

        setupBottomSheet();
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            boostList = new ArrayList<>();
            boostPercent = 0;
        }
        boostList = getIntent().getParcelableArrayListExtra("INTENT_BOOST_LIST");
        if (boostList == null) {
            boostList = new ArrayList<>();
        }
        boostPercent = getIntent().getIntExtra("INTENT_BOOST_PERCENT_VALUE", 0);
        notificationType = getIntent().getIntExtra("long_dispaly_notication_cl", 0);
    }

    private void setupToolbar() {
        ToolbarUtils.setupToolbar(getString(R.string.boost), mToolbar, this);
    }

    private void setupBottomSheet() {

        // The native ad is placed inside the sheet. The callback only reports each new sheet state
        // to analytics and ignores sliding.
        AdNativeControl.WifiBoostingNative.attachTo(bottom_sheet, null);
        BottomSheetBehavior.from(bottom_sheet).setBottomSheetCallback(
                new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(View view, int newState) {

                        AnalyticsTracker.reportEvent("清理页面_BottomStateChange", newState);
                    }

                    @Override
                    public void onSlide(View bottomSheet, float slideOffset) {

                    }


                }
        );
    }

    private void setupBoostView() {
        // post defers the start until the view is attached and has run through its message queue
        // turn. The main run begins 5000 ms after the entrance animation starts.
        mViewBoostview.post(
                new Runnable() {
                    @Override
                    public void run() {
                        mViewBoostview.startEntrance();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mViewBoostview.start();
                            }
                        }, 5000);
                    }
                }
        );
        mViewBoostview.setListener(
                new BoostingView.OnFinishListener() {
                    @Override
                    public void onFinished() {
                        // In this code, the view's end-of-run callback is the only trigger for
                        // moving to the result screen.
                        launchFinishActivity();
                    }
                }
        );
    }


    public void launchFinishActivity() {
        final Intent intent = new Intent(this, BoostFinishActivity.class);
        // An empty list, as when startBoostActivity passes null, gets a random count from 10 to
        // 19, because nextInt(10) returns 0 to 9.
        if (!boostList.isEmpty()) {
            intent.putExtra("INTENT_BOOST_LIST_COUNT", boostList.size());
        } else {
            intent.putExtra("INTENT_BOOST_LIST_COUNT", 10 + new Random().nextInt(10));
        }
        if (boostPercent == 0) {
            // A percent of 0 becomes a value from 50 to 69, and the chosen value is also kept in
            // the field.
            boostPercent = 50 + new Random().nextInt(20);
        }
        intent.putExtra("INTENT_BOOST_PERCENT_VALUE", boostPercent);
        intent.putExtra("long_dispaly_notication_cl", notificationType);
        // Navigation waits for the ad callback, and the callback acts whether or not an ad was
        // actually shown. The result screen therefore opens only once onAdClosed is called.
        AdFullControl.BoostFinishActivityExitFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; showExitDialog decides what happens.
        showExitDialog();
    }

    public void showExitDialog() {
        new AlertDialog.Builder(this).setTitle(null)
                .setMessage(R.string.boosting_do_you_want_to_exit)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cancel only closes the dialog and leaves the animation and the pending
                    // hand-off running.
                    AnalyticsTracker.reportEvent("WifiBoostingActivity", "cancel点击");
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    AnalyticsTracker.reportEvent("WifiBoostingActivity", "confirm点击");
                    // Type 11 returns to the main tab. Any other type just closes this screen.
                    if (notificationType == 11) {
                        HomeFragment.restartMainTab(this);
                    } else
                        finish();
                })
                .create().show();
    }

    @Override
    public Context getContext() {
        return this;
    }

}
