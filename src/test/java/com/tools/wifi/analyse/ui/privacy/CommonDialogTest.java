/*
 * Robolectric tests for CommonDialog, the privacy dialog, shown in a bare host activity. The
 * @Before method installs a listener that records its calls in a shared StringBuilder, then shows
 * the dialog. Each test can therefore check which callbacks ran and in what order. The link in the
 * second message opens PolicyWebActivity with the privacy URL. Accept stores the consent flag
 * before onAccept runs. Cancel shows a confirmation alert whose positive button calls onExit.
 */
package com.tools.wifi.analyse.ui.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    /** No app screen shows the dialog, so a plain activity hosts it. */
    public static class HostActivity extends Activity {
        /**
         * The theme is set before super.onCreate so that it applies when the window is created and
         * the dialog's views inflate with app attributes.
         */
        @Override protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Listener calls are appended here in order, each followed by a space, so a test compares one
     * string.
     */
    private final StringBuilder calls = new StringBuilder();
    private HostActivity host;
    private CommonDialog dialog;

    @Before
    public void showDialog() {
        host = Robolectric.setupActivity(HostActivity.class);
        dialog = new CommonDialog();
        // The listener is assigned to the field before show, so it is present when the dialog's
        // buttons are clicked.
        dialog.listener = new CommonDialog.PrivacyListener() {
            @Override public void onExit() { calls.append("exit "); }
            @Override public void onAccept() {
                // onAccept records the consent flag as it is at call time, so "accept:true" proves
                // the flag was stored before the callback.
                calls.append("accept:").append(AppPrefs.getBoolean("havent_accept", false)).append(' ');
            }
        };
        // getFragmentManager is the framework manager, because the host is a plain Activity.
        dialog.show(host.getFragmentManager(), "privacy");
        // Idling runs the pending fragment transaction, so getView() is non-null when the tests
        // start.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkOpensPolicyPageAndAcceptStoresFlagBeforeOnAccept() {
        TextView message2 = dialog.getView().findViewById(R.id.message2);
        Spanned text = (Spanned) message2.getText();
        ClickableUrlSpan[] links = text.getSpans(0, text.length(), ClickableUrlSpan.class);
        // Exactly one ClickableUrlSpan is expected in the second message.
        assertEquals(1, links.length);
        links[0].onClick(message2);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(PolicyWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://docs.example/privacy", started.getStringExtra("WEB_URL"));

        dialog.getView().findViewById(R.id.accept).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only the accept callback ran, and the flag was already true when it did.
        assertEquals("accept:true ", calls.toString());
    }

    @Test
    public void cancelShowsAlertWhoseCloseCallsOnExit() {
        // The view id "cancle" is used as it stands.
        dialog.getView().findViewById(R.id.cancle).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // Cancel on its own shows the alert but calls neither listener method.
        assertEquals("", calls.toString());

        // Only the alert's positive button leads to onExit.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("exit ", calls.toString());
    }
}
