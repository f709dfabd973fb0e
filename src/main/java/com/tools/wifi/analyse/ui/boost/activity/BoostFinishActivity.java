/*
 * Shows the result of a boost run: it reads the closed-app count and boost percent that
 * BoostingActivity put in the launching intent and writes them into two formatted texts. initData
 * reads the extras before bindTexts, which needs them, then shows recommendations in mFlRecommend
 * and stores the current time under "wifi_boost" in AppPrefs. The "long_dispaly_notication_cl"
 * extra is passed along from the earlier boost screens and decides where back navigation goes. A
 * recommendation click replaces this screen.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.ui.main.HomeFragment;
import com.tools.wifi.analyse.util.AppPrefs;
import com.tools.wifi.analyse.util.DisplayUtil;
import com.tools.wifi.analyse.util.FunRecommendLayout;
import com.tools.wifi.analyse.util.ToolbarUtils;

public class BoostFinishActivity extends BaseActivity implements
        FunRecommendLayout.OnRecommendClickListener {

    String className = getClass().getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_boost_percent_value)
    TextView mTvBoostPercentValue;
    @BindView(R.id.tv_closed_apps_count)
    TextView mTvClosedAppsCount;
    @BindView(R.id.ll_top)
    LinearLayout mLlTop;
    @BindView(R.id.fl_ad)
    FunRecommendLayout mFlRecommend;
    /**
     * Both stay 0 when the intent lacks the extra, because getIntExtra falls back to the default
     * of 0.
     */
    private int boostListCount = 0;
    private int boostPercent = 0;
    private int notificationType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_boost_finish;
    }

    @Override
    protected void initData() {
        readIntentExtras();
        setupToolbar();
        bindTexts();
        AnalyticsTracker.reportEvent("BoostFinishActivity_显示", "显示");
        // This is read here rather than in readIntentExtras, and onBackPressed compares it with
        // 11.
        notificationType = getIntent().getIntExtra("long_dispaly_notication_cl", 0);
        mFlRecommend.showRecommend(this, FunRecommendLayout.Type.WIFI_BOOST);
        mFlRecommend.setListener(this);
        // Records when the last boost finished, in epoch milliseconds.
        AppPrefs.put("wifi_boost", System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            boostListCount = 0;
            boostPercent = 0;
        }
        boostListCount = getIntent().getIntExtra("INTENT_BOOST_LIST_COUNT", 0);
        boostPercent = getIntent().getIntExtra("INTENT_BOOST_PERCENT_VALUE", 0);
    }

    private void setupToolbar() {
        ToolbarUtils.setupToolbar(getString(R.string.boost), mToolbar, this);
        ToolbarUtils.setElevation(activity, mToolbar, DisplayUtil.pxToDp(activity, getResources().getDimensionPixelSize(R.dimen.top_layout_elevation_value)));
    }

    private void bindTexts() {
        try {
            // A percent sign is appended before formatting, so a value of 63 fills the placeholder
            // with "63%". An exception from a mismatched format string is only printed, and the
            // views keep their layout text.
            mTvBoostPercentValue.setText(String.format(getResources().getString(R.string.network_boosted_by_percent), String.valueOf(boostPercent) + "%"));
            mTvClosedAppsCount.setText(String.format(getResources().getString(R.string.s_connected_apps_have_been_closed), String.valueOf(boostListCount)));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        AnalyticsTracker.reportEvent(className, "onbackpressed");
        // Only type 11 goes back to the main tab instead of doing a plain back navigation.
        if (notificationType == 11) {
            HomeFragment.restartMainTab(this);
        } else
            super.onBackPressed();
    }

    @Override
    public void onRecommendClick(Intent i) {
        if (i != null) {
            startActivity(i);
            finish();
        }

    }


}
