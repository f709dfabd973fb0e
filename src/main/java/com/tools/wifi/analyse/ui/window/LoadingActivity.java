/*
 * Shows a bundled HTML page in a WebView as a short interstitial and, one second after creation,
 * reports an analytics event matching the intent's "from" extra and closes itself. Extras are read
 * in onCreate and again in onNewIntent, so the delayed task sees whichever intent arrived last.
 * onDestroy cancels the task if the activity goes away first.
 */
package com.tools.wifi.analyse.ui.window;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.widget.MyWebView;

public class LoadingActivity extends Activity {
    @BindView(R.id.webView_welcome)
    MyWebView mWebView;
    private Handler handler;
    String tag = getClass().getSimpleName();
    String fromSource;
    private Long upBytes, downBytes;
    private String wifiName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        AnalyticsTracker.reportEvent("LoadingActivity", "comein");
        readIntentExtras();
        // JavaScript is turned on for the bundled asset page.
        mWebView.getSettings().setJavaScriptEnabled(true);
         mWebView.loadUrl("file:///android_asset/html/index.html");
         // Kept hidden until onPageFinished makes it visible, so a half-drawn page is not shown.
         mWebView.setVisibility(View.GONE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebView.setVisibility(View.VISIBLE);
            }
        });
        mWebView.setFocusable(false);
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        // Runs on the main looper 1000 ms after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no "from" extra the activity does not close itself here; an unrecognised
                // value still logs delayFinish and closes.
                if (fromSource != null) {
                    AnalyticsTracker.reportEvent("LoadingActivity", "delayFinish");
                    Log.d(tag, "run:   intentString :" + fromSource);
                    if (fromSource.equals("MemeryAct")) {
                        AnalyticsTracker.reportEvent(tag,"内存70%弹窗");
                    } else if (fromSource.equals("wifi_low")) {
                        AnalyticsTracker.reportEvent(tag,"wifi网速慢弹窗");
                    } else if (fromSource.equals("Wifi_new")) {
                        AnalyticsTracker.reportEvent(tag,"连入新wifi弹窗");
                    }
                    finish();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback, so the delayed finish cannot run on a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which readIntentExtras relies on.
        setIntent(intent);
        readIntentExtras();
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        fromSource = intent.getStringExtra("from");
        // Missing "up" or "down" extras read as 0.
        upBytes = intent.getLongExtra("up", 0);
        downBytes= intent.getLongExtra("down", 0);
        wifiName  = intent.getStringExtra("wifi_name");
    }
}
