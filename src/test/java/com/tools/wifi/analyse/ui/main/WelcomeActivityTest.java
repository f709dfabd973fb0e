/*
 * Robolectric tests for WelcomeActivity. Start works only when both the terms and the privacy
 * boxes are checked; it then stores the "havent_accept" flag, opens MainTabActivity and finishes.
 * A user who has already accepted skips the consent panel and is forwarded once the fade ends. The
 * statement link opens the terms URL with ACTION_VIEW.
 */
package com.tools.wifi.analyse.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.util.AppPrefs;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void startNeedsBothBoxesThenStoresConsentAndOpensHome() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        ((CheckBox) activity.findViewById(R.id.term_check)).setChecked(true);
        // With only the terms box checked, Start shows the agree_policy toast and neither stores
        // consent nor leaves.
        activity.findViewById(R.id.start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.agree_policy), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The default is false, so this reading shows the flag was not set to true.
        assertFalse(AppPrefs.getBoolean("havent_accept", false));

        ((CheckBox) activity.findViewById(R.id.privacy_check)).setChecked(true);
        // With both boxes checked, the same click stores consent, starts the home screen and
        // finishes.
        activity.findViewById(R.id.start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPrefs.getBoolean("havent_accept", false));
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void acceptedUserIsForwardedWhenTheFadeEnds() {
        // The flag is set before the activity is created, so onCreate takes the already-accepted
        // path.
        AppPrefs.putBoolean("havent_accept", true);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // On the already-accepted path the privacy panel is hidden from the start.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.privacy_rl).getVisibility());
        // 2100 ms of looper time is enough for the fade to end and for its end callback to start
        // the home screen.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void statementLinkOpensTheUrl() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView content = activity.findViewById(R.id.privacy_content);
        Spanned text = (Spanned) content.getText();
        // The privacy text is a Spanned with ClickableSpans. Calling onClick on the first one
        // behaves like a tap on that link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://docs.example/terms", opened.getDataString());
    }
}
