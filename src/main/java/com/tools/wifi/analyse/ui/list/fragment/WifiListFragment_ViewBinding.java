package com.tools.wifi.analyse.ui.list.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.widget.LoadingView;

/**
 * Assigns layout views to the fragment's fields and wires btn_open_wifi to onViewClicked; unbind
 * undoes both.
 */
public class WifiListFragment_ViewBinding implements Unbinder {
  private WifiListFragment target;

  private View viewBtnOpenWifi;

  public WifiListFragment_ViewBinding(final WifiListFragment target, View source) {
    this.target = target;

    View view;
    target.mTvShowNetName = b.a(source, R.id.tv_show_net_name, "field 'mTvShowNetName'", TextView.class);
    target.mTvWifiHeaderUp = b.a(source, R.id.tv_wifi_header_up, "field 'mTvWifiHeaderUp'", TextView.class);
    target.mTvWifiHeaderDown = b.a(source, R.id.tv_wifi_header_down, "field 'mTvWifiHeaderDown'", TextView.class);
    target.mLlWifiRate = b.a(source, R.id.ll_wifi_rate, "field 'mLlWifiRate'", LinearLayout.class);
    target.mRvWifiList = b.a(source, R.id.rv_wifi_list, "field 'mRvWifiList'", RecyclerView.class);
    target.mLvLoading = b.a(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
    target.llNoConnection = b.a(source, R.id.ll_no_connection, "field 'llNoConnection'", LinearLayout.class);
    view = b.a(source, R.id.btn_open_wifi, "field 'btnOpenWifi' and method 'onViewClicked'");
    target.btnOpenWifi = b.b(view, R.id.btn_open_wifi, "field 'btnOpenWifi'", Button.class);
    // Kept so unbind can detach the click listener.
    viewBtnOpenWifi = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WifiListFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled here, which is why fragment code checks views for null before use.
    target.mTvShowNetName = null;
    target.mTvWifiHeaderUp = null;
    target.mTvWifiHeaderDown = null;
    target.mLlWifiRate = null;
    target.mRvWifiList = null;
    target.mLvLoading = null;
    target.llNoConnection = null;
    target.btnOpenWifi = null;

    viewBtnOpenWifi.setOnClickListener(null);
    viewBtnOpenWifi = null;
  }
}
