/*
 * Connects FunRecommendLayout to its inflated children: each annotated view is found by id,
 * checked against its declared type and stored in the layout's fields. The logo, check button and
 * recommend card get listeners that forward to onViewClicked. Those three views are kept so unbind
 * can remove the listeners after nulling the fields; a second unbind throws because target is
 * already null.
 */
package com.tools.wifi.analyse.util;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class FunRecommendLayout_ViewBinding implements Unbinder {
  private FunRecommendLayout target;

  private View viewBtnCheck;

  private View viewRecommendLogo;

  private View viewRecommentRl;

  public FunRecommendLayout_ViewBinding(final FunRecommendLayout target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_recommend_logo, "field 'mIvRecommendLogo' and method 'onViewClicked'");
    target.mIvRecommendLogo = Utils.castView(view, R.id.iv_recommend_logo, "field 'mIvRecommendLogo'", ImageView.class);
    viewRecommendLogo = view;
    // Debounced: further clicks are ignored until a re-enable step posted to the main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'mTvRecommendTitle'", TextView.class);
    target.mTextViewTopMessage = Utils.findRequiredViewAsType(source, R.id.top_message, "field 'mTextViewTopMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'mBtnCheck' and method 'onViewClicked'");
    target.mBtnCheck = Utils.castView(view, R.id.btn_check, "field 'mBtnCheck'", ImageView.class);
    viewBtnCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recomment_rl, "field 'mCardViewRecommend' and method 'onViewClicked'");
    // castView fails unless recomment_rl is a CardView.
    target.mCardViewRecommend = Utils.castView(view, R.id.recomment_rl, "field 'mCardViewRecommend'", CardView.class);
    viewRecommentRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ad card gets no listener, so unbind has nothing to detach for it.
    target.mCardViewAd = Utils.findRequiredViewAsType(source, R.id.ad_fr, "field 'mCardViewAd'", CardView.class);
  }

  @Override
  public void unbind() {
    FunRecommendLayout target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvRecommendLogo = null;
    target.mTvRecommendTitle = null;
    target.mTextViewTopMessage = null;
    target.mBtnCheck = null;
    target.mCardViewRecommend = null;
    target.mCardViewAd = null;

    viewRecommendLogo.setOnClickListener(null);
    viewRecommendLogo = null;
    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
    viewRecommentRl.setOnClickListener(null);
    viewRecommentRl = null;
  }
}
