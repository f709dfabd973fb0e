/*
 * Hosts HomeFragment in the R.id.home container and owns the toolbar that the fragment fills in.
 * It runs WifiDataService for its lifetime, starting it in onCreate and stopping it in onDestroy.
 * Closing it with back takes a second press within 2400 ms.
 */
package com.tools.wifi.analyse.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidtools.miniwifi.R;
import com.welvelio.adsplugin.util.ServiceUtils;
import com.tools.wifi.analyse.adcontral.AdStateReset;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.service.WifiDataService;
import com.tools.wifi.analyse.util.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MainTabActivity extends AppCompatActivity {
    Fragment currentFragment;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Set by the first back press and cleared from a Timer thread, hence volatile.
     */
    private volatile boolean exitConfirmPending;
    private TouchListener touchListener;

    String simpleName = getClass().getSimpleName();
    public String openSource = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        ButterKnife.bind(this);
        AnalyticsTracker.reportEvent("主界面_comein", "进入");
        openSource = getIntent().getStringExtra("open_activity_source");
        initToolbarTitle();
        if (savedInstanceState != null) {
            // With saved state, the fragment is looked up under the "HomeFragment" key; if none is
            // found, the null check below creates a new one.
            currentFragment = (HomeFragment) getSupportFragmentManager().getFragment(savedInstanceState, "HomeFragment");
        } else {
            currentFragment = HomeFragment.newInstance();
        }
        if (currentFragment == null) {
            currentFragment = HomeFragment.newInstance();
        }

        // replace with the fixed tag leaves one home fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.home, currentFragment, "HomeFragment").commit();
        ServiceUtils.startService(this, new Intent(this, WifiDataService.class));
    }

    private void initToolbarTitle() {
        mToolbar.setTitle(getResources().getString(R.string.app_name));
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void onBackPressed() {
        handleExitPress();
    }

    private void handleExitPress() {
        // Example: back at 0 ms shows the toast and arms the flag; back at 1000 ms exits; back at
        // 3000 ms only re-arms, since the timer cleared the flag at 2400 ms.
        if (exitConfirmPending) {
            exitApp();
            finish();
        } else {
            exitConfirmPending = true;
            ToastUtils.showToast(MyApplication.getInstance(), getResources().getString(R.string.click_again_to_exit));
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitConfirmPending = false;
                }
            }, 2400);
        }
    }

    public void exitApp() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ad state is reset and the data service stopped only when this activity is destroyed.
        AdStateReset.resetAll();
        stopService(new Intent(this, WifiDataService.class));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface TouchListener {
        void onTouch(MotionEvent ev);
    }


}
