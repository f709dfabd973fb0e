/*
 * Connects WifiSecurityActivity's view fields to a layout. The constructor looks up each id in
 * source and stores the view in the matching field, and unbind clears them all again. Every lookup
 * is required, so a missing id or a view of the wrong class fails at construction.
 */
package com.tools.wifi.analyse.ui.security;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.widget.BreatheView;
import com.tools.wifi.analyse.widget.RippleView;

public class WifiSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private WifiSecurityActivity target;

  public WifiSecurityActivity_ViewBinding(WifiSecurityActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised when the view is missing or of
    // another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewTipple = Utils.findRequiredViewAsType(source, R.id.view_tipple, "field 'mViewTipple'", RippleView.class);
    // The field is a plain View, so findRequiredView is used with no class check.
    target.mViewWhiteCircle = Utils.findRequiredView(source, R.id.view_white_circle, "field 'mViewWhiteCircle'");
    target.mIvGreenCircle = Utils.findRequiredViewAsType(source, R.id.iv_green_circle, "field 'mIvGreenCircle'", ImageView.class);
    target.mFlHeaderLayout = Utils.findRequiredViewAsType(source, R.id.fl_header_layout, "field 'mFlHeaderLayout'", FrameLayout.class);
    target.mIvWifiSecurity = Utils.findRequiredViewAsType(source, R.id.iv_wifi_security, "field 'mIvWifiSecurity'", ImageView.class);
    target.mIvWifiDeviceNum = Utils.findRequiredViewAsType(source, R.id.iv_wifi_device_num, "field 'mIvWifiDeviceNum'", ImageView.class);
    target.mTvDevicesNum = Utils.findRequiredViewAsType(source, R.id.tv_devices_num, "field 'mTvDevicesNum'", TextView.class);
    target.mIvWifiSpeed = Utils.findRequiredViewAsType(source, R.id.iv_wifi_speed, "field 'mIvWifiSpeed'", ImageView.class);
    target.mTvWifiSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wifi_speed, "field 'mTvWifiSpeed'", TextView.class);
    target.mRvScanItem = Utils.findRequiredViewAsType(source, R.id.rv_scan_item, "field 'mRvScanItem'", RecyclerView.class);
    target.mRlBottomList = Utils.findRequiredViewAsType(source, R.id.rl_bottom_list, "field 'mRlBottomList'", RelativeLayout.class);
    target.mViewBreathe = Utils.findRequiredViewAsType(source, R.id.view_breathe, "field 'mViewBreathe'", BreatheView.class);
    target.mLlScanItemLayout = Utils.findRequiredViewAsType(source, R.id.ll_scan_item_layout, "field 'mLlScanItemLayout'", LinearLayout.class);
    // The layout id is spelled bootomsheet and must match the layout file.
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WifiSecurityActivity target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its references to these views; any later use of
    // them sees null.
    target.mToolbar = null;
    target.mViewTipple = null;
    target.mViewWhiteCircle = null;
    target.mIvGreenCircle = null;
    target.mFlHeaderLayout = null;
    target.mIvWifiSecurity = null;
    target.mIvWifiDeviceNum = null;
    target.mTvDevicesNum = null;
    target.mIvWifiSpeed = null;
    target.mTvWifiSpeed = null;
    target.mRvScanItem = null;
    target.mRlBottomList = null;
    target.mViewBreathe = null;
    target.mLlScanItemLayout = null;
    target.bottom_sheet = null;
  }
}
