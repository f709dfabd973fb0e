/*
 * Shows a screen that lists per-app traffic records in a vertical list, under a toolbar that
 * carries an action menu. initData sets the toolbar background and title, then the menu with a
 * remind action view, then a list whose adapter starts out empty. showAppTraffic is the contract
 * callback that later swaps in the received records and redraws the list. The view fields are
 * filled by WifiMonitorActivity_ViewBinding, and initViews asks the component to inject this
 * activity.
 */
package com.tools.wifi.analyse.ui.monitor;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.base.BasePresenterActivity;
import com.tools.wifi.analyse.contract.monitor.TrafficContract;
import com.tools.wifi.analyse.presenter.monitor.TrafficPresenter;
import com.tools.wifi.analyse.model.bean.analyze.AppTrafficModel;
import com.tools.wifi.analyse.ui.monitor.adapter.WifiMonitorAdapter;
import com.tools.wifi.analyse.util.BackgroundUtil;
import com.tools.wifi.analyse.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorActivity extends BasePresenterActivity<TrafficPresenter> implements TrafficContract.TrafficView {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.action_menu_view)
    ActionMenuView mActionMenuView;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.title_day)
    TextView title_day;
    @BindView(R.id.title_month)
    TextView title_month;
    /**
     * Created in setupRecyclerView; showAppTraffic dereferences it, so that setup must already
     * have run.
     */
    private WifiMonitorAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_monitor;
    }

    @Override
    protected void initData() {
        setupToolbar();
        setupMenu();
        setupRecyclerView();
        AnalyticsTracker.reportEvent("WifiMonitorActivity", "进入");
    }

    private void setupToolbar() {
        BackgroundUtil.setBackground(this, R.drawable.bg_main_layer_green_landscape);
        ToolbarUtils.setupToolbar(getString(R.string.wifi_montior), mToolbar, this);
    }

    private void setupMenu() {
        // The item click listener is attached only on API 21 and later, and it returns false, so a
        // tapped item is not consumed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActionMenuView.setOnMenuItemClickListener(new ActionMenuView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return false;
                }
            });
        }
        // Clearing first keeps a repeated call from stacking a second copy of the menu items.
        mActionMenuView.getMenu().clear();
        getMenuInflater().inflate(R.menu.wifi_monitor_menu, mActionMenuView.getMenu());
        // R.menu.wifi_monitor_menu must contain R.id.remind; otherwise item is null and
        // setActionView throws.
        MenuItem item = mActionMenuView.getMenu().findItem(R.id.remind);
        // Inflated with no parent, so layout params declared on the XML root are not applied to
        // the button.
        ImageView button = (ImageView) LayoutInflater.from(this).inflate(R.layout.actionbar_remind,null);
        item.setActionView(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void setupRecyclerView() {
         // The adapter starts with an empty list, so the RecyclerView has an adapter before any
         // traffic data arrives.
         List<AppTrafficModel> list = new ArrayList<AppTrafficModel>();
        adapter = new WifiMonitorAdapter(this,list);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false);
       recyclerView.setLayoutManager(manager);
       recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initViews() {
        createComponent().inject(this);

    }

    @Override
    public void showAppTraffic(List<AppTrafficModel> infoList) {
        // Replaces the whole item list and redraws every row rather than updating single rows.
        adapter.setItems(infoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        // The activity itself is the Context handed to callers of the contract.
        return this;
    }

}
