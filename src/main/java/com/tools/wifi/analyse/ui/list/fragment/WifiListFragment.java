/*
 * Shows scanned Wi-Fi networks in a list, a toolbar switch that turns Wi-Fi on and off, and a
 * header with upload and download speed text, as the view that WifiListPresenter drives. initData
 * builds the list and toolbar and then starts the presenter, which calls back through setWifiList,
 * onWifiStateChange, setHeaderText and onPasswordRequired. Three panels (the list, a loading view
 * and a no-connection panel) are swapped by visibility, and each path below leaves exactly one of
 * them visible. A shared Handler runs two delayed checks: NoConnectionTask 8 s after Wi-Fi is
 * turned on, and PendingConnectCheckTask 10 s after a connect attempt.
 */
package com.tools.wifi.analyse.ui.list.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.joker.api.Permissions4M;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BaseMvpFragment;
import com.tools.wifi.analyse.contract.list.WifiListContract;
import com.tools.wifi.analyse.presenter.list.WifiListPresenter;
import com.tools.wifi.analyse.model.bean.list.WifiWrapperBean;
import com.tools.wifi.analyse.ui.list.WifiListActivity;
import com.tools.wifi.analyse.ui.list.adapter.WifiListAdapter;
import com.tools.wifi.analyse.util.thread.BackgroundExecutor;
import com.tools.wifi.analyse.util.CollectionUtils;
import com.tools.wifi.analyse.util.ToastUtils;
import com.tools.wifi.analyse.util.ToolbarUtils;
import com.tools.wifi.analyse.util.list.WifiSupport;
import com.tools.wifi.analyse.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields further down are filled by view binding and set to null by unbind, which is why
 * several methods null-check them before use.
 */
public class WifiListFragment extends BaseMvpFragment<WifiListPresenter> implements WifiListContract.WifiListView, WifiListAdapter.OnWifiItemListener {


    /**
     * Backing list given to the adapter in initRecyclerView; setWifiList refills this same
     * instance so the adapter sees the new items.
     */
    private List<WifiWrapperBean> wifiList;
    private WifiListAdapter adapter;
    private Dialog connectDialog;

    /**
     * Bound to the looper of the thread that creates the fragment; both delayed tasks are queued
     * here, and removeCallbacksAndMessages(null) drops them all at once.
     */
    private Handler handler=new Handler();

    public static WifiListFragment newInstance() {
        return new WifiListFragment();
    }


    @Override
    protected void initData() {
        // The adapter and recycler view are set up before the presenter starts, because
        // setWifiList and onWifiStateChange use adapter and mRvWifiList.
        initRecyclerView();
        setupToolbar();

        presenter.init();


        AnalyticsTracker.reportEvent("WifiListFragment", "显示");
        // Reads an int extra from the launching intent, 0 when the extra is absent.
        notificationType = getActivity().getIntent().getIntExtra("long_dispaly_notication_cl", 0);


        presenter.loadData();
    }


    private SwitchCompat wifiSwitch;
    /**
     * Passed to the adapter when it is created and applied again on every setWifiList call.
     */
    public boolean hideAd=true;

    private void setupToolbar() {
        Toolbar toolbar = ((WifiListActivity) getActivity()).getToolbar();
        // The menu is cleared before inflating so that a second call does not add a duplicate set
        // of items.
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.wifi_list_menu);
        toolbar.setTitle(getResources().getString(R.string.wifi_list));
        // The back arrow is set here, not through ToolbarUtils: making the toolbar the action bar
        // would wipe the menu above and its switch.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());


