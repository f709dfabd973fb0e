/*
 * Connects AppAllsizeInfoActivity to its inflated layout: the constructor finds every annotated
 * view by id, stores it in the activity's fields, and wires the close, stop and uninstall views to
 * the activity's onViewClick. The three clickable views are kept in this object so unbind can
 * detach their listeners. unbind also nulls every field and drops the target, so it can succeed
 * only once per binding.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class AppAllsizeInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks the binding as already released.
   */
  private AppAllsizeInfoActivity target;

  private View viewClose;

  private View viewStop;

  private View viewUninstall;

  public AppAllsizeInfoActivity_ViewBinding(final AppAllsizeInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mImageViewClose' and method 'onViewClick'");
    target.mImageViewClose = Utils.castView(view, R.id.iv_close, "field 'mImageViewClose'", ImageView.class);
    viewClose = view;
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread has run, so near-simultaneous taps reach onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views without click handlers are looked up and type-checked in a single call.
    target.mImageViewAppIcon = Utils.findRequiredViewAsType(source, R.id.app_iamge, "field 'mImageViewAppIcon'", ImageView.class);
    target.mTextViewAppName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'mTextViewAppName'", TextView.class);
    target.mTextViewPackageName = Utils.findRequiredViewAsType(source, R.id.app_packagename, "field 'mTextViewPackageName'", TextView.class);
    target.mTextViewCodeSize = Utils.findRequiredViewAsType(source, R.id.app_codesize, "field 'mTextViewCodeSize'", TextView.class);
    target.mTextViewDataSize = Utils.findRequiredViewAsType(source, R.id.app_datasize, "field 'mTextViewDataSize'", TextView.class);
    target.mTextViewCacheSize = Utils.findRequiredViewAsType(source, R.id.app_cachesize, "field 'mTextViewCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_stop, "field 'mTextViewStop' and method 'onViewClick'");
    target.mTextViewStop = Utils.castView(view, R.id.app_stop, "field 'mTextViewStop'", TextView.class);
    viewStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_unistall, "field 'mTextViewUninstall' and method 'onViewClick'");
    target.mTextViewUninstall = Utils.castView(view, R.id.app_unistall, "field 'mTextViewUninstall'", TextView.class);
    viewUninstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTextViewAppVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mTextViewAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AppAllsizeInfoActivity target = this.target;
    // A second unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewClose = null;
    target.mImageViewAppIcon = null;
    target.mTextViewAppName = null;
    target.mTextViewPackageName = null;
    target.mTextViewCodeSize = null;
    target.mTextViewDataSize = null;
    target.mTextViewCacheSize = null;
    target.mTextViewStop = null;
    target.mTextViewUninstall = null;
    target.mTextViewAppVersion = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners capture through target.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewUninstall.setOnClickListener(null);
    viewUninstall = null;
  }
}
