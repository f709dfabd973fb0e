/*
 * Binds LoadingActivity's mWebView to the webView_welcome view, failing if it is missing or not a
 * MyWebView; unbind nulls the field and throws if called a second time.
 */
package com.tools.wifi.analyse.ui.window;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.widget.MyWebView;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  public LoadingActivity_ViewBinding(LoadingActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView_welcome, "field 'mWebView'", MyWebView.class);
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
