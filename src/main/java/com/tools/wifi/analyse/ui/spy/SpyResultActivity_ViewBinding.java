/*
 * Assigns SpyResultActivity's three @BindView fields from the source view and clears them again on
 * unbind. findRequiredViewAsType fails, naming the quoted field, when an id is missing or the view
 * has another type.
 */
package com.tools.wifi.analyse.ui.spy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.util.FunRecommendLayout;

public class SpyResultActivity_ViewBinding implements Unbinder {
    private SpyResultActivity target;

    public SpyResultActivity_ViewBinding(SpyResultActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLvDevices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'mLvDevices'", ListView.class);
        target.mFlRecommend = Utils.findRequiredViewAsType(source, R.id.fl_recommend, "field 'mFlRecommend'", FunRecommendLayout.class);
    }

    @Override
    public void unbind() {
        SpyResultActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLvDevices = null;
        target.mFlRecommend = null;
    }
}
