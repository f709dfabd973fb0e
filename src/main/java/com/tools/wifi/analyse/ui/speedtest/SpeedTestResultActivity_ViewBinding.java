/*
 * Connects SpeedTestResultActivity to its layout: finds the four result labels, the recommendation
 * layout and the toolbar by id and stores them in the activity's fields. unbind undoes this one
 * time only.
 */
package com.tools.wifi.analyse.ui.speedtest;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.util.FunRecommendLayout;

public class SpeedTestResultActivity_ViewBinding implements Unbinder {
    private SpeedTestResultActivity target;

    public SpeedTestResultActivity_ViewBinding(SpeedTestResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // without any of these ids fails when binding runs, not later when bindResultViews fills
        // the labels.
        target.tvHeadSpeed = Utils.findRequiredViewAsType(source, R.id.tv_head_speed, "field 'tvHeadSpeed'", TextView.class);
        target.tvPingDelay = Utils.findRequiredViewAsType(source, R.id.tv_ping_delay, "field 'tvPingDelay'", TextView.class);
        target.tvDownloadNum = Utils.findRequiredViewAsType(source, R.id.tv_download_num, "field 'tvDownloadNum'", TextView.class);
        target.tvUploadNum = Utils.findRequiredViewAsType(source, R.id.tv_upload_num, "field 'tvUploadNum'", TextView.class);
        target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.ad_fm, "field 'recommendLayout'", FunRecommendLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        SpeedTestResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above instead of nulling
        // the fields twice.
        this.target = null;

        target.tvHeadSpeed = null;
        target.tvPingDelay = null;
        target.tvDownloadNum = null;
        target.tvUploadNum = null;
        target.recommendLayout = null;
        target.toolbar = null;
    }
}
