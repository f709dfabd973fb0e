/*
 * Sets up the toolbar with the speed_analyze title and adds the signal fragment on first creation
 * only.
 */
package com.tools.wifi.analyse.ui.analyze.activity;


import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.ui.signal.SignalStrengthFragment;
import com.tools.wifi.analyse.util.ToolbarUtils;

/**
 * Hosts a single SignalStrengthFragment, registered under the tag "SignalStrengthFragment".
 */
public class WifiAnalyzeActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_analyze;
    }

    @Override
    protected void initData() {
        ToolbarUtils.setupToolbar(getString(R.string.speed_analyze), findViewById(R.id.toolbar), this);
        // After a restart the fragment manager has put the saved fragment back already.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            // replace with a tag lets other code find the fragment with findFragmentByTag. commit
            // is asynchronous, so the fragment attaches after initData returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new SignalStrengthFragment(), "SignalStrengthFragment").commit();
        }
    }
}
