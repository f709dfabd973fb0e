/*
 * Shows the about screen with the app version and two text links that open the terms and privacy
 * pages in PolicyWebActivity. initData reports a view event, writes a fixed version string and
 * sets the toolbar title. The click handler is reached through the listeners that
 * AboutActivity_ViewBinding attaches to the two text views.
 */
package com.tools.wifi.analyse.ui.privacy;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.util.ToolbarUtils;

public class AboutActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.textView_version)
  TextView textViewVersion;
  @BindView(R.id.textView_term)
  TextView textViewTerm;
  @BindView(R.id.textView_privacy)
  TextView textViewPrivacy;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_about_layout;
  }

  @Override
  protected void initData() {
    AnalyticsTracker.reportEvent("About页面_显示", "About页面_显示");
    textViewVersion.setText("1.0.6");

    ToolbarUtils.setupToolbar(getResources().getString(R.string.about), mToolbar, this);

  }

  @OnClick({R.id.textView_term, R.id.textView_privacy})
  public void onViewClicked(View view) {

    // Each branch reports its own analytics event, then starts PolicyWebActivity with the page
    // address in the WEB_URL extra; any other id does nothing.
    switch (view.getId()) {

      case R.id.textView_term:
        AnalyticsTracker.reportEvent("About页面_点击term", "About页面_点击term");
        startActivity(new Intent(this, PolicyWebActivity.class).putExtra("WEB_URL",
            "https://docs.example/terms"));

        break;

      case R.id.textView_privacy:
        AnalyticsTracker.reportEvent("About页面_点击privacy", "About页面_点击privacy");
        startActivity(new Intent(this, PolicyWebActivity.class).putExtra("WEB_URL",
            "https://docs.example/privacy"));
        break;
    }
  }
}
