/*
 * Full-screen prompt asking the user to update the app. It draws under a translucent status bar
 * with a fixed background colour, reports a show event, then waits for one of two taps. The close
 * icon finishes the screen. The update text opens this app's store page and finishes only if that
 * launch succeeds. Back presses are swallowed, so these two taps are the only ways out.
 */
package com.tools.wifi.analyse.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.base.BaseActivity;

public class UpdateInstallActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_and_install;
    }

    @Override
    protected void initData() {
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The first child of the content frame is the inflated layout; marking it to fit system
        // windows pads it below the translucent status bar requested just above.
        ViewGroup contentView = window.findViewById(android.R.id.content);
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            childView.setFitsSystemWindows(true);
        }
        childView.setBackgroundColor(this.getResources().getColor(R.color.color_3D6FFB));
        AnalyticsTracker.reportEvent("show_activity", "updateinstall_activity");
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnalyticsTracker.reportEvent("updateinstall_activity", "close\u70b9\u51fb");
            }
        });
        mTvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(getPackageName())){
                    try{
                        // The market URI is built from this app's own package name, and the intent
                        // is pinned to the store app's package; if nothing can handle it,
                        // startActivity throws, the catch logs it, and the screen stays open.
                        String marketUrl = "market://details?id="+ getPackageName();
                        Uri uri = Uri.parse(marketUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.android.vending");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                // Reported whether or not the store launch succeeded.
                AnalyticsTracker.reportEvent("updateinstall_activity", "update\u70b9\u51fb");
            }
        });
    }

    /**
     * Left empty so the back key neither closes the prompt nor reaches the default handler.
     */
    @Override
    public void onBackPressed() {
    }
}
