package com.brasatro.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.main.ShopHtmlFragment;
import com.brasatro.client.main.home19activity.CircleNewFragment;
import com.brasatro.client.main.home19activity.Home19Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {

    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The tab fragment that the container shows. */
    private Class<?> shownTab() {
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.container) {
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void homeCircleAndShopTabsShowTheirFragments() {
        assertEquals(Home19Activity.class, shownTab());
        main.findViewById(R.id.brb_main_circle).performClick();
        assertEquals(CircleNewFragment.class, shownTab());
        main.findViewById(R.id.brb_main_shop).performClick();
        assertEquals(ShopHtmlFragment.class, shownTab());
    }

    @Test
    public void meWhileLoggedOutOpensLogin() {
        main.findViewById(R.id.brb_main_me).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Home19Activity.class, shownTab());
    }
}
