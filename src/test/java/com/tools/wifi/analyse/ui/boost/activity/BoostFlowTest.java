/*
 * Follows the boost feature end to end. Started from a plain activity, WifiBoostActivity lists
 * running apps and hands the list and percent to BoostingActivity. That screen closes the apps and
 * passes a count and percent on to BoostFinishActivity, which picks a recommendation card from
 * timestamps in AppPrefs. Each screen is built from the intent the previous one started, so every
 * handover is checked through intent extras. Running apps come from the WifiBoostPresenterTest
 * helpers, and clicks go through a helper that drains the main looper after each one.
 */
package com.tools.wifi.analyse.ui.boost.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.androidtools.miniwifi.R;
import com.tools.wifi.analyse.model.bean.boost.ProcessInfo;
import com.tools.wifi.analyse.presenter.boost.WifiBoostPresenterTest;
import com.tools.wifi.analyse.ui.security.WifiSecurityActivity;
import com.tools.wifi.analyse.ui.spy.SpyScanActivity;
import com.tools.wifi.analyse.util.AppPrefs;
import com.tools.wifi.analyse.widget.boost.BoostingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoostFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fakes the process list as this app's own process plus one process per given package. Each
     * package is installed as a user app labelled "App 0", "App 1" and so on, with pids from 10
     * upward. With no arguments only the app's own process remains.
     */
    private void runApps(String... pkgs) {
        ArrayList<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        processes.add(WifiBoostPresenterTest.process(android.os.Process.myPid(), app.getPackageName()));
        for (int i = 0; i < pkgs.length; i++) {
            WifiBoostPresenterTest.install(app, pkgs[i], "App " + i, 0);
            processes.add(WifiBoostPresenterTest.process(10 + i, pkgs[i]));
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** Clicks go through ButterKnife's debouncer: idle so its re-enable runs before the next test. */
    private static void click(View view) {
        // A disabled view would drop the click silently, so enabled state is asserted first.
        // performClick returns true only when a click listener handled it.
        assertTrue(view.isEnabled());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches through the static startBoostActivity entry point from a bare Activity and returns
     * the intent it started. This shows which screen the entry point chooses before any screen is
     * built.
     */
    private Intent startFromHome() {
        Activity home = Robolectric.setupActivity(Activity.class);
        WifiBoostActivity.startBoostActivity(home, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void scanListsRunningAppsAndBoostHandsThemToBoosting() {
        runApps("com.example.chat", "com.example.video");
        Intent started = startFromHome();
        assertEquals(WifiBoostActivity.class.getName(), started.getComponent().getClassName());

        WifiBoostActivity activity = Robolectric.buildActivity(WifiBoostActivity.class, started).setup().get();
        // Three seconds of looper time lets the scan finish and show its results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RecyclerView list = activity.findViewById(R.id.rv_wifi_boost);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two listed apps out of three running processes, the own one included, give 2 * 100 / 3 =
        // 66 after integer division.
        assertEquals("66", ((TextView) activity.findViewById(R.id.tv_wifi_boost_percent_value)).getText().toString());
        click(activity.findViewById(R.id.btn_boost));

        Intent boosting = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostingActivity.class.getName(), boosting.getComponent().getClassName());
        // The list travels as a Parcelable array list under INTENT_BOOST_LIST in scan order, so
        // index 1 is the second package staged.
        ArrayList<ProcessInfo> sent = boosting.getParcelableArrayListExtra("INTENT_BOOST_LIST");
        assertEquals("com.example.video", sent.get(1).packageName);
        assertEquals(66, boosting.getIntExtra("INTENT_BOOST_PERCENT_VALUE", 0));
        // The scan screen finishes itself once it has handed over.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withOnlyOwnProcessBoostStartsStraightAwayWithSystemAppsBoostStaysOffAndBackAsksFirst() {
        // With no other app running, the entry point skips the scan screen and goes straight to
        // BoostingActivity.
        runApps();
        Intent started = startFromHome();
        assertEquals(BoostingActivity.class.getName(), started.getComponent().getClassName());

        // with only a system app beside it the scan screen opens, and Boost stays off
        WifiBoostPresenterTest.install(app, "com.android.phone", "Phone", android.content.pm.ApplicationInfo.FLAG_SYSTEM);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
                WifiBoostPresenterTest.process(android.os.Process.myPid(), app.getPackageName()), WifiBoostPresenterTest.process(9, "com.android.phone")));
        assertEquals(WifiBoostActivity.class.getName(), startFromHome().getComponent().getClassName());
        // Built without the start intent; the scan reads the fake process list set just above.
        WifiBoostActivity scan = Robolectric.buildActivity(WifiBoostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With only a system app beside this one there is nothing to close, so Boost stays
        // disabled and the loading view stays visible.
        assertFalse(scan.findViewById(R.id.btn_boost).isEnabled());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.lv_loading).getVisibility());
        // Back opens a confirmation dialog. The negative button keeps the screen open and the
        // positive button finishes it.
        scan.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(scan.isFinishing());
        scan.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(scan.isFinishing());
    }

    /**
     * Builds BoostingActivity from an intent carrying the list and percent, runs it to the end,
     * and returns the intent it starts for BoostFinishActivity. A null list is accepted and takes
     * a separate path.
     */
    private Intent boost(ArrayList<ProcessInfo> list, int percent) {
        Intent intent = new Intent(app, BoostingActivity.class)
                .putParcelableArrayListExtra("INTENT_BOOST_LIST", list).putExtra("INTENT_BOOST_PERCENT_VALUE", percent);
        BoostingActivity activity = Robolectric.buildActivity(BoostingActivity.class, intent).setup().get();
        // entrance, 5 s wait, 2 s slide
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(activity.isFinishing());
        Intent finish = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), finish.getComponent().getClassName());
        return finish;
    }

    @Test
    public void boostingClosesTheAppsThenOpensFinishWithCountAndPercent() {
        Intent finish = boost(new ArrayList<>(Arrays.asList(new ProcessInfo("com.example.a", "A"),
                new ProcessInfo("com.example.b", "B"))), 40);
        // The count is the size of the list sent, and the percent is passed through unchanged.
        assertEquals(2, finish.getIntExtra("INTENT_BOOST_LIST_COUNT", 0));
        assertEquals(40, finish.getIntExtra("INTENT_BOOST_PERCENT_VALUE", 0));
        // The shadow ActivityManager keeps the last package passed to killBackgroundProcesses, so
        // b shows that closing reached the final entry.
        assertEquals("com.example.b",
                shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());

        // With no list and zero percent, BoostingActivity supplies its own figures, so only their
        // ranges are checked: count 10 to 19, percent 50 to 69.
        finish = boost(null, 0);
        int count = finish.getIntExtra("INTENT_BOOST_LIST_COUNT", 0);
        int percent = finish.getIntExtra("INTENT_BOOST_PERCENT_VALUE", 0);
        assertTrue(count >= 10 && count < 20 && percent >= 50 && percent < 70);
    }

    @Test
    public void closingTheScreenStopsTheRedrawThreadAndThePulse() throws Exception {
        // frames wait for the clock, so the pulse is still on when the screen closes
        ShadowChoreographer.setPaused(true);
        ActivityController<BoostingActivity> controller = Robolectric.buildActivity(BoostingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BoostingView view = controller.get().findViewById(R.id.view_boostview);
        // The pulse is started by hand so that a running animator exists to be stopped.
        view.startPulse();
        // The full teardown is what should end the redraw thread and cancel the animator.
        controller.pause().stop().destroy();
        // Private fields are read by reflection, so the names redrawThread and
        // middleRadiusAnimator must match BoostingView or getField throws.
        Thread redraw = ReflectionHelpers.<Thread>getField(view, "redrawThread");
        // join waits up to two seconds, giving a thread that is winding down time to exit before
        // the liveness check.
        redraw.join(2000);
        assertFalse(redraw.isAlive());
        assertFalse(ReflectionHelpers.<Animator>getField(view, "middleRadiusAnimator").isRunning());
    }

    private BoostFinishActivity finishScreen() {
        // DateUtils.isToday reads Robolectric's clock, which starts in 1970: move it to the real now
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Five closed apps and 57 percent are the figures that the text assertions below expect.
        Intent intent = new Intent(app, BoostFinishActivity.class)
                .putExtra("INTENT_BOOST_LIST_COUNT", 5).putExtra("INTENT_BOOST_PERCENT_VALUE", 57);
        return Robolectric.buildActivity(BoostFinishActivity.class, intent).setup().get();
    }

    private String recommendTitle(BoostFinishActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_recommend_title)).getText().toString();
    }

    @Test
    public void finishShowsFiguresStoresTimeAndCardOpensSpyScan() {
        BoostFinishActivity activity = finishScreen();
        assertEquals("Network boosted by 57%",
                ((TextView) activity.findViewById(R.id.tv_boost_percent_value)).getText().toString());
        assertEquals("5 connected apps have been closed",
                ((TextView) activity.findViewById(R.id.tv_closed_apps_count)).getText().toString());
        // Opening the finish screen stores the current time under wifi_boost. The default of 0
        // would fail, so a value within the last minute shows it was written during this test.
        assertTrue(System.currentTimeMillis() - AppPrefs.get("wifi_boost", 0L) < 60000);
        // With neither spy nor security stamped today, the card recommends the spy scan first.
        assertEquals(app.getString(R.string.function_recomment_spy_title), recommendTitle(activity));

        click(activity.findViewById(R.id.recomment_rl));
        assertEquals(SpyScanActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the card finishes this screen as it opens the next one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardSkipsFeaturesUsedTodayAndHidesWhenBothWere() {
        // Stamping spy as used today moves the card to its next choice, the speed title, whose tap
        // opens WifiSecurityActivity.
        AppPrefs.put("wifi_spy", System.currentTimeMillis());
        BoostFinishActivity activity = finishScreen();
        assertEquals(app.getString(R.string.function_recomment_speed_title), recommendTitle(activity));
        click(activity.findViewById(R.id.recomment_rl));
        assertEquals(WifiSecurityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With both spy and security stamped today nothing is left to recommend, so the card is
        // GONE.
        AppPrefs.put("wifi_security", System.currentTimeMillis());
        assertEquals(View.GONE, finishScreen().findViewById(R.id.recomment_rl).getVisibility());
    }
}
