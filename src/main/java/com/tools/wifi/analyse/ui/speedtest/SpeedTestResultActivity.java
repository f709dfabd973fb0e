/*
 * Shows the outcome of a speed test from the launching intent's extras (ping delay, download and
 * upload strings), with a recommendation layout offering other features below. Both ways out
 * finish the screen: back waits for a full-screen ad to close, and a recommendation click starts
 * the chosen intent first.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.androidtools.miniwifi.R;
import com.welvelio.adsplugin.ads.listener.AdCloseCallback;
import com.tools.wifi.analyse.adcontral.AdFullControl;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.util.FunRecommendLayout;
import com.tools.wifi.analyse.util.ToolbarUtils;

public class SpeedTestResultActivity extends BaseActivity implements FunRecommendLayout.OnRecommendClickListener{

    @BindView(R.id.tv_head_speed)
    TextView tvHeadSpeed;
    @BindView(R.id.tv_ping_delay)
    TextView tvPingDelay;
    @BindView(R.id.tv_download_num)
    TextView tvDownloadNum;
    @BindView(R.id.tv_upload_num)
    TextView tvUploadNum;
    @BindView(R.id.ad_fm)
    FunRecommendLayout recommendLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @Override
    protected void initData() {
        ToolbarUtils.setupToolbar(this.getString(R.string.speed_test), toolbar, this);
        bindResultViews();

        AnalyticsTracker.reportEvent("SpeedTestResultActivity_显示", "测速结果页");
        recommendLayout.showRecommend(this, FunRecommendLayout.Type.WIFI_SPEED);
        recommendLayout.setListener(this);
    }

    private void bindResultViews() {

        Intent intent = getIntent();
        // A missing delay extra defaults to -1 and shows as "-1ms"; a missing speed string shows
        // as "null/s", since string concatenation turns null into text.
        long pingDelay = intent.getLongExtra("pingDelay", -1);
        String download = intent.getStringExtra("download");
        String upload = intent.getStringExtra("upload");

        tvPingDelay.setText(pingDelay + "ms");
        // The header repeats the download value: a download string X gives the localized speed
        // label, a space, then "X/s".
        tvHeadSpeed.setText(getResources().getString(R.string.speed) + " " +  download+ "/s");
        tvDownloadNum.setText(download+ "/s");
        tvUploadNum.setText(upload + "/s");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set visible on every resume; this class never hides it.
        recommendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speed_test_result;
    }

    @Override
    public void onBackPressed() {
        //speed test result done
        AdFullControl.SpeedTestResultExitFull.loadAd(new AdCloseCallback() {
            @Override
            public void onAdClosed(boolean shown) {
                finish();
            }
        });
    }

    @Override
    public void onRecommendClick(Intent intent) {
        startActivity(intent);
        // Finishing after the start means back from the recommended screen skips this result.
        finish();
    }
}
