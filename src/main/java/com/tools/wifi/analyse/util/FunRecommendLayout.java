/*
 * A card that promotes another Wi-Fi feature the user has not used today and hands the tap back to
 * the host. The host calls showRecommend with the feature of the current screen. It picks a
 * different feature from daily usage times kept in AppPrefs, fills the card and stores a target
 * intent, or hides the card when both candidates were already used today. A tap on the card passes
 * that intent to the listener set through setListener, so the host decides how to start it.
 */
package com.tools.wifi.analyse.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.ui.boost.activity.WifiBoostActivity;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;

import java.util.HashMap;
import java.util.Map;

public class FunRecommendLayout extends FrameLayout {
    @BindView(R.id.iv_recommend_logo)
    ImageView mIvRecommendLogo;
    @BindView(R.id.tv_recommend_title)
    TextView mTvRecommendTitle;
    @BindView(R.id.top_message)
    TextView mTextViewTopMessage;
    @BindView(R.id.btn_check)
    ImageView mBtnCheck;
    @BindView(R.id.recomment_rl)
    CardView mCardViewRecommend;
    @BindView(R.id.ad_fr)
    CardView mCardViewAd;
    /**
     * Set only by setupRecommend; stays null until a feature has been chosen, which keeps clicks
     * inert.
     */
    private Intent targetIntent = null;
    /**
     * Extra name under which the chosen feature's name is stored; read back when reporting the
     * click.
     */
    String extraKey="tag";

    public FunRecommendLayout(Context context) {
        super(context);
        initView(context);
    }

    public FunRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FunRecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public FunRecommendLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private Context context;

    private void initView(Context context) {
        this.context = context;
        // attachToRoot true makes the inflated layout a child of this FrameLayout; binding must
        // follow, since ButterKnife can only find views that already exist.
        LayoutInflater.from(this.context).inflate(R.layout.layout_fun_recommend, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Centres horizontally whichever card is shown: the ad card when the recommend card is gone,
     * otherwise the recommend card. The null check skips the work once the bindings were cleared.
     */
    private void adjustLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (mCardViewRecommend != null) {
            if (mCardViewRecommend.getVisibility() == View.GONE) {
                mCardViewAd.setLayoutParams(params);
            } else {
                mCardViewRecommend.setLayoutParams(params);
            }
        }
    }


    public enum Type {
        WIFI_SECURITY(1), WIFI_BOOST(2), WIFI_SPEED(3), WIFI_SPY(4);
        /**
         * Reported as the analytics value when a recommendation is shown.
         */
        private int value;
        private static Map<Integer, Type> typeById = new HashMap<Integer, Type>();

        static {
            for (Type type : Type.values())
                typeById.put(type.value, type);
        }

        Type(int value) {
            this.value = value;
        }
    }

    public void showRecommend(Activity activity, Type type) {
        // Starting value; a WIFI_SPY caller matches no branch below, so it always gets
        // WIFI_SECURITY.
        Type recommendType = Type.WIFI_SECURITY;
        if (type.equals(Type.WIFI_SECURITY)) {
            // 1L is passed as the fallback when the key holds no time. Example: called from the
            // security screen when boost was used today but spy was not, the first test fails, the
            // second passes and WIFI_SPY is chosen.
            if (!TimeUtils.isToday(AppPrefs.get("wifi_boost", 1L))) {
                recommendType = Type.WIFI_BOOST;
            } else if (!TimeUtils.isToday(AppPrefs.get("wifi_spy", 1L))) {
                recommendType = Type.WIFI_SPY;
            } else {
                // Both candidates were used today, so the card is hidden and nothing is reported.
                mCardViewRecommend.setVisibility(View.GONE);
                recommendType = null;
            }
        } else if (type.equals(Type.WIFI_BOOST)) {
            if (!TimeUtils.isToday(AppPrefs.get("wifi_spy", 1L))) {
                recommendType = Type.WIFI_SPY;
            } else if (!TimeUtils.isToday(AppPrefs.get("wifi_security", 1L))) {
                recommendType = Type.WIFI_SECURITY;
            } else {
                mCardViewRecommend.setVisibility(View.GONE);
                recommendType = null;
            }
        } else if (type.equals(Type.WIFI_SPEED)) {
            if (!TimeUtils.isToday(AppPrefs.get("wifi_boost", 1L))) {
                recommendType = Type.WIFI_BOOST;
            } else if (!TimeUtils.isToday(AppPrefs.get("wifi_spy", 1L))) {
                recommendType = Type.WIFI_SPY;
            } else {
                mCardViewRecommend.setVisibility(View.GONE);
                recommendType = null;
            }
        }

        if (recommendType != null) {
            setupRecommend(activity, recommendType);
            AnalyticsTracker.reportEvent("内推功能显示_" + recommendType.name(), recommendType.value);
        }
        // Runs even when nothing was chosen, so the ad card is centred in place of the hidden one.
        adjustLayout();
    }

    /**
     * Each case sets the activity to open, tags the intent with the type name under extraKey, and
     * sets the logo, title and top message.
     */
    private void setupRecommend(Activity activity, Type type) {
        switch (type) {
            case WIFI_SPY:
                targetIntent = new Intent(activity, SpyScanActivity.class);
                targetIntent.putExtra(extraKey,"WIFI_SPY");
                mIvRecommendLogo.setBackgroundResource(R.mipmap.over_spydetect_t);
                mTvRecommendTitle.setText(context.getResources().getString(R.string.function_recomment_spy_title));
                mTextViewTopMessage.setText(getResources().getString(R.string.spy_main_item_name));
                break;
            case WIFI_SECURITY:
                targetIntent = new Intent(activity, WifiSecurityActivity.class);
                targetIntent.putExtra(extraKey,"WIFI_SECURITY");
                mIvRecommendLogo.setBackgroundResource(R.mipmap.over_speed_t);
                mTvRecommendTitle.setText(getResources().getString(R.string.function_recomment_speed_title));
                mTextViewTopMessage.setText(getResources().getString(R.string.speed_protection));
                break;
            case WIFI_BOOST:
                targetIntent = new Intent(activity, WifiBoostActivity.class);
                targetIntent.putExtra(extraKey,"WIFI_BOOST");
                mIvRecommendLogo.setBackgroundResource(R.mipmap.over_networkboost_t);
                mTvRecommendTitle.setText(context.getResources().getString(R.string.function_recomment_boot_title));
                mTextViewTopMessage.setText(context.getResources().getString(R.string.network_boost));
                break;
        }
    }


    @OnClick({R.id.iv_recommend_logo, R.id.btn_check, R.id.recomment_rl})
    public void onViewClicked(View view) {
        // Only the card itself acts; taps on the logo or check button arrive here but match no
        // case.
        switch (view.getId()) {
            case R.id.recomment_rl:
                // Needs both a listener and a chosen intent; otherwise the tap is ignored.
                if (listener != null && null != targetIntent) {
                    listener.onRecommendClick(targetIntent);
                    AnalyticsTracker.reportEvent("内推功能_点击_"+ targetIntent.getStringExtra(extraKey),targetIntent.toString());
                }
                break;
        }
    }

    private OnRecommendClickListener listener;

    private OnRecommendClickListener getListener() {
        return listener;
    }

    public void setListener(OnRecommendClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen feature's intent; starting it is left to the implementer.
     */
    public interface OnRecommendClickListener {
        void onRecommendClick(final Intent intent);
    }
}
