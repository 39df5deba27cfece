package com.brasatro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brasatro.client.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        assertEquals(false, SharedPreferencesUtils.get(RuntimeEnvironment.getApplication(), "isFrist_time", true));
        assertTrue(main.findViewById(R.id.linear_main_tab).isShown());
    }

    @Test
    public void laterRunGoesStraightToTheTabs() throws Exception {
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "isFrist_time", false);
        Activity main = Start.next(Start.launch());
        assertTrue(main instanceof MainActivity);
        assertNull(Start.next(main));
    }
}
