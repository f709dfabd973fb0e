/*
 * Binds SpyScanActivity's four view fields from the inflated layout and clears them again. The
 * constructor looks up each view by id and type, and findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind nulls the fields and works only once per binding.
 */
package com.tools.wifi.analyse.ui.spy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class SpyScanActivity_ViewBinding implements Unbinder {
    private SpyScanActivity target;

    public SpyScanActivity_ViewBinding(SpyScanActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ivZoom = Utils.findRequiredViewAsType(source, R.id.iv_zoom, "field 'ivZoom'", ImageView.class);
        target.ivRect = Utils.findRequiredViewAsType(source, R.id.iv_rect, "field 'ivRect'", ImageView.class);
        target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bootomsheet, "field 'bottom_sheet'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SpyScanActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.ivZoom = null;
        target.ivRect = null;
        target.bottom_sheet = null;
    }
}
