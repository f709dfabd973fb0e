/*
 * Connects the view fields of WifiBoostActivity to its layout and routes clicks on the toolbar and
 * the boost button to onViewClicked. Those two views are kept in their own fields so that unbind
 * can remove their listeners, while the other views are only assigned to the activity. unbind may
 * run only once, and it clears every field it set.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.widget.LoadingView;

public class WifiBoostActivity_ViewBinding implements Unbinder {
  private WifiBoostActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on the toolbar.
   */
  private View toolbarView;

  private View boostButtonView;

  public WifiBoostActivity_ViewBinding(final WifiBoostActivity target, View source) {
    this.target = target;

    // The view is looked up untyped and then cast, because it serves both the mToolbar field and a
    // click listener. A missing id or a wrong type fails with a message naming both.
    View toolbarViewLocal = Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onViewClicked'");
    target.mToolbar = Utils.castView(toolbarViewLocal, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    toolbarView = toolbarViewLocal;
    // DebouncingOnClickListener drops a click that arrives right after another, which helps keep a
    // double tap on the boost button from starting BoostingActivity twice.
    toolbarViewLocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mIvWifiBoostHeader = Utils.findRequiredViewAsType(source, R.id.iv_wifi_boost_header, "field 'mIvWifiBoostHeader'", ImageView.class);
    target.mTvWifiBoostPercentValue = Utils.findRequiredViewAsType(source, R.id.tv_wifi_boost_percent_value, "field 'mTvWifiBoostPercentValue'", TextView.class);
    target.mRlWifiBoostHeader = Utils.findRequiredViewAsType(source, R.id.rl_wifi_boost_header, "field 'mRlWifiBoostHeader'", RelativeLayout.class);
    View boostButtonViewLocal = Utils.findRequiredView(source, R.id.btn_boost, "field 'mBtnBoost' and method 'onViewClicked'");
    target.mBtnBoost = Utils.castView(boostButtonViewLocal, R.id.btn_boost, "field 'mBtnBoost'", Button.class);
    boostButtonView = boostButtonViewLocal;
    boostButtonViewLocal.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mRvWifiBoost = Utils.findRequiredViewAsType(source, R.id.rv_wifi_boost, "field 'mRvWifiBoost'", RecyclerView.class);
    target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'mLvLoading'", LoadingView.class);
  }

  @Override
  public void unbind() {
    WifiBoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvWifiBoostHeader = null;
    target.mTvWifiBoostPercentValue = null;
    target.mRlWifiBoostHeader = null;
    target.mBtnBoost = null;
    target.mRvWifiBoost = null;
    target.mLvLoading = null;

    // Removing the listeners ends the reference they hold to the activity through the captured
    // target.
    toolbarView.setOnClickListener(null);
    toolbarView = null;
    boostButtonView.setOnClickListener(null);
    boostButtonView = null;
  }
}
