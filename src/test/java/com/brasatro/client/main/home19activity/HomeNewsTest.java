/*
 * Tests the home page's banners and tiles, the headline lists and the headline detail screen under
 * Robolectric with BackendTest's fake server. next() idles the main looper, takes the next started
 * intent from the queue and builds its activity, so each tap can be checked by the class and
 * extras of the screen it opens. tap() combines a click with next(). The server tables banners,
 * news and collects are seeded or read directly, to set up the data and to check what reading,
 * favouriting and paging did. pull() synthesises touch drags that trigger refresh or load-more in
 * a list's scroll view.
 */
package com.brasatro.client.main.home19activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.activity.account.regulations.RegulationsFiveActivity;
import com.brasatro.client.activity.account.regulations.RegulationsFourActivity;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.activity.hot.CarInfoDetailActivity;
import com.brasatro.client.activity.hot.HotAllActivity;
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.activity.personinfo.PartnerActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.activity.personinfo.member.PersonMemberActivity;
import com.brasatro.client.activity.personinfo.message.MessageAllActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest extends BackendTest {

    /** The activity the app started last, built as the system would start it. */
    static Activity next() throws Exception {
        // Idling first runs any start posted by a click.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is loaded from the intent's component, so the started intent must be explicit;
        // with none queued this throws.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return next();
    }

    @Test
    public void eachBannerTypeOpensItsScreen() throws Exception {
        for (int type = 3; type <= 5; type++) {
            // Adds banners of types 3, 4 and 5. The loop below expects five pages: the first two
            // open detail screens by id 1 and 2, and the three added here open their content URL.
            server.table("banners").add(new JsonParser().parse("{type:" + type + ",content:'http://h5.example/p" + type + "',title:'页" + type + "',image:'seed/b.png'}").getAsJsonObject());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.<ViewGroup>findViewById(R.id.banner).getChildAt(0);
        await(() -> pager.getAdapter() != null);
        Class<?>[] screens = {HotDetailActivity.class, MeetingDetailActivity.class, RegulationsActivity.class,
                RegulationsFourActivity.class, RegulationsFiveActivity.class};
        for (int i = 0; i < 5; i++) {
            // Jumps without smoothing, then idles so the pager lays out the page.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                // The child whose left edge equals the pager's scrollX is the page now in view,
                // and only that child is clicked.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(c).performClick();
                }
            }
            Activity screen = next();
            assertEquals(screens[i], screen.getClass());
            // The first two pages pass their id in "id", the others pass the content URL in
            // "loadUrl".
            assertEquals(i < 2 ? String.valueOf(i + 1) : "http://h5.example/p" + (i + 1), screen.getIntent().getStringExtra(i < 2 ? "id" : "loadUrl"));
        }
    }

    @Test
    public void eachTileOpensItsScreenAndLoginGatedOnesOpenLoginWhenLoggedOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity rent = tap(main, R.id.rental);
        assertEquals(RentalActivity.class, rent.getClass());
        // rental and a_car differ only by the type extra, "1" and "2".
        assertEquals("1", rent.getIntent().getStringExtra("type"));
        assertEquals("2", tap(main, R.id.a_car).getIntent().getStringExtra("type"));
        assertEquals(HomeInsuranceActivity.class, tap(main, R.id.insurance).getClass());
        // While logged out, only members and photo_age lead to LoginActivity; after the login
        // below, the same two tiles open their own screens.
        assertEquals(LoginActivity.class, tap(main, R.id.members).getClass());
        assertEquals(LoginActivity.class, tap(main, R.id.photo_age).getClass());
        assertEquals(ActivityActivity.class, tap(main, R.id.activity_img).getClass());
        assertEquals(HeadlinesActivity.class, tap(main, R.id.headlines).getClass());
        assertEquals(CarsmapActivity.class, tap(main, R.id.activity_map).getClass());
        assertEquals(MessageAllActivity.class, tap(main, R.id.rl_message).getClass());
        assertEquals(PartnerActivity.class, tap(main, R.id.img_git).getClass());
        login("13800000000");
        assertEquals(PersonMemberActivity.class, tap(main, R.id.members).getClass());
        assertEquals(PersonInfoEditActivity.class, tap(main, R.id.photo_age).getClass());
    }

    /** Waits for the screen's wait spinner to go: its first answer is in. */
    static void loaded() throws Exception {
        // Relies on the latest dialog being the spinner; if no dialog was shown this throws.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** A finger drags the list down (refresh) or up (load more) past the header or footer. */
    static void pull(View sv, boolean down) {
        // Goes down at y=300, makes ten moves of 60 px each (ending at 900 going down or -300
        // going up) and lifts at that end point.
        long t = SystemClock.uptimeMillis();
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            sv.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 300 + (down ? 60 : -60) * i, 0));
        }
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, down ? 900 : -300, 0));
    }

    static JsonObject news(int uid) {
        // Optional.get throws when no news has that uid.
        return server.table("news").stream().filter(n -> n.get("uid").getAsInt() == uid).findFirst().get();
    }

    /** Ten more headlines, so that the list has a second page. */
    static void tenMoreNews() {
        // Adds uids 10 to 19, each with a later day than the one before. With the items already in
        // the table the list reaches 12, so ten fill the first page and two the second.
        for (int i = 10; i < 20; i++) {
            server.table("news").add(new JsonParser().parse("{uid:" + i + ",_kind:'news',title:'标题" + i + "',desc:'d',brief:'b',image:'seed/n.png',time:'2019-06-"
                    + i + " 10:00:00',readCount:0}").getAsJsonObject());
        }
    }

    /** The list shows the first ten, and pulling up at its end adds the last two. */
    static void firstPageThenTheNext(Activity list, RecyclerView rows) throws Exception {
        await(() -> rows.getAdapter().getItemCount() == 10);
        // Scrolls to the last row first, so that the pull up reaches the footer.
        rows.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        pull(list.findViewById(R.id.sv), false);
        await(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void headlinesPageRefreshAndReadingOneRaisesItsReadCount() throws Exception {
        tenMoreNews();
        HeadlinesActivity list = Robolectric.buildActivity(HeadlinesActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rl_hot);
        firstPageThenTheNext(list, rows);
        // A second pull up at the end adds nothing; the test waits for sv to settle back at 0 and
        // the count stays at 12.
        pull(list.findViewById(R.id.sv), false);
        await(() -> list.findViewById(R.id.sv).getScrollY() == 0);
        assertEquals(12, rows.getAdapter().getItemCount());
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Pulling down reloads only the first page, so the count drops back to 10.
        pull(list.findViewById(R.id.sv), true);
        await(() -> rows.getAdapter().getItemCount() == 10);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content).performClick();
        Activity detail = next();
        assertEquals(HotDetailActivity.class, detail.getClass());
        // The top row is uid 19, the added item with the latest time.
        assertEquals("19", detail.getIntent().getStringExtra("id"));
        // Opening the detail raises the stored readCount from 0 to 1.
        await(() -> news(19).get("readCount").getAsInt() == 1);
    }

    @Test
    public void allHeadlinesListAndLoadTheNextPage() throws Exception {
        tenMoreNews();
        HotAllActivity list = Robolectric.buildActivity(HotAllActivity.class).setup().get();
        firstPageThenTheNext(list, list.findViewById(R.id.rl_other));
    }

    @Test
    public void carNewsListsOnlyCarArticles() throws Exception {
        CarsmapActivity list = Robolectric.buildActivity(CarsmapActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rl_hot);
        await(() -> rows.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Only one row is listed, a car article, although the news table holds more items.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("X5 深度试驾", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.ll_content).performClick();
        Activity detail = next();
        assertEquals(CarInfoDetailActivity.class, detail.getClass());
        assertEquals("3", detail.getIntent().getStringExtra("id"));
    }

    static Activity headline(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotDetailActivity.class).putExtra("id", id);
        Activity detail = Robolectric.buildActivity(HotDetailActivity.class, intent).setup().get();
        loaded();
        return detail;
    }

    static boolean collected(int id) {
        // Matches a news collect for that object by user id 1, the uid LoginRequestTest shows for
        // 13800000000.
        return server.table("collects").stream().anyMatch(c -> c.get("_type").getAsString().equals("news")
                && c.get("_objId").getAsInt() == id && c.get("_userId").getAsInt() == 1);
    }

    @Test
    public void favouriteAndUnfavouriteAHeadline() throws Exception {
        login("13800000000");
        CheckBox love = headline("2").findViewById(R.id.iv_love);
        love.performClick();
        // The toast is checked at once, while the server change is awaited.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        await(() -> collected(2));
        love.performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        await(() -> !collected(2));
    }

    @Test
    public void favouriteOrShareWhileLoggedOutOpensLogin() throws Exception {
        Activity detail = headline("2");
        CheckBox love = detail.findViewById(R.id.iv_love);
        love.performClick();
        // When logged out, the click must not leave the box checked, and it opens login instead.
        assertFalse(love.isChecked());
        assertEquals(LoginActivity.class, next().getClass());
        assertEquals(LoginActivity.class, tap(detail, R.id.iv_share).getClass());
    }

    @Test
    public void shareEndsAtTheStandInsCancel() throws Exception {
        login("13800000000");
        headline("1").findViewById(R.id.iv_share).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // The wx item of the share sheet must end with the cancel toast.
        sheet.getContentView().findViewById(R.id.ll_layout_invite_share_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
    }
}
