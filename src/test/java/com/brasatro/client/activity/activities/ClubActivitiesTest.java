/*
 * Robolectric tests of the club activity screens: the ongoing and past lists, the detail page with
 * its state-driven sign-up button, favourites, sign-up and payment, all against the BackendTest
 * server tables. Before each test, rows are added to "activities" and one order for user 1 to
 * "orders". Helpers build screens from intents, wait for the loading dialog to close, and look up
 * the rows of "activities", "orders" and "collects" that belong to user 1. Tests move between
 * screens by reading the next started intent and building the screen from it, so intents are
 * consumed in the order the screens open.
 */
package com.brasatro.client.activity.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.activities.pay.MeetingPayActivity;
import com.brasatro.client.activity.activities.pay.MeetingSignActivity;
import com.brasatro.client.activity.order.activorder.OrderActivitiesDetailActivity;
import com.brasatro.client.main.home19activity.ActivityActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import vr.md.com.mdlibrary.UserDataManeger;

@RunWith(RobolectricTestRunner.class)
public class ClubActivitiesTest extends BackendTest {

    /**
     * Gson's parser accepts the lenient JSON used for the rows here, with unquoted keys and
     * single-quoted strings.
     */
    static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    /**
     * apply is the sign-up window as "start ~ end". end fills both beginTime and endTime, and its
     * first 10 characters fill time: "2018-05-01 18:00" gives time "2018-05-01".
     */
    static void activity(int uid, String apply, String end, int price, int join) {
        server.table("activities").add(json("{uid:" + uid + ",title:'活动" + uid + "',brief:'b',desc:'d',image:'seed/a.png',headImage:'seed/a.png',time:'"
                + end.substring(0, 10) + "',address:'北京市',organ:'车友俱乐部',price:" + price + ",totalPeople:10,joinPeople:" + join
                + ",applyTime:'" + apply + "',beginTime:'" + end + "',endTime:'" + end + "'}"));
    }

    /** Made-up activities: ten more past ones, and ongoing ones not yet open, closed, free and open, and one user 1 joined. */
    @Before
    public void activities() {
        // The uids run from 100 to 109. The past list shows 10 rows first and 11 after the pull in
        // ongoingAndPastListsAndPastPages.
        for (int uid = 100; uid < 110; uid++) {
            activity(uid, "2018-04-01 ~ 2018-04-30", "2018-05-01 18:00", 0, 3);
        }
        // Expected labels on the detail page: 31 shows "报名未开始" and 32 shows "报名已结束".
        activity(31, "2029-01-01 ~ 2029-12-31", "2030-06-01 20:00", 0, 0);
        activity(32, "2019-01-01 ~ 2019-02-01", "2030-06-01 20:00", 0, 0);
        activity(33, "2019-01-01 ~ 2030-03-31", "2030-06-01 20:00", 0, 0);
        activity(34, "2019-01-01 ~ 2030-03-31", "2030-06-01 20:00", 0, 1);
        // With status 2, order A800 makes activity 34 read "已报名" on the detail page once user 1 is
        // logged in.
        server.table("orders").add(json("{uid:800,orderNo:'A800',_kind:'activity',_userId:1,_activityId:34,status:2,price:0}"));
    }

    static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void loaded() throws Exception {
        // Waits until the most recent dialog, taken as the loading dialog, is no longer showing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static MeetingDetailActivity detail(int id) throws Exception {
        // The id travels as a String extra, not an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class).putExtra("id", String.valueOf(id));
        MeetingDetailActivity detail = Robolectric.buildActivity(MeetingDetailActivity.class, intent).setup().get();
        loaded();
        return detail;
    }

    /** Taps the view that shows the text, as a user taps a button that has no id. */
    static boolean tapText(View view, String text) {
        // Depth-first search that taps only the first view whose whole text equals text and
        // returns performClick's result. It returns false when no view matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject activity(int uid) {
        // Reads the live table, so a joinPeople change made by the server is seen. Optional.get
        // throws when no row has that uid.
        return server.table("activities").stream().filter(a -> a.get("uid").getAsInt() == uid).findFirst().get();
    }

