/*
 * Connects the four annotated view fields of BoostingActivity to views in its layout, including
 * the public rlAbaisIconSocket and the bottom_sheet container, and clears them in unbind.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.widget.boost.BoostingView;

public class BoostingActivity_ViewBinding implements Unbinder {
  private BoostingActivity target;

  public BoostingActivity_ViewBinding(BoostingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewBoostview = Utils.findRequiredViewAsType(source, R.id.view_boostview, "field 'mViewBoostview'", BoostingView.class);
    target.rlAbaisIconSocket = Utils.findRequiredViewAsType(source, R.id.rl_abais_icon_socket, "field 'rlAbaisIconSocket'", RelativeLayout.class);
    // findRequiredViewAsType fails with an error naming the field if the layout lacks the id or
    // holds a different view type.
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BoostingActivity target = this.target;
    // Unbinding twice is rejected. target is nulled before the fields, so the activity reference
    // is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewBoostview = null;
    target.rlAbaisIconSocket = null;
    target.bottom_sheet = null;
  }
}
