package com.tools.wifi.analyse.ui.window;

import android.content.Intent;
import android.net.Uri;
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

/**
 * Shows one app's name, package, version, code/data/cache sizes and icon, with buttons that open
 * the system app details screen or the uninstall prompt for that package.
 */
public class AppAllsizeInfoActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView mImageViewClose;
    @BindView(R.id.app_iamge)
    ImageView mImageViewapp_iamge;
    @BindView(R.id.app_name)
    TextView mTextViewAppName;
    @BindView(R.id.app_packagename)
    TextView mTextViewapp_packagename;
    @BindView(R.id.app_codesize)
    TextView mTextViewapp_codesize;
    @BindView(R.id.app_datasize)
    TextView mTextViewapp_datasize;
    @BindView(R.id.app_cachesize)
    TextView mTextViewapp_cachesize;
    @BindView(R.id.app_stop)
    TextView mTextViewapp_stop;
    @BindView(R.id.app_unistall)
    TextView mTextViewunistall;
    @BindView(R.id.app_version)
    TextView mTextViewAppVersion;
    private String tag=this.getClass().getSimpleName();
    private static String uninstallTag="unistallapp_appinfo";

    private UserAppInfo appInfo;
    @Override
    protected void initData() {
        // Logged before the intent is read, so every entry is counted even when no intent is
        // present.
        AnalyticsTracker.reportEvent(tag,"进入");
        Intent intent = getIntent();
        if (intent != null) {
            // Expects a serialized UserAppInfo under the key "appinfo"; all the views below are
            // filled from it.
            appInfo = (UserAppInfo) intent.getSerializableExtra("appinfo");
            mTextViewAppName.setText(appInfo.getAppName());
            mTextViewapp_packagename.setText(appInfo.getPackageneme());
            // Sizes are shown as plain numbers, with no unit formatting.
            mTextViewapp_codesize.setText(appInfo.getCodeSize()+"");
            mTextViewapp_datasize.setText(appInfo.getDataSize()+"");
            mTextViewapp_cachesize.setText(appInfo.getCacheSize()+"");
            mTextViewAppVersion.setText(appInfo.getVersionName());
            AppsManager.getInstance().loadAppIcon(appInfo.getPackageneme(),mImageViewapp_iamge);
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
                Intent intentS = new Intent();
                // Settings action for the per-app details screen; the package URI below selects
                // which app.
                intentS.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // Without appInfo the button does nothing and the window stays open.
                if (appInfo!=null){
                    Uri uri = Uri.fromParts("package", appInfo.getPackageneme(), null);
                    intentS.setData(uri);
                    startActivity(intentS);
                    finish();
                }
                break;
            case R.id.app_unistall:
                AnalyticsTracker.reportEvent(tag,"unisitall点击");
                if (appInfo!=null){
                    Uri packageUri = Uri.fromParts("package", appInfo.getPackageneme(), null);
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                    startActivity(uninstallIntent);
                    finish();
                    // Runs after the uninstall prompt is started and after finish(), so the app is
                    // recorded whether or not the user confirms the uninstall.
                    UninstallRecorder.getInstance().record(appInfo);
                }
                break;
        }
    }
}