    static JsonObject order(int activityId) {
        // Returns the first order of user 1 for that activity, or null when there is none.
        return server.table("orders").stream().filter(o -> o.get("_kind").getAsString().equals("activity")
                && o.get("_activityId").getAsInt() == activityId && o.get("_userId").getAsInt() == 1).findFirst().orElse(null);
    }

    @Test
    public void ongoingAndPastListsAndPastPages() throws Exception {
        ActivityActivity list = Robolectric.buildActivity(ActivityActivity.class).setup().get();
        ViewPager ongoing = list.findViewById(R.id.rl_other_page);
        RecyclerView past = list.findViewById(R.id.rl_other);
        // Waits for both adapters; the past list's first page holds 10 rows.
        await(() -> ongoing.getAdapter() != null && past.getAdapter().getItemCount() == 10);
        // The ViewPager adapter reports its size through getCount, not getItemCount.
        assertEquals(5, ongoing.getAdapter().getCount());
        ViewGroup sv = list.findViewById(R.id.sv);
        // Scrolls the inner child to its bottom so that the upward drag that follows reaches the
        // load-more edge.
        sv.getChildAt(0).scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        // Down at y 300, then ten moves of 60 pixels each, so move 10 lands at 300 - 600 = -300,
        // then up at -300: a 600-pixel upward drag.
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 10; i++) {
            sv.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, 300 - 60 * i, 0));
        }
        sv.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 100, -300, 0));
        await(() -> past.getAdapter().getItemCount() == 11);
        // Scrolls and then idles so that the holder at position 10 is bound before it is looked
        // up.
        past.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        past.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.ll_content).performClick();
        Intent open = started();
        assertEquals(MeetingDetailActivity.class.getName(), open.getComponent().getClassName());
        // The row at position 10 holds uid 100, passed back as a String id extra.
        assertEquals("100", open.getStringExtra("id"));
    }

    static void assertButton(MeetingDetailActivity detail, String text, boolean enabled) {
        TextView ok = detail.findViewById(R.id.tv_ok);
        assertEquals(text, ok.getText().toString());
        assertEquals(enabled, ok.isEnabled());
    }

    @Test
    public void detailButtonFollowsTheActivitysState() throws Exception {
        // Ids 1 and 2 are not added by this class; their rows come from the server's existing
        // data.
        assertButton(detail(2), "我要报名", true);
        assertButton(detail(1), "名额已满", false);
        assertButton(detail(31), "报名未开始", false);
        assertButton(detail(32), "报名已结束", false);
        // Slash-separated dates in the sign-up window must still give the open state.
        activity(35, "2019/01/01 ~ 2030/03/31", "2030-06-01 20:00", 0, 0);
        assertButton(detail(35), "我要报名", true);
        login("13800000000");
        assertButton(detail(34), "已报名", false);
    }

    @Test
    public void detailPageGetsTheLoggedInUser() throws Exception {
        login("13800000000");
        WebView page = detail(2).findViewById(R.id.webView);
        // The client's onPageStarted is called by hand with the loaded URL, because the shadow web
        // view does not load pages.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        // The object registered under the "useInfo" name exposes the user id and the token to the
        // page.
        MeetingDetailActivity.AndroidtoJs user = (MeetingDetailActivity.AndroidtoJs) shadowOf(page).getJavascriptInterface("useInfo");
        assertEquals("1", user.getUser());
        assertEquals(UserDataManeger.getInstance().getUserToken(), user.getToken());
        // The same URL with http instead of https makes getToken return null, so the token is only
        // handed to https pages.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl().replace("https://", "http://"), null);
        assertNull(user.getToken());
    }

    boolean collected(int id) {
        // Matches favourite rows of type "activity" for user 1 and that object id.
        return server.table("collects").stream().anyMatch(c -> c.get("_type").getAsString().equals("activity")
                && c.get("_objId").getAsInt() == id && c.get("_userId").getAsInt() == 1);
    }

    @Test
    public void favouriteAndUnfavouriteAnActivity() throws Exception {
        login("13800000000");
        CheckBox love = detail(33).findViewById(R.id.iv_love);
        love.performClick();
        // The toast is checked at once, but the server row arrives later, hence the await.
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        await(() -> collected(33));
        love.performClick();
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        await(() -> !collected(33));
    }

    @Test
    public void favouriteOrSignUpWhileLoggedOutOpensLogin() throws Exception {
        MeetingDetailActivity detail = detail(2);
        CheckBox love = detail.findViewById(R.id.iv_love);
        love.performClick();
        // The box stays unchecked when the tap needs a login.
        assertFalse(love.isChecked());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        detail.findViewById(R.id.tv_ok).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    static MeetingSignActivity signScreen(int id) throws Exception {
        // Asserts that the tap opened MeetingSignActivity, so callers must be logged in and the
        // activity must be open for sign-up.
        detail(id).findViewById(R.id.tv_ok).performClick();
        Intent intent = started();
        assertEquals(MeetingSignActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MeetingSignActivity.class, intent).setup().get();
    }

    @Test
    public void signUpWithAnIncompleteProfileAsksForItAndMakesNoOrder() throws Exception {
        // Setting sex to 0 on the server user makes the profile incomplete; it is set before login
        // so the login sees it.
        server.user("13800000000").addProperty("sex", 0);
        login("13800000000");
        int orders = server.table("orders").size();
        MeetingSignActivity sign = signScreen(2);
        tapText(sign.getWindow().getDecorView(), "立即报名");
        assertEquals("请先完善个人信息", ShadowToast.getTextOfLatestToast());
        // awaitCalls lets pending requests finish before counting, so an order created late would
        // still be caught.
        awaitCalls();
        assertEquals(orders, server.table("orders").size());
    }

    @Test
    public void signUpMakesAnOrderAndCountsTheUserIn() throws Exception {
        login("13800000000");
        // Each pair is {activity id, order status expected after sign-up}.
        int[][] cases = {{2, 1}, {33, 2}};
        for (int[] c : cases) {
            int joined = activity(c[0]).get("joinPeople").getAsInt();
            MeetingSignActivity sign = signScreen(c[0]);
            tapText(sign.getWindow().getDecorView(), "立即报名");
            // The AlertDialog showing up signals that the sign-up call has finished.
            await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            assertEquals(c[1], order(c[0]).get("status").getAsInt());
            assertEquals(joined + 1, activity(c[0]).get("joinPeople").getAsInt());
            // Advancing the looper by 3 seconds runs the delayed return to MainActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void payNeedsTheAgreementAndAnAlipayFailureLeavesTheOrderUnpaid() throws Exception {
        login("13800000000");
        // An unpaid order (status 1, price 99) for activity 99, which is not among the rows added
        // in the @Before method.
        server.table("orders").add(json("{uid:801,orderNo:'A801',_kind:'activity',_userId:1,_activityId:99,status:1,price:99,title:'活动',address:'北京市',"
                + "beginTime:'2030-04-01 08:00',endTime:'2030-04-01 20:00',contact:'测试用户',contactPhone:'13800000000',_created:" + System.currentTimeMillis() + "}"));
        // Here the uid travels as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivitiesDetailActivity.class).putExtra("uid", 801);
        Activity order = Robolectric.buildActivity(OrderActivitiesDetailActivity.class, intent).setup().get();
        loaded();
        order.findViewById(R.id.tv_pay).performClick();
        // The second wait covers the dialog shown after tapping pay.
        loaded();
        Intent payIntent = started();
        assertEquals(MeetingPayActivity.class.getName(), payIntent.getComponent().getClassName());
        MeetingPayActivity pay = Robolectric.buildActivity(MeetingPayActivity.class, payIntent).setup().get();
        View screen = pay.getWindow().getDecorView();
        tapText(screen, "确认支付");
        // Without ckBox ticked, payment is refused with this toast.
        assertEquals("您没有勾选协议，请勾选", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.ckBox).performClick();
        pay.findViewById(R.id.wechat_pay_main).performClick();
        tapText(screen, "确认支付");
        // The check for the WeChat app fails under Robolectric, so this toast shows.
        assertEquals("您暂时没有安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.alipay).performClick();
        tapText(screen, "确认支付");
        TextView state = pay.findViewById(R.id.tv_state);
        // Waits for the failure text in tv_state; the order must still read status 1.
        await(() -> "支付失败".equals(state.getText().toString()));
        assertEquals(1, server.order("A801").get("status").getAsInt());
    }
}
