/*
 * Shows the activity_no_connection layout; initData does nothing.
 */
package com.tools.wifi.analyse.ui.security;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.base.BaseActivity;

/**
 * Shown by the speed test and the spy scan when there is no Wi-Fi connection; extra "from" names
 * the caller.
 */
public class NoConnectionActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_no_connection;
    }

    @Override
    protected void initData() {
    }
}
