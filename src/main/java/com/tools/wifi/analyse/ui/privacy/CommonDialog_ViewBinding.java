/*
 * Binds CommonDialog's two statement text views and its accept button, and routes taps on both
 * accept and cancle to onViewClick. The cancle view has no field in the dialog, so it is looked up
 * only to attach its listener. Both clickable views are kept here so that unbind can remove their
 * listeners after nulling the dialog's fields and dropping the target. Because the target is
 * dropped, a second unbind throws IllegalStateException.
 */
package com.tools.wifi.analyse.ui.privacy;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  private View acceptView;
  private View cancelView;

  public CommonDialog_ViewBinding(final CommonDialog target, View source) {
    this.target = target;

    View view;
    target.mTextViewMesage2 = Utils.findRequiredViewAsType(source, R.id.message2, "field 'mTextViewMesage2'", TextView.class);
    // The first statement's id comes from the com.joker.api R class rather than the app's own R
    // class.
    target.mTextViewMesage1 = Utils.findRequiredViewAsType(source, com.joker.api.R.id.message, "field 'mTextViewMesage1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accept, "field 'mButtonAccept' and method 'onViewClick'");
    target.mButtonAccept = Utils.castView(view, R.id.accept, "field 'mButtonAccept'", Button.class);
    acceptView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancle, "method 'onViewClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewMesage2 = null;
    target.mTextViewMesage1 = null;
    target.mButtonAccept = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
