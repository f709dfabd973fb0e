/*
 * Runs the home screen inside MainTabActivity. It starts the wave and the two rotating progress
 * animations, puts its menu on the activity's toolbar, asks for fine location, and shows the
 * upload and download rates and the Wi-Fi name delivered through the HomeView methods
 * updateNetRate and setWifiName. The bottom tiles and the two header buttons go through
 * onViewClicked to an open method. That method loads a full-screen ad and opens the target screen
 * only from the ad-close callback. The generated HomeFragment_ViewBinding fills the view fields
 * and can clear them again, so the view callbacks check them for null.
 */
package com.tools.wifi.analyse.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.joker.api.Permissions4M;
import com.welvelio.adsplugin.ads.listener.AdCloseCallback;
import com.tools.wifi.analyse.adcontral.AdFullControl;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseMvpFragment;
import com.tools.wifi.analyse.contract.home.HomeContract;
import com.tools.wifi.analyse.presenter.home.HomePresenter;
import com.tools.wifi.analyse.ui.analyze.activity.WifiAnalyzeActivity;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.list.WifiListActivity;
import com.tools.wifi.analyse.ui.privacy.AboutActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;
import com.tools.wifi.analyse.util.AppPrefs;
import com.tools.wifi.analyse.util.SystemUtil;
import com.tools.wifi.analyse.widget.RoteCirclePressgressbar;
import com.tools.wifi.analyse.widget.WaveView;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.HomeView {


    /**
     * Takes no arguments; MainTabActivity uses it both for a fresh start and when no saved
     * fragment is found.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_wifi_down_rate)
    TextView mTvWifiDownRate;
    @BindView(R.id.tv_wifi_up_rate)
    TextView mTvWifiUpRate;
    @BindView(R.id.rl_circle)
    RelativeLayout mRlCircle;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.ll_bottom_speed_test)
    RelativeLayout mLlBottomSpeedTest;
    @BindView(R.id.ll_bottom_wifi_analyze)
    RelativeLayout mLlBottomWifiAnalyze;
    @BindView(R.id.ll_bottom_wifi_boost)
    RelativeLayout mLl_bottom_wifi_boost;
    @BindView(R.id.wave_view)
    WaveView waveView;

    @BindView(R.id.iv_header_circle)
    ImageView iv_header_circle;
    @BindView(R.id.up_progress)
    RoteCirclePressgressbar mUpProgress;
    @BindView(R.id.down_progress)
    RoteCirclePressgressbar mDownProgress;
    @BindView(R.id.top_ll)
    RelativeLayout top_ll;

    private int tabIndex = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        AnalyticsTracker.reportEvent("MainActivity","显示");
        // KEY_SHOW_FLAG defaults to true, so the first display records the current time as
        // KEY_SHOW_TIME and then clears the flag; later displays leave the stored time unchanged.
        if (AppPrefs.getBoolean( AppPrefs.KEY_SHOW_FLAG,true)){
            AppPrefs.put(AppPrefs.KEY_SHOW_TIME,System.currentTimeMillis());
            AppPrefs.put(AppPrefs.KEY_SHOW_FLAG,false);
        }
        waveView.setColor(getResources().getColor(R.color.white_alpha_60));
        waveView.setDuration(3000);
        // The wave is given its color and a 3000 ms duration before start(), and it keeps running
        // until onDestroy stops it.
        waveView.start();
        mUpProgress.start();
        mDownProgress.start();
        // Only the download bar gets reverse(), and only after start(), so the two bars differ in
        // that setting.
        mDownProgress.reverse();
        initToolbar();
        // HomeFragment$$PermissionsProxy asks for ACCESS_FINE_LOCATION, which the Wi-Fi name needs
        Permissions4M.requestSync(this);
    }

    /**
     * The result of getActivity() is cast to MainTabActivity; any other type throws ClassCastException here.
     */
    private void initToolbar() {
        Toolbar toolbar = ((MainTabActivity) getActivity()).getToolbar();
        // Clearing first keeps repeated calls from adding a second copy of the menu to the
        // activity's shared toolbar.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.main_activity_menu);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The clicked item is not inspected, so every item in this menu opens
                // AboutActivity.
                SystemUtil.startActivitySafely(getContext(), new Intent(getContext(), AboutActivity.class));
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        // The component sets the presenter; BaseMvpFragment then registers this fragment as its
        // HomeView.
        createComponent().inject(this);
    }

    @OnClick({R.id.ll_bottom_speed_test, R.id.iv_header_circle, R.id.button_top, R.id.ll_bottom_spy_detect, R.id.ll_bottom_wifi_list, R.id.ll_bottom_wifi_analyze, R.id.ll_bottom_wifi_boost})
    public void onViewClicked(View view) {
        // The header circle and the top button both lead to the security screen; only the circle
        // click also reports its own event first.
        switch (view.getId()) {
            case R.id.ll_bottom_wifi_analyze:
                openWifiAnalyze();
                break;
            case R.id.ll_bottom_wifi_boost:
                openWifiBoost();
                break;
            case R.id.ll_bottom_wifi_list:
                openWifiList();
                break;
            case R.id.ll_bottom_speed_test:
                openSpeedTest();
                break;
            case R.id.ll_bottom_spy_detect:
                openSpyScan();
                break;
            case R.id.iv_header_circle:
                AnalyticsTracker.reportEvent("大按钮","点击");
                openWifiSecurity();
                break;
            case R.id.button_top:
                openWifiSecurity();
                break;
            default:
                break;
        }
    }

    private void openSpeedTest() {
        // The screen is started from the ad-close callback, so navigation waits for loadAd to call
        // onAdClosed, and the shown flag is ignored. The analytics event below can be reported
        // before the screen opens.
        AdFullControl.SpeedTestActivity.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                Intent intent = new Intent(getContext(), SpeedTestActivity.class);
                // The name is read when the ad closes, not at click time, so it is whatever
                // setWifiName last wrote to the label.
                intent.putExtra("wifiname", mTvWifiName.getText().toString());
                SystemUtil.startActivitySafely(getContext(), intent);
            }
        });
        AnalyticsTracker.reportEvent("主界面_wifiSpeedTest_点击","点击");
    }

    /**
     * Unlike the speed test, the click event is reported before the ad is requested, and the
     * screen opens with startActivity directly instead of SystemUtil.startActivitySafely.
     */
    private void openWifiSecurity() {
        AnalyticsTracker.reportEvent("主界面_wifisecurity_点击","点击");
        AdFullControl.WifiSecurityActivityEnterFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                // This intent carries no extras; only the speed test passes the Wi-Fi name.
                Intent intent = new Intent(getContext(), WifiSecurityActivity.class);
                AnalyticsTracker.reportEvent("MainActivity", "goToWifiSecurity");
                startActivity(intent);
            }
        });
    }

    private void openWifiList() {
        AnalyticsTracker.reportEvent("主界面_wifilist_点击","点击");
        AdFullControl.WifiListActivityEnterFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                launchActivity(WifiListActivity.class);
            }
        });
    }

    private void openWifiAnalyze() {
        AdFullControl.WifiAnalyzeEnterFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                launchActivity(WifiAnalyzeActivity.class);
            }
        });
        AnalyticsTracker.reportEvent("主界面_wifianalyse_点击","点击");
    }

    private void openSpyScan() {
        AdFullControl.WifiSpyActivityEnterFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                launchActivity(SpyScanActivity.class);
            }
        });
        AnalyticsTracker.reportEvent("主界面_wifispydect_点击","点击");
    }

    private void openWifiBoost() {
        AdFullControl.WifiBoostActivityEnterFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                // Boost is opened through its own static starter with 0 as the second argument,
                // not through launchActivity.
                WifiBoostActivity.startBoostActivity(getContext(), 0);
            }
        });
        AnalyticsTracker.reportEvent("主界面_wifiBoost_点击","点击");
    }


    /**
     * Starts the screen through the fragment with no extras; the list, analyze and spy screens are
     * opened this way.
     */
    private void launchActivity(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the grant results to Permissions4M first, which can dispatch to the proxy's
        // location callbacks for code 0; the permissions array is not passed to it.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Only logs the outcome. Nothing is stored, and nothing in this class acts on the grant.
     */
    public void onLocationGranted(int requestCode) {
        if (requestCode == 0) {
            Log.e("MainActivity", "syncGranted: " + "FINE_LOCATION");
        }
    }

    public void onLocationDenied(int requestCode) {
        if (requestCode == 0) {
            Log.e("MainActivity", "syncDenied: " + "FINE_LOCATION");
        }
    }

    public void onLocationRationale(int requestCode) {

    }

    @Override
    public void updateNetRate(long upRate, long downRate) {
        // Formatter.formatFileSize turns the byte count into a short size string, and "/S" is
        // appended as is, so 1500 becomes a kilobyte value followed by "/S".
        String up = Formatter.formatFileSize(getContext(), upRate) + "/S";
        String down = Formatter.formatFileSize(getContext(), downRate) + "/S";
        Log.d("MainActivity","setNetRate: formatter : "+up+"//////no formatter :"+upRate);
    // The formatting and logging above do not use the bound views. Once the binding is cleared,
    // new rates are dropped here.
    if (mTvWifiUpRate == null || mTvWifiDownRate == null) {
        return;
    }
    mTvWifiUpRate.setText(up);
    mTvWifiDownRate.setText(down);
    }

    @Override
    public void setWifiName(String wifiName) {
        // If the bound field is null, the view is looked up again from getView(); when nothing is
        // found the name update is dropped.
        if (mTvWifiName == null) {
            mTvWifiName = getView().findViewById(R.id.tv_wifi_name);
            if (mTvWifiName == null) {
                return;
            }
        }
        mTvWifiName.setText(wifiName);
    }

    /**
     * Opens a new MainTabActivity in a new task with "switchtab" set to "main", then finishes the
     * calling activity.
     */
    public static void restartMainTab(Activity activity) {
        Intent restartIntent =new Intent(activity, MainTabActivity.class);
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        restartIntent.putExtra("switchtab","main");
        activity.startActivity(restartIntent);
        activity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns the fragment's own context. The intents, launches and size formatting in this class all take their context
     * from here.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the start() in initData, and is skipped when the binding has already cleared
        // waveView.
        if (waveView != null) {
            waveView.stop();
        }
    }
}
