/*
 * Checks the screen that shows one app's details from a UserAppInfo passed as the "appinfo" extra.
 * open() installs the package in the shadow PackageManager with a known icon and builds the
 * activity, which shows the name, the package, the version, the three sizes as plain numbers and
 * the icon from the package manager. The stop button opens the system's app details settings. The
 * uninstall button starts a delete request and records the package in the UninstallRecorder
 * preferences. Either button finishes the activity.
 */
package com.tools.wifi.analyse.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.manager.UninstallRecorder;
import com.tools.wifi.analyse.model.bean.UserAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppAllsizeInfoActivityTest {
    private static final String PKG = "com.test.sized";
    /**
     * One instance is kept so that assertSame can prove the shown drawable is the one the package
     * manager returns.
     */
    private final Drawable icon = new ColorDrawable(Color.RED);

    private AppAllsizeInfoActivity open() {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = PKG;
        // Installed first so that the package name is known to the shadow package manager the icon
        // is set on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pkg);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon(PKG, icon);
        // The three sizes map to code, data and cache in that order, as the assertions below show,
        // and they appear unformatted: 4096 shows as "4096".
        UserAppInfo info = new UserAppInfo("Mini", PKG, "2.1", 4096, 2048, 512);
        Intent intent = new Intent().putExtra("appinfo", info);
        return Robolectric.buildActivity(AppAllsizeInfoActivity.class, intent).setup().get();
    }

    private static String text(AppAllsizeInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGivenAppAndStopOpensItsDetailsSettings() {
        AppAllsizeInfoActivity activity = open();
        assertEquals("Mini", text(activity, R.id.app_name));
        assertEquals(PKG, text(activity, R.id.app_packagename));
        assertEquals("2.1", text(activity, R.id.app_version));
        assertEquals("4096", text(activity, R.id.app_codesize));
        assertEquals("2048", text(activity, R.id.app_datasize));
        assertEquals("512", text(activity, R.id.app_cachesize));
        assertSame(icon, ((ImageView) activity.findViewById(R.id.app_iamge)).getDrawable());

        activity.findViewById(R.id.app_stop).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's shared click debounce
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The action string of the system's app details settings screen, with the package given as
        // a package: URI.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals(Uri.fromParts("package", PKG, null), started.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uninstallStartsDeleteAndRecordsTheApp() {
        AppAllsizeInfoActivity activity = open();
        activity.findViewById(R.id.app_unistall).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // re-enables ButterKnife's shared click debounce

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals(Uri.fromParts("package", PKG, null), started.getData());
        assertTrue(activity.isFinishing());
        // The uninstall is recorded with the package name as its key.
        assertTrue(activity.getSharedPreferences(UninstallRecorder.PREFS_NAME, Context.MODE_PRIVATE).contains(PKG));
    }
}
