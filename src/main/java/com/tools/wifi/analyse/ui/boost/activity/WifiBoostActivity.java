/*
 * Scans for processes, lists them and lets the user start a boost. initData sets up an empty list
 * and adapter, shows the loading view, and asks the presenter to load processes and scan. The
 * presenter answers through showProcessList, which fills the list and enables the boost button,
 * and through showBoostPercent, which animates and stores the percent. The boost button passes the
 * list, percent, open source and "long_dispaly_notication_cl" value to BoostingActivity and closes
 * this screen. startBoostActivity is the static entry point, and it skips this screen when
 * FeatureUtils reports boosting as enabled.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenterActivity;
import com.tools.wifi.analyse.contract.boost.WifiBoostContract;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.presenter.boost.WifiBoostPresenter;
import com.tools.wifi.analyse.ui.boost.adapter.WifiBoostListAdapter;
import com.tools.wifi.analyse.ui.main.HomeFragment;
import com.tools.wifi.analyse.util.FeatureUtils;
import com.tools.wifi.analyse.util.ToolbarUtils;
import com.tools.wifi.analyse.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class WifiBoostActivity extends BasePresenterActivity<WifiBoostPresenter>
        implements WifiBoostContract.WifiBoostContractView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_wifi_boost_header)
    ImageView mIvWifiBoostHeader;
    @BindView(R.id.tv_wifi_boost_percent_value)
    TextView mTvWifiBoostPercentValue;
    @BindView(R.id.rl_wifi_boost_header)
    RelativeLayout mRlWifiBoostHeader;
    @BindView(R.id.btn_boost)
    Button mBtnBoost;
    @BindView(R.id.rv_wifi_boost)
    RecyclerView mRvWifiBoost;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    /**
     * The adapter is built over this same list, so showProcessList changes it in place and then
     * notifies the adapter instead of replacing the list.
     */
    private ArrayList<ProcessInfo> processList;
    private WifiBoostListAdapter adapter;
    String className = getClass().getSimpleName();

    private int notificationType;
    private String openSource = "";
    /**
     * Holds the last value given to showBoostPercent, or 0 until then, and is the value the boost
     * button forwards.
     */
    private int boostPercent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_boost;
    }

    private void setupToolbar() {
        ToolbarUtils.setupToolbar(getString(R.string.boost), mToolbar, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        setupToolbar();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Dismisses the notification with id 1002, if it is still showing, when this screen
            // opens.
            notificationManager.cancel(1002);
        }
        AnalyticsTracker.reportEvent("WifiBoostActivity_显示", "显示");
        processList = new ArrayList<>();
        adapter = new WifiBoostListAdapter(activity, processList);
        mRvWifiBoost.setLayoutManager(new LinearLayoutManager(activity));
        mRvWifiBoost.setAdapter(adapter);
        // The list stays hidden behind the loading view until showProcessList receives at least
        // one process.
        mRvWifiBoost.setVisibility(View.GONE);
        mLvLoading.setVisibility(View.VISIBLE);
        presenter.loadProcessList();
        presenter.startScan();
        notificationType = getIntent().getIntExtra("long_dispaly_notication_cl", 0);
        openSource = getIntent().getStringExtra("open_activity_source");
        if ("source_cloud_notification_memery".equals(openSource)) {
            AnalyticsTracker.reportEvent(className, "内存70%通知");
        } else if ("source_notification".equals(openSource)) {
            AnalyticsTracker.reportEvent(className, "通知栏");
        }
        // The button stays unusable until showProcessList enables it with a non-empty list.
        mBtnBoost.setEnabled(false);
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @OnClick({R.id.toolbar, R.id.btn_boost})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the boost button acts here. A toolbar click reaches this method through the
            // binding but falls into default and does nothing.
            case R.id.btn_boost:
                if (processList == null) {
                    return;
                }
                AnalyticsTracker.reportEvent("WifiBoostActivity", "点击", "BOOST按钮");
                Intent intent = new Intent(this, BoostingActivity.class);
                // The same list object the adapter shows is handed over, and BoostingActivity
                // turns a missing list into an empty one.
                intent.putParcelableArrayListExtra("INTENT_BOOST_LIST", processList);
                intent.putExtra("INTENT_BOOST_PERCENT_VALUE", boostPercent);
                intent.putExtra("open_activity_source", openSource);
                intent.putExtra("long_dispaly_notication_cl", notificationType);
                startActivity(intent);
                finish();
                break;
            default:
        }
    }

    @Override
    public void showProcessList(List<ProcessInfo> processInfoList) {
        // On null or empty input the list is cleared and the method returns before notifying the
        // adapter, so the loading view stays up and the button stays disabled.
        processList.clear();
        if (processInfoList == null || processInfoList.isEmpty()) {
            return;
        }
        processList.addAll(processInfoList);
        adapter.notifyDataSetChanged();
        mRvWifiBoost.setVisibility(View.VISIBLE);
        mLvLoading.setVisibility(View.GONE);
        mBtnBoost.setEnabled(true);
        mBtnBoost.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    public void showBoostPercent(int boostPercent) {
        this.boostPercent = boostPercent;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, boostPercent);
        // The duration scales at 3000 ms per 100 percent, so a percent of 40 counts up over 1200
        // ms and a percent of 0 gives a zero-length animation.
        valueAnimator.setDuration((long) (boostPercent * 3000 / (double) 100));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame shows the current integer without a percent sign.
                mTvWifiBoostPercentValue.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    @Override
    public void onBackPressed() {

        showExitDialog();


    }

    public void showExitDialog() {
        new AlertDialog.Builder(this).setTitle(null)
                .setMessage(R.string.boosting_do_you_want_to_exit)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    AnalyticsTracker.reportEvent("WifiBoostActivity", "cancel点击");
                    dialog.dismiss();
                })
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    AnalyticsTracker.reportEvent("WifiBoostActivity", "confirm点击");
                    // Confirming with type 11 restarts the main tab; any other value just closes
                    // this screen.
                    if (notificationType == 11) {
                        HomeFragment.restartMainTab(this);
                    } else
                        finish();
                })
                .create().show();
    }

    public static void startBoostActivity(Context context, int notificationType) {
        // When boosting is enabled, the list extra is null and the percent is 0. BoostingActivity
        // then uses an empty list, and its launchFinishActivity later picks a count of 10 to 19
        // and a percent of 50 to 69. The other branch opens this screen without the notification
        // type extra, which then reads as 0.
        if (FeatureUtils.isBoostingEnabled()) {
            Intent intent = new Intent(context, BoostingActivity.class);
            intent.putParcelableArrayListExtra("INTENT_BOOST_LIST", null);
            intent.putExtra("INTENT_BOOST_PERCENT_VALUE", 0);
            intent.putExtra("long_dispaly_notication_cl", notificationType);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, WifiBoostActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the click handler through WifiBoostActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
