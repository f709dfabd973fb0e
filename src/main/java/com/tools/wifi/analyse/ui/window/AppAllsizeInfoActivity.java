/*
 * Shows one installed app's details, taken from the "appinfo" intent extra, and offers three
 * actions: close, open the system app details screen, or start the system uninstall prompt.
 * initData fills the bound views from the UserAppInfo and keeps it in appInfo, which onViewClick
 * later reads for the package name. Entering the screen and each action tap are reported to
 * AnalyticsTracker under the class's simple name.
 */
package com.tools.wifi.analyse.ui.window;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.manager.UninstallRecorder;
import com.tools.wifi.analyse.model.bean.UserAppInfo;
import com.tools.wifi.analyse.util.clean.AppsManager;

public class AppAllsizeInfoActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView mImageViewClose;
    @BindView(R.id.app_iamge)
    ImageView mImageViewAppIcon;
    @BindView(R.id.app_name)
    TextView mTextViewAppName;
    @BindView(R.id.app_packagename)
    TextView mTextViewPackageName;
    @BindView(R.id.app_codesize)
    TextView mTextViewCodeSize;
    @BindView(R.id.app_datasize)
    TextView mTextViewDataSize;
    @BindView(R.id.app_cachesize)
    TextView mTextViewCacheSize;
    @BindView(R.id.app_stop)
    TextView mTextViewStop;
    @BindView(R.id.app_unistall)
    TextView mTextViewUninstall;
    @BindView(R.id.app_version)
    TextView mTextViewAppVersion;
    /**
     * Simple class name, used as the analytics event category for every event this screen reports.
     */
    private String tag=this.getClass().getSimpleName();
    private static String uninstallTag="unistallapp_appinfo";

    private UserAppInfo appInfo;
    @Override
    protected void initData() {
        AnalyticsTracker.reportEvent(tag,"进入");
        Intent intent = getIntent();
        if (intent != null) {
            // UserAppInfo arrives as a Serializable extra, so the cast only works if the caller
            // put that same type under "appinfo".
            appInfo = (UserAppInfo) intent.getSerializableExtra("appinfo");
            mTextViewAppName.setText(appInfo.getAppName());
            mTextViewPackageName.setText(appInfo.getPackageName());
            // Sizes are shown as the raw number turned into a string, with no unit or formatting.
            mTextViewCodeSize.setText(appInfo.getCodeSize()+"");
            mTextViewDataSize.setText(appInfo.getDataSize()+"");
            mTextViewCacheSize.setText(appInfo.getCacheSize()+"");
            mTextViewAppVersion.setText(appInfo.getVersionName());
            // The icon is not part of the extra; AppsManager loads it by package name into the
            // image view.
            AppsManager.getInstance().loadAppIcon(appInfo.getPackageName(),mImageViewAppIcon);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_allsize_info;
    }
    @OnClick({R.id.iv_close,R.id.app_stop,R.id.app_unistall})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.iv_close:
                finish();
                break;
            case R.id.app_stop:
                AnalyticsTracker.reportEvent(tag,"stop点击");
                Intent detailsIntent = new Intent();
                detailsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // appInfo stays null if initData found no intent; the tap then does nothing and
                // the screen stays open.
                if (appInfo!=null){
                    // The "package:" URI selects which app's settings page opens; the screen then
                    // finishes so it is not left behind that page.
                    Uri uri = Uri.fromParts("package", appInfo.getPackageName(), null);
                    detailsIntent.setData(uri);
                    startActivity(detailsIntent);
                    finish();
                }
                break;
            case R.id.app_unistall:
                AnalyticsTracker.reportEvent(tag,"unisitall点击");
                if (appInfo!=null){
                    Uri packageUri = Uri.fromParts("package", appInfo.getPackageName(), null);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                    startActivity(uninstallIntent);
                    finish();
                    // Recorded as soon as the uninstall prompt is launched, whether or not the
                    // user confirms it; finish() only schedules the close, so appInfo is still
                    // usable here.
                    UninstallRecorder.getInstance().record(appInfo);
                }
                break;
        }
    }
}
