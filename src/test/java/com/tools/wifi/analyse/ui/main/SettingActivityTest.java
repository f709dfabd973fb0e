/*
 * Robolectric tests for SettingActivity. The reminder switches show values stored in AppPrefs, and
 * tapping a switch writes the new value back so a freshly created screen reads it. The version row
 * opens a dialog with the app name and version, and the about row starts AboutActivity.
 */
package com.tools.wifi.analyse.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Switch;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.ui.privacy.AboutActivity;
import com.tools.wifi.analyse.util.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchesShowStoredRemindersAndTapStoresNewValue() {
        // The unknown reminder is stored as false while the junk reminder is left unset. The ram
        // switch showing checked therefore reflects a default of true.
        AppPrefs.putBoolean("sp_is_unknown_reminder", false);
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        Switch wifi = settings.findViewById(R.id.about_wifi_switch);
        Switch ram = settings.findViewById(R.id.about_ram_switch);
        assertFalse(wifi.isChecked());
        assertTrue(ram.isChecked());

        // The main looper is idled after the click so the change listener has run before the
        // stored value is read.
        wifi.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wifi.isChecked());
        assertTrue(AppPrefs.getBoolean("sp_is_unknown_reminder", false));
        ram.performClick();
        // The default passed here is true, so reading false proves the tap wrote the value.
        assertFalse(AppPrefs.getBoolean("sp_is_junk_reminder", true));
        // A second SettingActivity is created to show that the switch state comes from the stored
        // preference and not from the first screen's views.
        assertFalse(Robolectric.setupActivity(SettingActivity.class).<Switch>findViewById(R.id.about_ram_switch).isChecked());
    }

    @Test
    public void versionDialogShowsAppNameAndVersionAndAboutOpensAbout() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.version_of_settings).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        // The message joins the app name and the version with a space.
        assertEquals("Mini WiFi 1.0", message.getText().toString());

        // Pending main-looper work from the dialog runs before the about row is tapped.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.about_us).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AboutActivity.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
