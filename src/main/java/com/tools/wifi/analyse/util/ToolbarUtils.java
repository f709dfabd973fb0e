/*
 * Toolbar setup for activities: installs the toolbar as the support action bar with a title and a
 * back arrow, and sets its elevation in dp.
 */
package com.tools.wifi.analyse.util;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ToolbarUtils {
    /**
     * Makes the toolbar the action bar with the title and a back arrow that goes through
     * onBackPressed.
     */
    public static void setupToolbar(String title, Toolbar toolbar, final AppCompatActivity activity) {
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Set after setSupportActionBar, which installs its own navigation listener; this one
        // replaces it, so the arrow calls onBackPressed directly instead of going through the
        // options menu.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public static void setElevation(Activity activity, Toolbar toolbar, int elevationDp) {
        // Converted to pixels first because View.setElevation takes pixels; 4dp at density 2 gives
        // 8px.
        toolbar.setElevation(DisplayUtil.dpToPx(activity, elevationDp));
    }
}
