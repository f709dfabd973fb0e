/*
 * Wires one scan-list row to its holder: the constructor finds the name label, progress spinner
 * and finish icon by id and stores them in the holder's fields, and unbind clears those fields
 * again, one time only.
 */
package com.tools.wifi.analyse.ui.security.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class ScanItenRecyclerAdapter$CommonViewHolder_ViewBinding implements Unbinder {
    private ScanItenRecyclerAdapter.CommonViewHolder target;

    public ScanItenRecyclerAdapter$CommonViewHolder_ViewBinding(ScanItenRecyclerAdapter.CommonViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row or the view has another type, so the
        // row layout must contain all three views.
        target.mTvScanName = Utils.findRequiredViewAsType(source, R.id.tv_scan_name, "field 'mTvScanName'", TextView.class);
        target.mPbScaning = Utils.findRequiredViewAsType(source, R.id.pb_scaning, "field 'mPbScaning'", ProgressBar.class);
        target.mIvScanFinish = Utils.findRequiredViewAsType(source, R.id.iv_scan_finish, "field 'mIvScanFinish'", ImageView.class);
    }

    @Override
    public void unbind() {
        ScanItenRecyclerAdapter.CommonViewHolder target = this.target;
        // Clearing target just below makes any second unbind call fail here instead of quietly
        // nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvScanName = null;
        target.mPbScaning = null;
        target.mIvScanFinish = null;
    }
}
