/*
 * Fills a network row holder's signal icon, name text, state icon and row root from its item view,
 * failing fast if any id is missing or has the wrong view type. unbind nulls all four fields and
 * the holder reference, and the reference check makes a second call throw instead of running
 * again.
 */
package com.tools.wifi.analyse.ui.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class WifiListAdapter$WifiItemViewHolder_ViewBinding implements Unbinder {
  private WifiListAdapter.WifiItemViewHolder target;

  public WifiListAdapter$WifiItemViewHolder_ViewBinding(WifiListAdapter.WifiItemViewHolder target,
      View source) {
    this.target = target;

    target.mIvWifiIcon = Utils.findRequiredViewAsType(source, R.id.iv_wifi_icon, "field 'mIvWifiIcon'", ImageView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mIvWifiState = Utils.findRequiredViewAsType(source, R.id.iv_wifi_state, "field 'mIvWifiState'", ImageView.class);
    // rlRoot is the view that WifiListAdapter attaches or clears row click listeners on.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_item_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WifiListAdapter.WifiItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so a later call stops at the check above.
    this.target = null;

    target.mIvWifiIcon = null;
    target.mTvWifiName = null;
    target.mIvWifiState = null;
    target.rlRoot = null;
  }
}
