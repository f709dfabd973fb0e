/*
 * Finds the toolbar in the source view and stores it in the activity's mToolbar, throwing if
 * R.id.toolbar is missing or is not a Toolbar. unbind clears the field and drops the activity
 * reference, so a second call throws IllegalStateException.
 */
package com.tools.wifi.analyse.ui.list;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class WifiListActivity_ViewBinding implements Unbinder {
  private WifiListActivity target;

  public WifiListActivity_ViewBinding(WifiListActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WifiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