        wifiSwitch = toolbar.findViewById(R.id.switch_wifi);
        // The initial state is set before the listener is attached, so it does not trigger a Wi-Fi
        // toggle.
        wifiSwitch.setChecked(WifiSupport.isWifiEnabled(getActivity()));
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on shows the connecting state at once and runs openWifi on a background
                // thread. It also schedules NoConnectionTask 8000 ms later, which shows the
                // no-connection panel if Wi-Fi is still disabled by then.
                if (isChecked) {
                    showConnectionState(0);
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            WifiSupport.openWifi(getActivity());
                        }
                    });
                    handler.postDelayed(new NoConnectionTask(), 8000L);

                    AnalyticsTracker.reportEvent("WifiListFragment", "打开wifi");
                } else {
                    // Turning off shows the loading view labelled no connection and closes Wi-Fi
                    // in the background; no delayed check is scheduled on this path.
                    showConnectionState(1);
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            WifiSupport.closeWifi(getActivity());

                        }
                    });

                }
            }
        });
    }


    public void onFineLocationRationale(final int requestCode) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions4M gets the result first and dispatches it to the proxy callbacks for request
        // code 0; the base class then gets it too.
        Permissions4M.onRequestPermissionsResult(this, requestCode,
                grantResults
        );
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void onFineLocationGranted(int requestCode) {

        // A grant and a denial both end in refreshWifiState, so a scan is still requested when
        // location is refused.
        switch (requestCode) {
            case 0:
                refreshWifiState();
                break;
        }
    }

    private void refreshWifiState() {
        // Scans only while Wi-Fi is enabled; otherwise nothing changes and the current panel
        // stays.
        if (WifiSupport.isWifiEnabled(getActivity())) {
            presenter.scanWifi();
        }
    }

    public void onFineLocationDenied(int requestCode) {

        switch (requestCode) {
            case 0:
                Log.e("WifiListFragment", "syncDenied: FINE_LOCATION");
                refreshWifiState();
                break;
        }
    }


    private int notificationType;

    @Override
    public void onSpeedTick(long speed) {

    }



    private void initRecyclerView() {
        wifiList = new ArrayList<>();
        // The adapter wraps the same wifiList instance, so the clear and addAll calls in
        // setWifiList reach it through that shared list.
        adapter = new WifiListAdapter(context, wifiList, this,hideAd);
        mRvWifiList.setLayoutManager(new LinearLayoutManager(context));
        mRvWifiList.setAdapter(adapter);
        mRvWifiList.setNestedScrollingEnabled(false);
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_list;
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    public Fragment asFragment() {
        return this;
    }


    @Override
    public void setHeaderText(String upSpeedText, String downSpeedText) {
        // The presenter can report speeds after the views are unbound, when these fields are null.
        if (mTvWifiHeaderUp == null || mTvWifiHeaderDown == null) return;
        mTvWifiHeaderUp.setText(upSpeedText);
        mTvWifiHeaderDown.setText(downSpeedText);
    }


    @Override
    public void setWifiList(List<WifiWrapperBean> list) {
        // An empty list, or any list that arrives while Wi-Fi is off, is dropped, and the previous
        // items and panel stay as they were.
        if (CollectionUtils.isEmpty(list) || !WifiSupport.isWifiEnabled(getViewContext())) {
            return;
        }

        // This branch runs only if initRecyclerView has not created the list; it then gives the
        // adapter a new list. Otherwise the list is refilled in place.
        if (wifiList == null) {
            wifiList = new ArrayList<>();
            wifiList.addAll(list);
            adapter.setItems(wifiList);
        } else {
            wifiList.clear();
            wifiList.addAll(list);
        }

        adapter.setHideAd(hideAd);

        adapter.refresh();
        if (!CollectionUtils.isEmpty(wifiList)) {
            Log.e("WifiListFragment", "setWifiList");
            mRvWifiList.setVisibility(View.VISIBLE);
            mLvLoading.setVisibility(View.GONE);
            llNoConnection.setVisibility(View.GONE);
        }
    }


    @Override
    public void onWifiStateChange(boolean isConnected, String connectedName) {
        Log.e("WifiListFragment", "onWifiStateChange: " + isConnected);
        handler.removeCallbacksAndMessages(null);
        showNetName(connectedName);
        if (isConnected) {
            mRvWifiList.setVisibility(View.VISIBLE);
            mLvLoading.setVisibility(View.GONE);
            llNoConnection.setVisibility(View.GONE);
            // A scan is requested only once the adapter exists to show its results.
            if (adapter != null) {

                presenter.scanWifi();
            }

        } else {

            showNoConnection();
            // Both speed headers reset to "0" followed by the kb string resource.
            mTvWifiHeaderUp.setText("0" + getResources().getString(R.string.kb));
            mTvWifiHeaderDown.setText("0" + getResources().getString(R.string.kb));
        }
    }


    /**
     * Filled by WifiListFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind.
     */
    @BindView(R.id.tv_show_net_name)
    TextView mTvShowNetName;
    @BindView(R.id.tv_wifi_header_up)
    TextView mTvWifiHeaderUp;
    @BindView(R.id.tv_wifi_header_down)
    TextView mTvWifiHeaderDown;
    @BindView(R.id.ll_wifi_rate)
    LinearLayout mLlWifiRate;
    @BindView(R.id.rv_wifi_list)
    RecyclerView mRvWifiList;
    @BindView(R.id.lv_loading)
    LoadingView mLvLoading;
    @BindView(R.id.ll_no_connection)
    LinearLayout llNoConnection;
    @BindView(R.id.btn_open_wifi)
    Button btnOpenWifi;


    private void showNoConnection() {

        // Catches failures such as getString on a detached fragment or view fields that unbind has
        // set to null, which can happen when a delayed task fires late.
        try {

            showNetName(getString(R.string.no_connection));
            mRvWifiList.setVisibility(View.GONE);
            mLvLoading.setVisibility(View.GONE);
            llNoConnection.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    // 1 shows "no connection", anything else "connecting"
   public void showConnectionState(int connectState) {
        if (connectState == 1) {
            showNetName(getString(R.string.no_connection));
        } else {
            showNetName(getString(R.string.connecting));
        }
        // In both cases the loading view replaces the other two panels. Callers pass 0 while Wi-Fi
        // is turning on or a connection is being tried, and 1 while Wi-Fi is turning off.
        mRvWifiList.setVisibility(View.GONE);
        mLvLoading.setVisibility(View.VISIBLE);
        llNoConnection.setVisibility(View.GONE);
    }

    @Override
    public void showNetName(String netName) {
        if (mTvShowNetName == null) return;
        mTvShowNetName.setText(netName);
    }

    @OnClick(R.id.btn_open_wifi)
    public void onViewClicked() {
        // Acts only while Wi-Fi is off. Unlike the switch path, openWifi runs here on the click
        // thread, and the same 8000 ms NoConnectionTask follows.
        if (!WifiSupport.isWifiEnabled(getActivity())) {
            showConnectionState(0);
            WifiSupport.openWifi(getActivity());
            AnalyticsTracker.reportEvent("WifiListFragment", "打开wifi");
            handler.postDelayed(new NoConnectionTask(),8000L);
        }
    }


    @Override
    public void onPasswordRequired(final String ssid, final String capabilities) {
        // A new dialog is built for every request and replaces the reference in connectDialog, so
        // onDestroyView dismisses only the latest one.
        connectDialog = new Dialog(getActivity(), R.style.dialog);
        View connectView = LayoutInflater.from(getViewContext()).inflate(R.layout.connect_wifi_dialog, null);
        TextView tvSsid = connectView.findViewById(R.id.tv_ssid);
        final EditText etPassword = connectView.findViewById(R.id.et_password);
        TextView tvCancel = connectView.findViewById(R.id.tv_cancel);
        TextView tvConnect = connectView.findViewById(R.id.tv_connect);
        if (ssid != null) {
            tvSsid.setText(ssid);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectDialog.dismiss();
            }
        });
        // Connect shows the connecting state, builds a config from the ssid, the password and the
        // cipher type derived from capabilities, and closes the dialog. It then starts the 10 s
        // check through onWifiConnected.
        tvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.reportEvent("WifiListFragment", "连接wifi弹框", "点击连接");
                showConnectionState(0);
                // Spaces at both ends are removed: a typed "  abc " is sent as "abc".
                String password = etPassword.getText().toString().trim();
                WifiSupport.connect(WifiSupport.createWifiConfig(ssid, password, WifiSupport.getCipherType(capabilities)), getViewContext());
                connectDialog.dismiss();


                onWifiConnected(ssid);
            }
        });
        connectDialog.setContentView(connectView);
        if (connectDialog != null && !connectDialog.isShowing()) {
            connectDialog.show();

            AnalyticsTracker.reportEvent("WifiListFragment", "连接wifi弹框","弹出");
        }
    }

    @Override
    public void onWifiConnected(final String ssid) {
        Log.e("WifiListFragment", "onPendingCheck: " + ssid);
        // Only onWifiStateChange and onDestroyView cancel this task, since both clear the whole
        // handler.
        handler.postDelayed(new PendingConnectCheckTask(ssid),10000L);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every queued check so none runs against released views, and closes the last
        // password dialog if one exists.
        handler.removeCallbacksAndMessages(null);
        if (connectDialog != null) {
            connectDialog.dismiss();
        }
    }

    /**
     * Holds the ssid a connection was requested for and checks 10 s later whether it is the ssid
     * now connected.
     */
    class PendingConnectCheckTask implements Runnable {
        String expectedSsid;

        PendingConnectCheckTask(String ssid) {
            expectedSsid = ssid;
        }

        @Override
        public void run() {
            Log.e("WifiListFragment", "开始检查");
            // TextUtils.equals treats two nulls as equal. If "Home" was expected while "Office" is
            // connected, the failure path runs. A match does nothing.
            if (!TextUtils.equals(expectedSsid, WifiSupport.getConnectedSsid(MyApplication.getInstance()))) {
                Log.e("WifiListFragment", "连接超时，失败！");
                // Resources come from the application instance, and each view is null-checked,
                // because the fragment's views may already be unbound.
                showNetName(MyApplication.getInstance().getResources().getString(R.string.no_connection));
                if (mLvLoading != null) {
                    mLvLoading.setVisibility(View.GONE);
                }
                if (llNoConnection != null) {
                    llNoConnection.setVisibility(View.GONE);
                }
                if (mRvWifiList != null) {
                    mRvWifiList.setVisibility(View.VISIBLE);
                }
                // On failure the saved network for the expected ssid is removed.
                WifiSupport.removeNetwork(expectedSsid, getViewContext());

                // getString needs the fragment to be attached, hence the try around the toast.
                try {
                    ToastUtils.showToast(MyApplication.getInstance(), getString(R.string.connect_fail));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class NoConnectionTask implements Runnable {
        @Override
        public void run(){
            // Falls back to the no-connection panel only if Wi-Fi is still disabled 8000 ms after
            // the request; otherwise the current state stays.
            if (!WifiSupport.isWifiEnabled(MyApplication.getInstance())) {
                showNoConnection();
            }
        }
    }

}
