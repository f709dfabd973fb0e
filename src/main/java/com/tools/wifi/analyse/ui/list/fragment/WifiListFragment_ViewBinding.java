/*
 * Connects WifiListFragment's view fields to the views in a root view by id, and wires the
 * open-Wi-Fi button to onViewClicked. Each findRequired lookup throws if its id is missing or has
 * the wrong type, so binding fails at once rather than leaving a null field. unbind reverses all
 * of it and can run only once, because the first call clears target.
 */
package com.tools.wifi.analyse.ui.list.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.widget.LoadingView;

public class WifiListFragment_ViewBinding implements Unbinder {
  private WifiListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View viewBtnOpenWifi;

  public WifiListFragment_ViewBinding(final WifiListFragment target, View source) {
    this.target = target;

    View view;
    target.mTvShowNetName = Utils.findRequiredViewAsType(source, R.id.tv_show_net_name, "field 'mTvShowNetName'", TextView.class);
    target.mTvWifiHeaderUp = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_up, "field 'mTvWifiHeaderUp'", TextView.class);
    target.mTvWifiHeaderDown = Utils.findRequiredViewAsType(source, R.id.tv_wifi_header_down, "field 'mTvWifiHeaderDown'", TextView.class);
    target.mLlWifiRate = Utils.findRequiredViewAsType(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'", LinearLayout.class);
    target.mRvWifiList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'mRvWifiList'", RecyclerView.class);
    target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
    target.llNoConnection = Utils.findRequiredViewAsType(source, R.id.ll_no_connection, "field 'llNoConnection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_open_wifi, "field 'btnOpenWifi' and method 'onViewClicked'");
    target.btnOpenWifi = Utils.castView(view, R.id.btn_open_wifi, "field 'btnOpenWifi'", Button.class);
    viewBtnOpenWifi = view;
    // The debouncing listener ignores a click that arrives while another click is still being
    // handled, so onViewClicked does not run twice for a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WifiListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShowNetName = null;
    target.mTvWifiHeaderUp = null;
    target.mTvWifiHeaderDown = null;
    target.mLlWifiRate = null;
    target.mRvWifiList = null;
    target.mLvLoading = null;
    target.llNoConnection = null;
    target.btnOpenWifi = null;

    // Removing the listener drops the reference to target held by the anonymous click listener.
    viewBtnOpenWifi.setOnClickListener(null);
    viewBtnOpenWifi = null;
  }
}
