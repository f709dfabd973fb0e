/*
 * Shows a privacy consent dialog that cannot be cancelled, with two linked statements and accept
 * and cancel buttons, and reports the outcome to a PrivacyListener. onViewCreated turns each link
 * in the statement texts into a span that opens the link in PolicyWebActivity. Accept records the
 * choice in preferences and calls onAccept. Cancel replaces the dialog with a second alert that
 * also cannot be cancelled, and only that alert's close button calls onExit.
 */
package com.tools.wifi.analyse.ui.privacy;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.tools.wifi.analyse.util.AppPrefs;

public class CommonDialog extends DialogFragment {

  @BindView(R.id.message2)
  TextView mTextViewMesage2;
  @BindView(com.joker.api.R.id.message)
  TextView mTextViewMesage1;
  @BindView(R.id.accept)
  Button mButtonAccept;
  private FragmentManager fragmentManager;

  /**
   * Package-visible so the host can assign it; it must be non-null before either button is tapped,
   * since accept and the alert's close button call it directly.
   */
  PrivacyListener listener;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.common_dialog_layout, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Back presses and outside taps do not dismiss the dialog, so it ends only through its
    // buttons.
    setCancelable(false);

    // Setting the movement method before the text makes TextView store the text as a Spannable, so
    // the instanceof check below passes and the links respond to taps.
    mTextViewMesage1.setMovementMethod(LinkMovementMethod.getInstance());
    mTextViewMesage1.setText(getResources().getText(R.string.statement_one));
    CharSequence text1 = mTextViewMesage1.getText();
    if (text1 instanceof Spannable) {
      int end = text1.length();
      Spannable spannable = (Spannable) mTextViewMesage1.getText();
      // Collects every URLSpan across the whole text, from 0 to its length.
      final URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
      // Span positions are read from spannable, the original, so clearing spans on this copy does
      // not lose them.
      SpannableStringBuilder linkedText = new SpannableStringBuilder(text1);
      linkedText.clearSpans();//should clear old spans
      // Each link gets a ClickableUrlSpan over the same range; the listener captures its own span,
      // so a tap opens that span's URL as the WEB_URL extra.
      for (final URLSpan span : urls) {
        ClickableUrlSpan clickableUrlSpan =
            new ClickableUrlSpan(span.getURL(), new ClickableUrlSpan.LinkClickListener() {
              @Override public void onLinkClick(View view) {
                Intent intent = new Intent(getActivity(), PolicyWebActivity.class);
                intent.putExtra("WEB_URL", span.getURL());
                startActivity(intent);
              }
            });
        linkedText.setSpan(clickableUrlSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // The displayed text becomes the copy whose only spans are the new click spans; any other
      // styling from the resource was removed by clearSpans.
      mTextViewMesage1.setText(linkedText);
    }

    // The same link rewrite as above, applied to the second statement.
    mTextViewMesage2.setMovementMethod(LinkMovementMethod.getInstance());
    mTextViewMesage2.setText(getResources().getText(R.string.statement_two));
    CharSequence text2 = mTextViewMesage2.getText();
    if (text2 instanceof Spannable) {
      int end = text2.length();
      Spannable spannable = (Spannable) mTextViewMesage2.getText();
      final URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
      SpannableStringBuilder linkedText = new SpannableStringBuilder(text2);
      linkedText.clearSpans();//should clear old spans
      for (final URLSpan span : urls) {
        ClickableUrlSpan clickableUrlSpan =
            new ClickableUrlSpan(span.getURL(), new ClickableUrlSpan.LinkClickListener() {
              @Override public void onLinkClick(View view) {
                Intent intent = new Intent(getActivity(), PolicyWebActivity.class);
                intent.putExtra("WEB_URL", span.getURL());
                startActivity(intent);
              }
            });
        linkedText.setSpan(clickableUrlSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      mTextViewMesage2.setText(linkedText);
    }
  }

  /**
   * Dismisses this dialog and shows a plain alert with HTML-formatted text; the alert cannot be
   * cancelled, so its close button is the only way out.
   */
  private void showPrivacyAlert() {
    this.dismiss();
    new AlertDialog.Builder(getActivity()).setCancelable(false)
        .setMessage(Html.fromHtml(getActivity().getResources().getString(R.string.statement_alert)))
        .setPositiveButton(getActivity().getResources().getString(R.string.close),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int id) {
                CommonDialog.this.dismiss();
                AnalyticsTracker.reportEvent("隐私弹框", "close");
                // Reached only after the user declined consent and then closed the alert.
                listener.onExit();
              }
            })
 .create().show();
  }

  @Override
  public void show(FragmentManager fragmentManager, String tag) {
    // Stores the caller's manager before handing off to the framework's show.
    this.fragmentManager = fragmentManager;

    super.show(fragmentManager, tag);
  }

  @OnClick({R.id.accept, R.id.cancle}) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.accept:
        this.dismiss();
        // The key havent_accept is set to true before the listener is notified, so the preference
        // is already written when onAccept runs.
        AppPrefs.putBoolean("havent_accept", true);
        listener.onAccept();
        AnalyticsTracker.reportEvent("隐私弹框", "accept");
        break;
      case R.id.cancle:
        AnalyticsTracker.reportEvent("隐私弹框", "cancle");
        // Cancel does not call the listener itself; onExit comes later, from the alert's close
        // button.
        this.dismiss();
        showPrivacyAlert();
        break;
    }
  }

  /**
   * Host callbacks: onAccept runs after consent is stored, and onExit runs after the user closes
   * the decline alert.
   */
  public interface PrivacyListener {
    void onExit();

    void onAccept();
  }
}
