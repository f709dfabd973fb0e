/*
 * Shows the settings screen, where two switches mirror boolean preferences and rows open the about
 * screen or a version dialog. initData loads the switches from AppPrefs, and both keys default to
 * true. Each click on a switch writes its new checked state back under the same key. Back closes
 * the screen with a slide transition.
 */
package com.tools.wifi.analyse.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.ui.privacy.AboutActivity;
import com.tools.wifi.analyse.util.AppPrefs;
import com.tools.wifi.analyse.util.ToolbarUtils;

public class SettingActivity extends com.tools.wifi.analyse.base.BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.appBarLayout)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.about_wifi_switch)
    Switch mSwitchWifi;

    @BindView(R.id.about_ram_switch)
    Switch mSwitchRam;

    @BindView(R.id.version_of_settings)
    RelativeLayout mVersion;

    @BindView(R.id.privacy_of_settings)
    RelativeLayout mPrivacy;

    @BindView(R.id.about_us)
    RelativeLayout mRelativeLayoutAboutUs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        ToolbarUtils.setupToolbar(getResources().getString(R.string.setting), mToolbar, this);
        com.tools.wifi.analyse.adcontral.AnalyticsTracker.reportEvent("show_activity", "setting_activity");
        initSwitches();
    }

    private void initSwitches() {
        // These keys must match the ones written in toggleWifiReminder and toggleRamReminder, or a
        // switch will not keep its state when the screen is reopened.
        mSwitchWifi.setChecked(AppPrefs.getBoolean("sp_is_unknown_reminder", true));
        mSwitchRam.setChecked(AppPrefs.getBoolean("sp_is_junk_reminder", true));
    }

    @OnClick({R.id.about_wifi_switch, R.id.about_ram_switch, R.id.about_us, R.id.version_of_settings, R.id.privacy_of_settings})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_us:
                openAboutPage();
                break;
            // A Switch has already flipped its checked state when the click listener runs, so the
            // value stored is the new one.
            case R.id.about_wifi_switch:
                toggleWifiReminder();
                break;
            case R.id.about_ram_switch:
                toggleRamReminder();
                break;
            case R.id.version_of_settings:
                showVersionDialog();
                break;
            case R.id.privacy_of_settings:
                openPrivacy();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    private void exitWithAnimation() {
        finish();
        // Called right after finish() so the exit uses the slide animations instead of the default
        // transition.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private void toggleWifiReminder() {
        AppPrefs.putBoolean("sp_is_unknown_reminder", mSwitchWifi.isChecked());
    }

    private void toggleRamReminder() {
        AppPrefs.putBoolean("sp_is_junk_reminder", mSwitchRam.isChecked());
    }

    private void openAboutPage() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    private void showVersionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("About");
        // If the package lookup fails, nothing is appended and the dialog shows only the "About"
        // title with an empty message.
        StringBuffer stringBuffer = new StringBuffer();

        try {
            // versionName comes from this app's own package info, so the message reads the app
            // name, a space, then the version.
            String version = getApplicationContext().getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            stringBuffer.append(getResources().getString(R.string.app_name));
            stringBuffer.append(" ");
            stringBuffer.append(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        builder.setMessage(stringBuffer);
        builder.create().show();
    }

    private void openPrivacy() {
    }

}
