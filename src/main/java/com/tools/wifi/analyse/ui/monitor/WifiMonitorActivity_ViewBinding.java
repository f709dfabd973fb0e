/*
 * Connects WifiMonitorActivity's view fields to views in a layout and later disconnects them. The
 * constructor looks up the toolbar, the action menu view, the list and the two titles by id and
 * writes them into the activity. unbind nulls all five fields and forgets the activity, so a
 * second unbind throws IllegalStateException.
 */
package com.tools.wifi.analyse.ui.monitor;

import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class WifiMonitorActivity_ViewBinding implements Unbinder {
  private WifiMonitorActivity target;

  public WifiMonitorActivity_ViewBinding(WifiMonitorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mActionMenuView = Utils.findRequiredViewAsType(source, R.id.action_menu_view, "field 'mActionMenuView'", ActionMenuView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.title_day = Utils.findRequiredViewAsType(source, R.id.title_day, "field 'title_day'", TextView.class);
    target.title_month = Utils.findRequiredViewAsType(source, R.id.title_month, "field 'title_month'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiMonitorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mActionMenuView = null;
    target.recyclerView = null;
    target.title_day = null;
    target.title_month = null;
  }
}
