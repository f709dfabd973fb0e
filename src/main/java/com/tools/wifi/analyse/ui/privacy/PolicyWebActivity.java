/*
 * Loads the page named by the launching intent's WEB_URL extra into the policy_web_view WebView
 * when initData runs.
 */
package com.tools.wifi.analyse.ui.privacy;

import android.webkit.WebView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.base.BaseActivity;

/**
 * Shows the page whose address comes in the WEB_URL extra.
 */
public class PolicyWebActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_policy_web;
    }

    @Override
    protected void initData() {
        mWebView = findViewById(R.id.policy_web_view);
        mWebView.loadUrl(getIntent().getStringExtra("WEB_URL"));
    }
}
