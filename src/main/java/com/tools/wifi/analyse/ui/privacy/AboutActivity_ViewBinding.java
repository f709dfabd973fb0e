/*
 * Wires AboutActivity's fields to its layout. The version text and the toolbar are only looked up
 * by id, while the term and privacy views are stored in fields and also given click listeners.
 * Those two views are kept in termView and privacyView so that unbind can detach their listeners
 * after nulling the activity's fields. A second unbind finds target null and throws
 * IllegalStateException.
 */
package com.tools.wifi.analyse.ui.privacy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

/**
 * Binds the about views and routes taps on term and privacy to onViewClicked.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Held only so that unbind can remove the click listeners set in the constructor.
   */
  private View termView;
  private View privacyView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.textViewVersion = Utils.findRequiredViewAsType(source, R.id.textView_version, "field 'textViewVersion'", TextView.class);
    // Lookup and type check are split into findRequiredView and castView because the same view is
    // needed untyped for the listener and typed for the field.
    view = Utils.findRequiredView(source, R.id.textView_term, "field 'textViewTerm' and method 'onViewClicked'");
    target.textViewTerm = Utils.castView(view, R.id.textView_term, "field 'textViewTerm'", TextView.class);
    termView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.textView_privacy, "field 'textViewPrivacy' and method 'onViewClicked'");
    target.textViewPrivacy = Utils.castView(view, R.id.textView_privacy, "field 'textViewPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewVersion = null;
    target.textViewTerm = null;
    target.textViewPrivacy = null;
    target.mToolbar = null;

    termView.setOnClickListener(null);
    termView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
