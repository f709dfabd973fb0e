/*
 * First screen of the app. It initialises the app manager, fades in the background over two
 * seconds, and turns the links in three privacy texts into tappable spans. The stored flag
 * havent_accept decides the flow. When it is true, the privacy panel is hidden and the end of the
 * fade opens MainTabActivity. When it is false, the panel stays visible, and only the start
 * button, with both boxes ticked, sets the flag and moves on.
 */
package com.tools.wifi.analyse.ui.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.base.BaseActivity;
import com.tools.wifi.analyse.ui.privacy.ClickableUrlSpan;
import com.tools.wifi.analyse.util.AppPrefs;
import com.tools.wifi.analyse.util.ToastUtils;
import com.tools.wifi.analyse.util.clean.AppsManager;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.fl_bg)
    FrameLayout mFlBg;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.privacy_content)
    TextView mTextViewPrivacyContent;
    @BindView(R.id.check_textagreement)
    TextView mTextViewCheckAgreement;
    @BindView(R.id.check_textprivacy)
    TextView mTextViewCheckPrivacy;

    @BindView(R.id.privacy_rl)
    RelativeLayout mRelativeLayoutPrivacyRl;

    @BindView(R.id.privacy_check)
    CheckBox mCheckBoxPrivacy;
    @BindView(R.id.term_check)
    CheckBox mCheckBoxTerm;
    /**
     * Set by playFadeInAnimation during initData and used by onDestroy to stop the fade.
     */
    private ObjectAnimator fadeAnimator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        AppsManager.getInstance().init();
        AnalyticsTracker.reportEvent("\u6253\u5f00\u5e94\u7528", "\u6253\u5f00\u5e94\u7528");
        playFadeInAnimation();
        setupPrivacyContent();
        // In the shown code only the start button stores true, so a user who accepted before sees
        // no checkboxes and is forwarded when the fade ends.
        if (AppPrefs.getBoolean("havent_accept", false)) {
            mRelativeLayoutPrivacyRl.setVisibility(View.GONE);
        } else {
            mRelativeLayoutPrivacyRl.setVisibility(View.VISIBLE);
        }
    }

    private void setupPrivacyContent() {
        mTextViewPrivacyContent.setText(getResources().getText(R.string.statement_welcom));
        linkifyUrls(mTextViewPrivacyContent);
        linkifyUrls(mTextViewCheckAgreement);
        linkifyUrls(mTextViewCheckPrivacy);
    }

    // Replaces the URL spans of the text with clickable spans that open the link.
    private void linkifyUrls(TextView textView) {
        // Set before the text is read: once a movement method is in place, the TextView holds its
        // text as a Spannable, which the check below relies on; the method also makes the
        // clickable spans respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence viewText = textView.getText();
        if (viewText instanceof Spannable) {
            int end = viewText.length();
            Spannable spannable = (Spannable) textView.getText();
            URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
            // Span positions are read from spannable, the original text, and the copy keeps the
            // same characters. So start and end still line up after the copy's spans are cleared.
            SpannableStringBuilder linkedText = new SpannableStringBuilder(viewText);
            linkedText.clearSpans();
            // Each URL span becomes a ClickableUrlSpan over the same character range; clearSpans
            // also removed any other styling spans, and an empty array leaves the copy with no
            // spans at all.
            for (final URLSpan span : urls) {
                ClickableUrlSpan clickSpan = new ClickableUrlSpan(span.getURL(), new ClickableUrlSpan.LinkClickListener() {
                    @Override
                    public void onLinkClick(View view) {
                        // The URL is read from the captured original span at tap time and sent in
                        // a generic view intent, so the system picks the app that opens it.
                        Uri uri = Uri.parse(span.getURL());
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
                linkedText.setSpan(clickSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(linkedText);
        }
    }

    private void playFadeInAnimation() {
        // Animates the background frame's alpha from 0 to 1 over 2000 ms; the frame is only made
        // visible when the animation starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mFlBg, "alpha", 0f, 1f).setDuration(2000);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mFlBg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is read again when the fade ends, so a first-time user who has not
                // accepted stays on this screen until pressing start.
                if (AppPrefs.getBoolean("havent_accept", false)) {
                    Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        fadeAnimator = animator;

    }

    @OnClick({R.id.start_btn})
    public void onViewClick(View view) {

        // Only start_btn is wired to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.start_btn:

                AnalyticsTracker.reportEvent("\u6b22\u8fce\u9875_start", "\u6b22\u8fce\u9875_start");

                // Both boxes must be ticked; the flag is stored before leaving, so later launches
                // hide the panel and forward after the fade.
                if (mCheckBoxPrivacy.isChecked() && mCheckBoxTerm.isChecked()) {
                    AppPrefs.putBoolean("havent_accept", true);
                    Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
                    startActivity(intent);
                    finish();
                    AnalyticsTracker.reportEvent("\u6b22\u8fce\u9875_start_\u8df3", "\u6b22\u8fce\u9875_start_\u8df3");
                } else {
                    // Each unticked box gets its own toast and event, so with neither ticked, two
                    // toasts are shown.
                    if (!mCheckBoxPrivacy.isChecked()) {
                        ToastUtils.showToast(this, getResources().getString(R.string.agree_policy));
                        AnalyticsTracker.reportEvent("\u6b22\u8fce\u9875_start_\u7f3aP", "\u6b22\u8fce\u9875_start_\u7f3aP");

                    }
                    if (!mCheckBoxTerm.isChecked()) {
                        ToastUtils.showToast(this, getResources().getString(R.string.agree_term));
                        AnalyticsTracker.reportEvent("\u6b22\u8fce\u9875_start_\u7f3aT", "\u6b22\u8fce\u9875_start_\u7f3aT");
                    }
                }

                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Leaving before the fade ends must not forward to MainTabActivity.
        fadeAnimator.removeAllListeners();
        fadeAnimator.cancel();
        super.onDestroy();
    }
}
