/*
 * Exercises MainActivity's bottom tabs, unread badges, push-message markers and back-key exit
 * under Robolectric, with a stub backend server started for each test by BackendTest. Each test
 * gets a MainActivity that is already set up. The helpers idle the main looper before they read
 * fragments, so committed transactions and posted work have run first. Tests that need a logged-in
 * user call the inherited login, which goes through LoginActivity and waits until the stored user
 * has the given phone.
 */
package com.brasatro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.personinfo.message.MessageAllActivity;
import com.brasatro.client.activity.personinfo.message.fragment.MessageListFragment;
import com.brasatro.client.main.PersonFragment;
import com.brasatro.client.main.ShopHtmlFragment;
import com.brasatro.client.main.home19activity.CircleNewFragment;
import com.brasatro.client.main.home19activity.Home19Activity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import vr.md.com.mdlibrary.utils.MySharedpreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends BackendTest {

    /**
     * Field initialisers run each time JUnit creates the instance for a test method, so every test
     * gets its own activity, already taken through create, start and resume.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    /** The tab fragment that the container shows. */
    private Class<?> shownTab() {
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> shown = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getId() == R.id.container) {
                // At most one visible fragment may sit in the container; finding a second one
                // fails the test.
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        // This is null when no visible fragment is in the container.
        return shown;
    }

    @Test
    public void homeCircleAndShopTabsShowTheirFragments() {
        assertEquals(Home19Activity.class, shownTab());
        main.findViewById(R.id.brb_main_circle).performClick();
        assertEquals(CircleNewFragment.class, shownTab());
        main.findViewById(R.id.brb_main_shop).performClick();
        assertEquals(ShopHtmlFragment.class, shownTab());
        // After recreate the container is expected to show the home tab again, not the shop tab
        // that was selected before.
        controller.recreate();
        assertEquals(Home19Activity.class, shownTab());
    }

    @Test
    public void meWhileLoggedOutOpensLogin() {
        main.findViewById(R.id.brb_main_me).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // While logged out, tapping "me" starts LoginActivity and leaves the home tab in the
        // container.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Home19Activity.class, shownTab());
        main.findViewById(R.id.brb_main_me).performClick();
        // A second tap without leaving the screen starts nothing; only after a pause and resume
        // does the tap start LoginActivity again.
        assertEquals(null, started(main));
        controller.pause().resume();
        main.findViewById(R.id.brb_main_me).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
    }

    /** The view of a tab fragment (or any fragment) of the activity, once it is created. */
    private static View view(FragmentActivity activity, Class<?> fragment, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment matches by type and by holding the id, because the same id (tv_notic) is
            // used in both the home and the me fragments; the first match wins.
            if (fragment.isInstance(f) && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }

    /** Hands a message to the app's handler as the push service does. */
    private void push(String bizType) throws Exception {
        // The message body is the JSON {"biz_type": bizType}, handed to the handler registered
        // with PushAgent.
        PushAgent.getInstance(main).getMessageHandler().getNotification(main,
                new UMessage(new JSONObject().put("body", new JSONObject().put("biz_type", bizType))));
        // Idling runs any main-thread work the handler posted, so the callers can assert right
        // away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unreadMessagesShowTheHomeAndMeBadgesUntilRead() throws Exception {
        login("13800000000");
        controller.pause().resume();
        View homeBadge = view(main, Home19Activity.class, R.id.tv_notic);
        // The badge is awaited rather than asserted because it depends on answers from the stub
        // server that arrive on the main looper.
        await(() -> homeBadge.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.brb_main_me).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        View meBadge = view(main, PersonFragment.class, R.id.tv_notic);
        await(() -> meBadge.getVisibility() == View.VISIBLE);

        view(main, PersonFragment.class, R.id.ll_message).performClick();
        // getNextStartedActivity removes the intent from the queue, so the messages screen is
        // built from the intent that the ll_message click produced.
        Intent toMessages = shadowOf(main).getNextStartedActivity();
        MessageAllActivity messages = Robolectric.buildActivity(MessageAllActivity.class, toMessages).setup().get();
        RecyclerView system = (RecyclerView) view(messages, MessageListFragment.class, R.id.rl_other);
        await(() -> system.getChildCount() > 0);
        system.getChildAt(0).findViewById(R.id.ll_content).performClick();
        // The first row of the stub server's messages table must be marked read once the message
        // is opened.
        await(() -> server.table("messages").get(0).get("read").getAsBoolean());

        controller.pause().resume();
        // After the next resume both badges must become INVISIBLE, not GONE.
        await(() -> homeBadge.getVisibility() == View.INVISIBLE && meBadge.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void trendPushShowsTheCircleDotUntilCircleOpens() throws Exception {
        View dot = main.findViewById(R.id.tv_red);
        assertEquals(View.GONE, dot.getVisibility());
        push("TREND");
        // A TREND push makes the circle dot appear; opening the circle tab hides it, and a pause
        // and resume does not bring it back.
        assertEquals(View.VISIBLE, dot.getVisibility());
        main.findViewById(R.id.brb_main_circle).performClick();
        assertEquals(View.GONE, dot.getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void newsAndOrderPushesSetTheirFlagsAndMarkers() throws Exception {
        push("NEWS");
        // A NEWS push stores its type under the "news" key and shows the head_new marker on the
        // home tab.
        assertEquals("NEWS", MySharedpreferences.getString("news"));
        assertEquals(View.VISIBLE, view(main, Home19Activity.class, R.id.head_new).getVisibility());
        // The login comes first because tapping "me" while logged out opens LoginActivity instead
        // of the me tab.
        login("13800000000");
        main.findViewById(R.id.brb_main_me).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        View hireBadge = view(main, PersonFragment.class, R.id.zl_rad);
        assertEquals(View.GONE, hireBadge.getVisibility());
        push("ORDER_HIRE_MSG");
        // An ORDER_HIRE_MSG push stores its type under "order_hire_msg" and turns the hire badge
        // from GONE to VISIBLE.
        assertEquals("ORDER_HIRE_MSG", MySharedpreferences.getString("order_hire_msg"));
        assertEquals(View.VISIBLE, hireBadge.getVisibility());
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTwoSecondsExits() {
        // The same ACTION_DOWN event is sent twice in a row, so the second press falls inside the
        // two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        // The first press only shows a toast asking for one more back press; the activity keeps
        // running.
        assertEquals("再按一次后退键退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
