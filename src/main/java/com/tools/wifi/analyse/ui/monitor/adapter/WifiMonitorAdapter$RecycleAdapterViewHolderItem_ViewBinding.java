/*
 * Fills the four view fields of a WifiMonitorAdapter item-row holder from its row view and clears
 * them again. The constructor requires each id to be present with the expected widget type. unbind
 * nulls the fields and drops the holder, so calling it twice throws IllegalStateException.
 */
package com.tools.wifi.analyse.ui.monitor.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class WifiMonitorAdapter$RecycleAdapterViewHolderItem_ViewBinding implements Unbinder {
  private WifiMonitorAdapter.RecycleAdapterViewHolderItem target;

  public WifiMonitorAdapter$RecycleAdapterViewHolderItem_ViewBinding(WifiMonitorAdapter.RecycleAdapterViewHolderItem target,
      View source) {
    this.target = target;

    // The field app_cion is bound to id iv_monitor_item_app_icon, and todal_down to total_down;
    // field and id names differ, so a rename on either side must be mirrored here.
    target.app_cion = Utils.findRequiredViewAsType(source, R.id.iv_monitor_item_app_icon, "field 'app_cion'", ImageView.class);
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.todal_down = Utils.findRequiredViewAsType(source, R.id.total_down, "field 'todal_down'", TextView.class);
    target.btn_remove = Utils.findRequiredViewAsType(source, R.id.btn_wifi_remove, "field 'btn_remove'", Button.class);
  }

  @Override
  public void unbind() {
    WifiMonitorAdapter.RecycleAdapterViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.app_cion = null;
    target.app_name = null;
    target.todal_down = null;
    target.btn_remove = null;
  }
}
