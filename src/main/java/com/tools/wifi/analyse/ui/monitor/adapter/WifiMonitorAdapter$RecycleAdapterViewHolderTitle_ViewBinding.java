/*
 * Binds the single title_head text view of a WifiMonitorAdapter title-row holder and releases it
 * on unbind; after the first unbind the target is null, so a second call throws
 * IllegalStateException.
 */
package com.tools.wifi.analyse.ui.monitor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class WifiMonitorAdapter$RecycleAdapterViewHolderTitle_ViewBinding implements Unbinder {
  private WifiMonitorAdapter.RecycleAdapterViewHolderTitle target;

  public WifiMonitorAdapter$RecycleAdapterViewHolderTitle_ViewBinding(WifiMonitorAdapter.RecycleAdapterViewHolderTitle target,
      View source) {
    this.target = target;

    // Throws if the title row layout has no title_head TextView.
    target.title_head = Utils.findRequiredViewAsType(source, R.id.title_head, "field 'title_head'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiMonitorAdapter.RecycleAdapterViewHolderTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_head = null;
  }
}
