/*
 * Robolectric tests for UpdateInstallActivity, the update prompt. Back presses are ignored and the
 * close icon finishes it. The update button either leaves the prompt open when no store activity
 * can handle the intent, or opens the app's store page in the Play Store package and finishes.
 */
package com.tools.wifi.analyse.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.androidtools.miniwifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateInstallActivityTest {

    @Test
    public void backIsSwallowedAndCloseFinishes() {
        UpdateInstallActivity prompt = Robolectric.setupActivity(UpdateInstallActivity.class);
        prompt.onBackPressed();
        // onBackPressed is swallowed, so the prompt is not finishing.
        assertFalse(prompt.isFinishing());

        prompt.findViewById(R.id.iv_close).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void updateWithoutStoreStaysOpenAndWithStoreOpensStorePage() {
        UpdateInstallActivity prompt = Robolectric.setupActivity(UpdateInstallActivity.class);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for intents
        // that no installed activity resolves. Since no store app is installed, the update click
        // cannot start anything, and the prompt stays open with no started intent recorded.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        prompt.findViewById(R.id.tv_update).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isFinishing());
        assertNull(Shadows.shadowOf(prompt).getNextStartedActivity());

        // Turning the check off lets the store intent be recorded. A new prompt is built so the
        // assertions below see only the intent from this click.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        UpdateInstallActivity other = Robolectric.setupActivity(UpdateInstallActivity.class);
        other.findViewById(R.id.tv_update).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent store = Shadows.shadowOf(other).getNextStartedActivity();
        assertEquals("market://details?id=com.androidtools.miniwifi", store.getDataString());
        // The intent is pinned to the Play Store package and not left to an app chooser.
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(other.isFinishing());
    }
}
