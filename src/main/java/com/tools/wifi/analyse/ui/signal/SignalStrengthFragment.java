/*
 * Screen that runs the signal-strength scan view and offers a button into the speed test. During
 * setup it injects its presenter through the component, then starts the scan on the
 * StrengthScanView and reports an analytics event. A click on the speed button, routed by its view
 * binding to onViewClick, opens SpeedTestActivity for a result that is only logged when it comes
 * back.
 */
package com.tools.wifi.analyse.ui.signal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.base.BaseMvpFragment;
import com.tools.wifi.analyse.contract.signal.SignalStrengthContract;
import com.tools.wifi.analyse.presenter.signal.SignalStrengthPresenter;
import com.tools.wifi.analyse.ui.speedtest.SpeedTestActivity;
import com.tools.wifi.analyse.widget.StrengthScanView;

public class SignalStrengthFragment extends BaseMvpFragment<SignalStrengthPresenter>
        implements SignalStrengthContract.SignalStrengthView {
    @BindView(R.id.scan_view)
    StrengthScanView scanView;
    @BindView(R.id.fl_ad)
    FrameLayout flAd;
    @BindView(R.id.button_speed)
    RelativeLayout button_speed;

    String tag = this.getClass().getSimpleName();
    /**
     * Sent with the speed test launch; onActivityResult never compares against it.
     */
    private final int requestCode = 1000;

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached, so the Intent
        // below needs an attached fragment.
        return getActivity();
    }

    @OnClick({R.id.button_speed})
    public void onViewClick() {
        Intent intent = new Intent(getContext(), SpeedTestActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {
        scanView.startScan();
        AnalyticsTracker.reportEvent("SignalStrengthFragment", "进入信号强度页面");
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs every returning result, whatever its request or result code; no state changes here.
        Log.e(tag, "onActivityResult:__________________ ");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signal_strength;
    }
}
