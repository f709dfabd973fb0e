/*
 * Fills a title row holder's text view, parent layout and ad container from its item view. Each
 * lookup throws if the id is missing or the view has another type. unbind clears the holder
 * reference first and then nulls the three fields. A repeated unbind finds the reference already
 * null and throws IllegalStateException.
 */
package com.tools.wifi.analyse.ui.list.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class WifiListAdapter$TitleItemViewHolder_ViewBinding implements Unbinder {
  private WifiListAdapter.TitleItemViewHolder target;

  public WifiListAdapter$TitleItemViewHolder_ViewBinding(WifiListAdapter.TitleItemViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the view cannot be found.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'llParent'", LinearLayout.class);
    target.flAd = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAd'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WifiListAdapter.TitleItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.llParent = null;
    target.flAd = null;
  }
}
