/*
 * Checks the launch path with the helpers in Start: launch builds the manifest's launcher
 * activity, and next runs timers for five seconds, steps through the guide, then builds the next
 * screen started, or returns null if none. The tests cover the first run, a later run, a stub
 * server with no banners, and a splash screen destroyed before its timer ends. The "isFrist_time"
 * preference chooses between the guide and the tabs.
 */
package com.brasatro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brasatro.client.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    @Test
    public void firstRunShowsTheGuideAndSkipOnItsLastPageReachesTheTabs() throws Exception {
        Activity splash = Start.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity guide = Start.next(splash);
        assertTrue(guide instanceof WelcomeActivity);
        Activity main = Start.next(guide);
        assertTrue(main instanceof MainActivity);
        // The default passed is true, so this holds only if the flag was actually written as false
        // during the first run.
        assertEquals(false, SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "isFrist_time", true));
        assertTrue(main.findViewById(R.id.linear_main_tab).isShown());
    }

    @Test
    public void laterRunGoesStraightToTheTabs() throws Exception {
        // Storing false before launch makes the splash screen go straight to MainActivity,
        // skipping the guide.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "isFrist_time", false);
        Activity main = Start.next(Start.launch());
        assertTrue(main instanceof MainActivity);
        // Null means MainActivity started no further screen within the five seconds that next lets
        // run.
        assertNull(Start.next(main));
    }

    @Test
    public void withNoBannersTheHomeTabStillStarts() throws Exception {
        // The stub server's banners table is emptied before launch, so the home tab gets an empty
        // banner list.
        server.table("banners").clear();
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "isFrist_time", false);
        Activity main = Start.next(Start.launch());
        // awaitCalls waits up to five seconds for running OkHttp calls; idling then delivers their
        // answers to the screen.
        awaitCalls();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.linear_main_tab).isShown());
    }

    @Test
    public void leavingTheSplashBeforeItsTimerEndsStartsNothingLater() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is destroyed before next lets its timer run, so the timer must start no
        // screen.
        splash.pause().stop().destroy();
        assertNull(Start.next(splash.get()));
    }
}
