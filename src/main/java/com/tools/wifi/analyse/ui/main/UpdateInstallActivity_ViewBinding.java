/*
 * Binds the update prompt's close icon and update text into the activity's fields by id, and
 * throws if either is missing or has the wrong type. No listeners are set here, because the
 * activity attaches its own. unbind clears both fields and works only once, since it nulls its
 * activity reference first.
 */
package com.tools.wifi.analyse.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidtools.miniwifi.R;

public class UpdateInstallActivity_ViewBinding implements Unbinder {
    private UpdateInstallActivity target;

    public UpdateInstallActivity_ViewBinding(UpdateInstallActivity target, View source) {
        this.target = target;

        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        target.mTvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
    }

    @Override
    public void unbind() {
        UpdateInstallActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mTvUpdate = null;
    }
}
