/*
 * Wires HomeFragment's layout to its fields and its click handler. The constructor looks up each
 * required view by id and casts it to the field's type. For the seven clickable views it installs
 * a debouncing listener that calls onViewClicked and keeps the view in this object. unbind nulls
 * every bound field of the fragment and every stored view and detaches their listeners. It can run
 * once; a second call throws IllegalStateException. A missing view, or one of the wrong type,
 * fails in the constructor through the library's Utils lookups.
 */
package com.tools.wifi.analyse.ui.main;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.widget.RoteCirclePressgressbar;
import com.tools.wifi.analyse.widget.WaveView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These views had a click listener set, and are kept only so unbind can remove those listeners.
   */
  private View viewSpeedTest;

  private View viewWifiAnalyze;

  private View viewWifiBoost;

  private View viewHeaderCircle;

  private View viewSpyDetect;

  private View viewWifiList;

  private View viewButtonTop;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView returns it untyped, then castView checks
    // the field type for those views that also have a field.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvWifiDownRate = Utils.findRequiredViewAsType(source, R.id.tv_wifi_down_rate, "field 'mTvWifiDownRate'", TextView.class);
    target.mTvWifiUpRate = Utils.findRequiredViewAsType(source, R.id.tv_wifi_up_rate, "field 'mTvWifiUpRate'", TextView.class);
    target.mRlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'mRlCircle'", RelativeLayout.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom_speed_test, "field 'mLlBottomSpeedTest' and method 'onViewClicked'");
    target.mLlBottomSpeedTest = Utils.castView(view, R.id.ll_bottom_speed_test, "field 'mLlBottomSpeedTest'", RelativeLayout.class);
    viewSpeedTest = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_wifi_analyze, "field 'mLlBottomWifiAnalyze' and method 'onViewClicked'");
    target.mLlBottomWifiAnalyze = Utils.castView(view, R.id.ll_bottom_wifi_analyze, "field 'mLlBottomWifiAnalyze'", RelativeLayout.class);
    viewWifiAnalyze = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_wifi_boost, "field 'mLl_bottom_wifi_boost' and method 'onViewClicked'");
    target.mLl_bottom_wifi_boost = Utils.castView(view, R.id.ll_bottom_wifi_boost, "field 'mLl_bottom_wifi_boost'", RelativeLayout.class);
    viewWifiBoost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    view = Utils.findRequiredView(source, R.id.iv_header_circle, "field 'iv_header_circle' and method 'onViewClicked'");
    target.iv_header_circle = Utils.castView(view, R.id.iv_header_circle, "field 'iv_header_circle'", ImageView.class);
    viewHeaderCircle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUpProgress = Utils.findRequiredViewAsType(source, R.id.up_progress, "field 'mUpProgress'", RoteCirclePressgressbar.class);
    target.mDownProgress = Utils.findRequiredViewAsType(source, R.id.down_progress, "field 'mDownProgress'", RoteCirclePressgressbar.class);
    target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", RelativeLayout.class);
    // Spy detect, Wi-Fi list and the top button have no field in the fragment, so they are found
    // with findRequiredView and only get a listener.
    view = Utils.findRequiredView(source, R.id.ll_bottom_spy_detect, "method 'onViewClicked'");
    viewSpyDetect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_wifi_list, "method 'onViewClicked'");
    viewWifiList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_top, "method 'onViewClicked'");
    viewButtonTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
      HomeFragment target = this.target;
      // Nulling target right after this check makes a second call fail here, before any field is
      // touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // After this, HomeFragment's view fields are null. That is why updateNetRate, setWifiName
      // and onDestroy() check for null before touching views.
      target.mToolbar = null;
      target.mTvWifiDownRate = null;
      target.mTvWifiUpRate = null;
      target.mRlCircle = null;
      target.mTvWifiName = null;
      target.mLlBottomSpeedTest = null;
      target.mLlBottomWifiAnalyze = null;
      target.mLl_bottom_wifi_boost = null;
      target.waveView = null;
      target.iv_header_circle = null;
      target.mUpProgress = null;
      target.mDownProgress = null;
      target.top_ll = null;

      // The listeners are anonymous classes holding the fragment, so removing them drops the
      // views' references to it.
      viewSpeedTest.setOnClickListener(null);
      viewSpeedTest = null;
      viewWifiAnalyze.setOnClickListener(null);
      viewWifiAnalyze = null;
      viewWifiBoost.setOnClickListener(null);
      viewWifiBoost = null;
      viewHeaderCircle.setOnClickListener(null);
      viewHeaderCircle = null;
      viewSpyDetect.setOnClickListener(null);
      viewSpyDetect = null;
      viewWifiList.setOnClickListener(null);
      viewWifiList = null;
      viewButtonTop.setOnClickListener(null);
      viewButtonTop = null;
  }
}
