/*
 * Runs a network speed test screen: setup registers a connectivity receiver and, if a connection
 * exists, starts the dashboard and asks the presenter to test. It also attaches a native ad to a
 * bottom sheet. The presenter reports progress through onSpeedUpdate, which writes the current
 * phase's speed to the label. It ends with onTestResult, which stops the dashboard; on success it
 * saves a history record and opens the result screen once a full-screen ad closes, otherwise it
 * goes to the no-connection screen. The active flag, shared by the history menu, onResume and
 * onTestResult, drops results while history is open and restarts the test on return.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidtools.miniwifi.R;
import com.welvelio.adsplugin.ads.listener.AdCloseCallback;
import com.tools.wifi.analyse.adcontral.AdFullControl;
import com.tools.wifi.analyse.adcontral.AdNativeControl;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenterActivity;
import com.tools.wifi.analyse.contract.speedtest.SpeedTestContract;
import com.tools.wifi.analyse.model.bean.history.SpeedTest;
import com.tools.wifi.analyse.model.db.SpeedTestDao;
import com.tools.wifi.analyse.presenter.speedtest.SpeedTestPresenter;
import com.tools.wifi.analyse.ui.history.HistoryActivity;
import com.tools.wifi.analyse.ui.main.HomeFragment;
import com.tools.wifi.analyse.ui.security.NoConnectionActivity;
import com.tools.wifi.analyse.util.NetworkUtil;
import com.tools.wifi.analyse.util.TimeUtils;
import com.tools.wifi.analyse.util.ToolbarUtils;
import com.tools.wifi.analyse.widget.speedtest.SimpleDashboardView;

import java.text.DecimalFormat;

public class SpeedTestActivity extends BasePresenterActivity<SpeedTestPresenter>
        implements Handler.Callback, SpeedTestContract.SpeedTestView {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pointerView)
    SimpleDashboardView dashboard;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.bootomsheet)
    FrameLayout bottom_sheet;

    /**
     * Read from the launching intent with default 0; the value 11 makes exit confirmation call
     * HomeFragment.restartMainTab instead of finish.
     */
    private int notificationType;

    /**
     * False only between opening history and the next onResume. Starting true keeps the first
     * onResume from launching a second test.
     */
    boolean active = true;
    String wifiName;

    /**
     * Uses this activity as callback, so every message it delivers goes to handleMessage below.
     */
    Handler timerHandler = new Handler(this);

    @Override
    protected void initData() {
        ToolbarUtils.setupToolbar(this.getString(R.string.speed_test), toolbar, this);

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered before the test starts so that losing Wi-Fi mid-test redirects; onDestroy
        // unregisters it.
        registerReceiver(networkReceiver,intentFilter);//注册网络监听广播

        // With no connection neither the dashboard nor the test is started here.
        if(NetworkUtil.isConnected(getApplicationContext())){
            dashboard.start();
            presenter.startTest();
        }
        AnalyticsTracker.reportEvent("SpeedTestActivity_显示", "显示");
        // Null when the caller omits the extra; it becomes the name in the saved history record.
        wifiName =  getIntent().getStringExtra("wifiname");

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.speed_test) {
                    Intent intent = new Intent(SpeedTestActivity.this, HistoryActivity.class);
                    intent.putExtra("open_history_activity","speed_test_activity");
                    startActivity(intent);
                    // Marks the test inactive so a result arriving while history is shown is
                    // dropped, and onResume starts a fresh test.
                    active = false;
                }
                // Returning false reports the menu click as not consumed by this listener.
                return false;
            }
        });

        notificationType = getIntent().getIntExtra("long_dispaly_notication_cl", 0);

        initBottomSheet();
    }

    private void initBottomSheet() {
        //底部native
        AdNativeControl.WifiSpeedTestIngNative.attachTo(bottom_sheet,null);

        BottomSheetBehavior.from(bottom_sheet).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Each bottom-sheet state change is reported as an analytics event with the new
                // state.
                AnalyticsTracker.reportEvent("清理页面_BottomStateChange", newState);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only after coming back from history; a normal first resume sees active still
        // true.
        if (!active) {
            presenter.startTest();
        }
        active = true;
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.speed_test_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the dashboard only if it is still running; onTestResult may already have stopped
        // it.
        if(dashboard!=null && dashboard.isRunning()){
            dashboard.stop();
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onDestroy from failing.
        try{
            unregisterReceiver(networkReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onTestResult(int resultCode, long delay, String download, String upload) {

        Log.e("SpeedTestActivity", "onTestResult, resultCode:" + resultCode + ", delay:" + delay +
                ", download:" + download + ",upload:" + upload);

        // Removes pending messages with what 0, ending the repeating handleMessage loop.
        timerHandler.removeMessages(0);
        // The dashboard stops before the active check, so it halts even when the result is
        // dropped.
        dashboard.stop();
        if (active) {
            if (SpeedTestPresenter.RESULT_OK == resultCode) {
                // The result screen opens only from the ad's close callback, whether or not an ad
                // was shown, and carries the delay and both speed strings as extras.
                AdFullControl.SpeedTestExitFull.loadAd(new AdCloseCallback() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        Intent intent = new Intent(SpeedTestActivity.this, SpeedTestResultActivity.class);
                        intent.putExtra("pingDelay", delay);
                        intent.putExtra("download", download);
                        intent.putExtra("upload", upload);
                        AnalyticsTracker.reportEvent("SpeedTestActivity测速结果", download, upload);
                        startActivity(intent);
                    }
                });
                // The record is saved at once, before the ad closes, with units appended: a delay
                // of 35 becomes "35ms" and a download string X becomes "X/s".
                SpeedTest speedTest = new SpeedTest();
                speedTest.setName(wifiName);
                speedTest.setUpload(upload + "/s");
                speedTest.setDownload(download + "/s");
                speedTest.setPing(delay + "ms");
                speedTest.setTime(TimeUtils.formatTime(System.currentTimeMillis()));
                new SpeedTestDao().save(speedTest);
                // Finishes without waiting for the ad; the callback still starts the result screen
                // with this activity as its context.
                finish();
            } else {
                // Any result code other than RESULT_OK is treated as no connection.
                goToNoConnection();
            }
        }
    }

    @Override
    public void onSpeedUpdate(String downloadSpeed, String uploadSpeed) {
        // The download state shows the speed and reveals the unit on its first update. The upload
        // state shows the speed. Other states leave the view as it is.
        switch (presenter.getTestState()) {
            case SpeedTestPresenter.STATE_DOWNLOAD:
                if (View.GONE == tvUnit.getVisibility()) {
                    tvUnit.setVisibility(View.VISIBLE);
                }
                tvSpeed.setText(downloadSpeed);
                break;
            case SpeedTestPresenter.STATE_UPLOAD:
                tvSpeed.setText(uploadSpeed);
                break;
        }
    }

    private void goToNoConnection() {
        Intent intent = new Intent(this, NoConnectionActivity.class);
        // The "from" extra tells the no-connection screen that it was opened by the speed test.
        intent.putExtra("from", "speed_test");
        startActivity(intent);
        // Finishing keeps back from the no-connection screen from returning to a dead test.
        finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Writes a random value in [0, 4) with two decimals, e.g. 1.2345 shows as "1.23", then
        // reposts message 0 after 500 ms, so once started it repeats every half second until
        // onTestResult removes it.
        final DecimalFormat df = new DecimalFormat("0.00");
        double preciseRandomSpeed = Math.random() * 4;
        String randomSpeed = df.format(preciseRandomSpeed);

        tvSpeed.setText(randomSpeed);
        timerHandler.sendEmptyMessageDelayed(0, 500);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the user must confirm in the dialog first.
        showExitDialog();
    }

    public void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(R.string.testing_do_you_want_to_exit)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    AnalyticsTracker.reportEvent("WifiSecurityActivity", "cancel点击");
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    AnalyticsTracker.reportEvent("SpeedTestActivity", "点击返回");
                    // With no extra the value is 0, so confirming just finishes.
                    if (notificationType == 11) {
                        HomeFragment.restartMainTab(this);
                    } else {
                        finish();
                    }
                })
                .create()
                .show();
    }

    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the active network when the broadcast arrives.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // A missing network, a disconnected one, or any connected type other than Wi-Fi
                // sends the user to the no-connection screen.
                if (activeInfo == null || !activeInfo.isConnected()){
                    goToNoConnection();
                }else{
                    if(activeInfo.getType() != ConnectivityManager.TYPE_WIFI){
                        goToNoConnection();
                    }
                }
            }
        }
    };

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_test;
    }
}
