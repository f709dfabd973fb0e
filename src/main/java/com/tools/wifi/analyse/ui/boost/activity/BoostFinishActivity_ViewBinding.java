/*
 * Connects the five annotated view fields of BoostFinishActivity to views in the inflated layout,
 * and clears them again. The constructor looks up each id as a required view of the expected type,
 * and unbind releases the activity reference and every field.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.util.FunRecommendLayout;

public class BoostFinishActivity_ViewBinding implements Unbinder {
  private BoostFinishActivity target;

  public BoostFinishActivity_ViewBinding(BoostFinishActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvBoostPercentValue = Utils.findRequiredViewAsType(source, R.id.tv_boost_percent_value, "field 'mTvBoostPercentValue'", TextView.class);
    target.mTvClosedAppsCount = Utils.findRequiredViewAsType(source, R.id.tv_closed_apps_count, "field 'mTvClosedAppsCount'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
    target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'mFlRecommend'", FunRecommendLayout.class);
  }

  @Override
  public void unbind() {
    BoostFinishActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding object no longer keeps the activity
    // reachable.
    this.target = null;

    target.mToolbar = null;
    target.mTvBoostPercentValue = null;
    target.mTvClosedAppsCount = null;
    target.mLlTop = null;
    target.mFlRecommend = null;
  }
}
