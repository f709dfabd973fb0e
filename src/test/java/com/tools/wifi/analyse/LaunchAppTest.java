/*
 * Runs the app under Robolectric. The test application starts first, so the assertions check that
 * it already created the ad manager and installed the analytics tracker. The launcher activity is
 * then resolved from the package manager, taken through setup and given three seconds of
 * main-looper time before its view tree is drawn. Native graphics mode makes that drawing produce
 * real pixels.
 */
package com.tools.wifi.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.adcontral.AnalyticsTracker;
import com.welvelio.adsplugin.ads.AdManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a phone does (the manifest's application, then its launcher activity) and writes
 * what the screen shows to target/screen.png. The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchAppTest {

    @Test
    public void launcherShowsTheConsentPanelOnFirstRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the application started the ad plugin and handed it the analytics sink, which reaches Firebase
        assertNotNull(AdManager.getInstance(app).getFacebookAdManager());
        // assertSame checks identity, so the tracker must be the AnalyticsTracker instance itself.
        assertSame(AnalyticsTracker.getInstance(app), AdManager.eventTracker);
        AdManager.eventTracker.setUserProperty("first_open", "welcome");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, post-create, resume and visible, so the window is laid out
        // before drawing.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs tasks posted within three seconds of fake time, among them the requestAds call that
        // init posts.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.privacy_rl).getVisibility());
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
