/*
 * Fills the device list from the DeviceInfoList singleton, shows the spy recommend card, and
 * records the visit time under "wifi_spy". The views come from the ButterKnife bindings by id. A
 * tap on the card starts the card's intent and closes this screen.
 */
package com.tools.wifi.analyse.ui.spy;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.model.bean.spy.DeviceInfoList;
import com.tools.wifi.analyse.util.AppPrefs;
import com.tools.wifi.analyse.util.FunRecommendLayout;
import com.tools.wifi.analyse.util.ToolbarUtils;
import com.tools.wifi.analyse.util.spy.IP_MAC;

/**
 * Lists the devices of the last spy scan (DeviceInfoList, own device first) under the recommend
 * card.
 */
public class SpyResultActivity extends BaseActivity implements FunRecommendLayout.OnRecommendClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_devices)
    ListView mLvDevices;
    @BindView(R.id.fl_recommend)
    FunRecommendLayout mFlRecommend;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_result;
    }

    @Override
    protected void initData() {
        ToolbarUtils.setupToolbar(getString(R.string.spy_scan_title), mToolbar, this);
        // With a text view id given, super.getView fills text1 with the item's toString. The
        // override then replaces both lines.
        mLvDevices.setAdapter(new ArrayAdapter<IP_MAC>(this, android.R.layout.simple_list_item_2, android.R.id.text1, DeviceInfoList.getInstance()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                IP_MAC device = getItem(position);
                // A known device name is shown after its manufacture. Otherwise the type picks the
                // router string or the other-device string.
                String name = device.mDeviceName != null ? device.mManufacture + " " + device.mDeviceName
                        : getString(device.mType == IP_MAC.TYPE_ROUTER ? R.string.spy_device_router : R.string.spy_device_other);
                ((TextView) view.findViewById(android.R.id.text1)).setText(name);
                ((TextView) view.findViewById(android.R.id.text2)).setText(device.mMac == null ? device.mIp : device.mIp + "  " + device.mMac);
                return view;
            }
        });
        mFlRecommend.showRecommend(this, FunRecommendLayout.Type.WIFI_SPY);
        mFlRecommend.setListener(this);
        // The time is stored in epoch milliseconds and rewritten each time the screen initializes.
        AppPrefs.put("wifi_spy", System.currentTimeMillis());
    }

    @Override
    public void onRecommendClick(Intent intent) {
        // The screen finishes after starting the recommended one, so Back does not return here.
        startActivity(intent);
        finish();
    }
}
