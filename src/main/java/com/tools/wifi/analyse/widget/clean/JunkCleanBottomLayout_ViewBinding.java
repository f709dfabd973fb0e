/*
 * Fills and clears JunkCleanBottomLayout's eight view fields for ButterKnife, which finds this
 * class by the target's name plus _ViewBinding. The constructor looks up each id in source and
 * casts the view to the field's type; unbind drops every reference.
 */
package com.tools.wifi.analyse.widget.clean;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class JunkCleanBottomLayout_ViewBinding implements Unbinder {
  private JunkCleanBottomLayout target;

  public JunkCleanBottomLayout_ViewBinding(JunkCleanBottomLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field, taken from the description
    // string, when the id is missing or the view has another type, so all eight views must exist
    // in the inflated layout.
    target.mPbBottomCacheFiles = Utils.findRequiredViewAsType(source, R.id.pb_bottom_cache_files, "field 'mPbBottomCacheFiles'", ProgressBar.class);
    target.mIvBottomCacheFileFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_cache_file_finish, "field 'mIvBottomCacheFileFinish'", CheckBox.class);
    target.mPbBottomThumbnail = Utils.findRequiredViewAsType(source, R.id.pb_bottom_thumbnail, "field 'mPbBottomThumbnail'", ProgressBar.class);
    target.mIvBottomThumbnailFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_thumbnail_finish, "field 'mIvBottomThumbnailFinish'", CheckBox.class);
    target.mPbBottomResiduals = Utils.findRequiredViewAsType(source, R.id.pb_bottom_residuals, "field 'mPbBottomResiduals'", ProgressBar.class);
    target.mIvBottomResidualsFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_residuals_finish, "field 'mIvBottomResidualsFinish'", CheckBox.class);
    target.mPbBottomMemory = Utils.findRequiredViewAsType(source, R.id.pb_bottom_memory, "field 'mPbBottomMemory'", ProgressBar.class);
    target.mIvBottomMemoryFinish = Utils.findRequiredViewAsType(source, R.id.iv_bottom_memory_finish, "field 'mIvBottomMemoryFinish'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second unbind hits the null check and throws
    // instead of running twice.
    JunkCleanBottomLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the child views be collected while the layout object lives on; a
    // later setItemFinish would then throw NullPointerException.
    target.mPbBottomCacheFiles = null;
    target.mIvBottomCacheFileFinish = null;
    target.mPbBottomThumbnail = null;
    target.mIvBottomThumbnailFinish = null;
    target.mPbBottomResiduals = null;
    target.mIvBottomResidualsFinish = null;
    target.mPbBottomMemory = null;
    target.mIvBottomMemoryFinish = null;
  }
}
