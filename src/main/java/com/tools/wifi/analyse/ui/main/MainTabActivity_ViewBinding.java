/*
 * Binds MainTabActivity's toolbar field from the given root view and clears it on unbind. A second
 * unbind throws IllegalStateException because the first call nulls the target reference.
 * getToolbar, and HomeFragment's toolbar setup through it, need this field bound first.
 */
package com.tools.wifi.analyse.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class MainTabActivity_ViewBinding implements Unbinder {
  private MainTabActivity target;

  public MainTabActivity_ViewBinding(MainTabActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
      MainTabActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mToolbar = null;
  }
}
