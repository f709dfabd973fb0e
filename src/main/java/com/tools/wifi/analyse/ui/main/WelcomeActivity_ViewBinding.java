/*
 * Binds ten welcome-screen views into the activity's fields by id and wires the start button to
 * the activity's onViewClick. The start button itself is kept only here, not on the activity.
 * unbind nulls the activity reference first, so a second call throws; it then clears the ten
 * fields and removes the start button's listener.
 */
package com.tools.wifi.analyse.ui.main;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    /**
     * Kept only so unbind can remove its listener, since the activity has no field for this
     * button.
     */
    private View startButtonView;

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
        target.mFlBg = Utils.findRequiredViewAsType(source, R.id.fl_bg, "field 'mFlBg'", FrameLayout.class);
        target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
        target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
        target.mTextViewPrivacyContent = Utils.findRequiredViewAsType(source, R.id.privacy_content, "field 'mTextViewPrivacyContent'", TextView.class);
        target.mTextViewCheckAgreement = Utils.findRequiredViewAsType(source, R.id.check_textagreement, "field 'mTextViewCheckAgreement'", TextView.class);
        target.mTextViewCheckPrivacy = Utils.findRequiredViewAsType(source, R.id.check_textprivacy, "field 'mTextViewCheckPrivacy'", TextView.class);
        target.mRelativeLayoutPrivacyRl = Utils.findRequiredViewAsType(source, R.id.privacy_rl, "field 'mRelativeLayoutPrivacyRl'", RelativeLayout.class);
        target.mCheckBoxPrivacy = Utils.findRequiredViewAsType(source, R.id.privacy_check, "field 'mCheckBoxPrivacy'", CheckBox.class);
        target.mCheckBoxTerm = Utils.findRequiredViewAsType(source, R.id.term_check, "field 'mCheckBoxTerm'", CheckBox.class);
        // The description names only the method because no field is bound for this id; the lookup
        // still throws if start_btn is missing from the layout.
        view = Utils.findRequiredView(source, R.id.start_btn, "method 'onViewClick'");
        startButtonView = view;
        // The listener captures the activity and forwards the tapped view, whose id onViewClick
        // switches on; the debouncing base class ignores a click that comes too soon after
        // another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvLogo = null;
        target.mFlBg = null;
        target.mTvAppName = null;
        target.mTvDetail = null;
        target.mTextViewPrivacyContent = null;
        target.mTextViewCheckAgreement = null;
        target.mTextViewCheckPrivacy = null;
        target.mRelativeLayoutPrivacyRl = null;
        target.mCheckBoxPrivacy = null;
        target.mCheckBoxTerm = null;

        // Removing the listener drops its captured reference to the activity.
        startButtonView.setOnClickListener(null);
        startButtonView = null;
    }
}
