/*
 * Robolectric tests of the user's order lists and order detail screens, run with user 13800000000
 * logged in before each test. Orders are created through call, which posts a form to the HTTP
 * backend under a given phone's session. Each test then reaches a screen from the Me tab with
 * fromMe, finds an order's row in one status tab with row, and acts on it. It checks both the
 * labels on screen and the order record that server holds. The static helpers are also used by
 * OwnerOrdersTest.
 */
package com.brasatro.client.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.brasatro.client.BackendTest;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.order.activorder.ActivitiesOrderActivity;
import com.brasatro.client.activity.order.activorder.OrderActivitiesDetailActivity;
import com.brasatro.client.activity.order.rentorder.OrderRentDetailActivity;
import com.brasatro.client.activity.order.rentorder.RentOrderActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends BackendTest {

    @Before
    public void loggedIn() throws Exception {
        // Every test runs as this user; helpers below still name a phone explicitly when the other
        // party, the owner 13900000000, must make a call.
        login("13800000000");
    }

    /** A call to the stand-in as the booking screens make it, for the orders these screens list. */
    public static JsonObject call(String phone, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/" + path).openConnection();
        // setDoOutput(true) makes the connection a POST whose body is the form, and the token
        // header carries the session server keeps for this phone, so the backend treats the call
        // as that user's.
        c.setDoOutput(true);
        c.setRequestProperty("token", server.sessionFor(phone));
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The reply is an envelope with a status and a data member; any status other than 200
        // fails the test with the whole envelope as the message, and the method returns null when
        // data is not a JSON object.
        JsonObject env = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        assertEquals(env.toString(), 200, env.get("status").getAsInt());
        return env.get("data").isJsonObject() ? env.getAsJsonObject("data") : null;
    }

    /** Opens the screen that the Me tab's entry starts. */
    public static <T extends Activity> T fromMe(int entry, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.brb_main_me).performClick();
        // The Me fragment's views exist only after its pending transaction runs and the main
        // looper is idled, so the entry lookup below depends on both steps.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        return next(main, screen);
    }

    /** A list laid out on a phone-sized screen. */
    public static <V extends View> V laidOut(View in, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        V list = in.findViewById(id);
        // Measuring and laying out at 1080 by 1920 lets the list create its rows, so that
        // getChildCount and getChildAt see them.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row that shows this order number in the given status tab, or null. */
    static View row(FragmentActivity a, int tab, String orderNo) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped and only the one whose fragmentIndex equals
            // tab is searched, so one order can be checked for presence in one tab and absence in
            // another.
            if (f.getArguments() == null || f.getArguments().getInt("fragmentIndex") != tab) continue;
            ViewGroup list = laidOut(f.getView(), R.id.lv_fragment_order);
            for (int i = 0; i < list.getChildCount(); i++) {
                // endsWith lets the order code label carry text before the number; the first
                // matching row wins, and null is returned when no row in that tab matches.
                if (text(list.getChildAt(i), R.id.tv_order_code).endsWith(orderNo)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads the status number of the record server holds for this order number.
     */
    static int status(String no) { return server.order(no).get("status").getAsInt(); }

    static String joinActivity() throws Exception {
        // Posts the join form with uid 2 as user 13800000000 and returns the order number from the
        // reply's data.
        return call("13800000000", "activity/join/v2", "uid=2&name=张三&phone=13800000000&sex=1").get("orderNo").getAsString();
    }

    /** A booking of the owner's car 1 by uid 1, taken by the owner: it then waits for payment. */
    static JsonObject acceptedRental() throws Exception {
        JsonObject o = server.order(call("13800000000", "hire",
                "carId=1&cityId=110100&beginTime=2030-05-01 10:00&endTime=2030-05-03 10:00&address=北京站").get("orderNo").getAsString());
        // Sent from the owner's phone with the order's uid member, not its order number.
        call("13900000000", "user/vvip/hire", "uid=" + o.get("uid"));
        return o;
    }

    static void tapAndConfirm(View row) {
        // The same tv_cancel button cancels an open order and deletes a closed one in these tests;
        // item 0 of the dialog it raises is the choice they confirm with.
        row.findViewById(R.id.tv_cancel).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void activityOrdersByStatusCancelAndDeleteInTheList() throws Exception {
        String no = joinActivity();
        ActivitiesOrderActivity orders = fromMe(R.id.tv_order_2, ActivitiesOrderActivity.class);
        // The new order waits in tab 1 with the unpaid label and is absent from tab 2; tab 0 is
        // where it is acted on.
        await(() -> row(orders, 1, no) != null);
        assertEquals("待付款", text(row(orders, 1, no), R.id.tv_order_type));
        assertNull(row(orders, 2, no));
        tapAndConfirm(row(orders, 0, no));
        // After the cancel the row stays in tab 0 with the closed label, and the record's status
        // is 3.
        await(() -> row(orders, 0, no) != null && text(row(orders, 0, no), R.id.tv_order_type).equals("交易关闭"));
        assertEquals(3, status(no));
        // A second tap now deletes: the row leaves tab 0 while the record stays on server, marked
        // with a _hidden_userId member.
        tapAndConfirm(row(orders, 0, no));
        await(() -> row(orders, 0, no) == null);
        assertTrue(server.order(no).has("_hidden_userId"));
    }

    @Test
    public void activityOrderCancelAndDeleteInTheDetail() throws Exception {
        String no = joinActivity();
        ActivitiesOrderActivity orders = fromMe(R.id.tv_order_2, ActivitiesOrderActivity.class);
        await(() -> row(orders, 1, no) != null);
        row(orders, 1, no).findViewById(R.id.ll_order).performClick();
        // started gives the Intent the list fired for the detail; it is reused below to open the
        // detail a second time after the cancel.
        Intent toDetail = started(orders);
        OrderActivitiesDetailActivity detail = Robolectric.buildActivity(OrderActivitiesDetailActivity.class, toDetail).setup().get();
        await(() -> text(detail, R.id.tv_states).equals("待付款"));
        detail.findViewById(R.id.tv_ok).performClick();
        await(detail::isFinishing);
        // Cancelling closes the detail with result code 10 and leaves status 3.
        assertEquals(10, shadowOf(detail).getResultCode());
        assertEquals(3, status(no));
        OrderActivitiesDetailActivity again = Robolectric.buildActivity(OrderActivitiesDetailActivity.class, toDetail).setup().get();
        // Reopened on the cancelled order, the same tv_ok button reads as delete, and pressing it
        // finishes the screen and hides the order for the user.
        await(() -> text(again, R.id.tv_ok).equals("删除订单"));
        assertEquals("已取消", text(again, R.id.tv_states));
        again.findViewById(R.id.tv_ok).performClick();
        await(again::isFinishing);
        assertTrue(server.order(no).has("_hidden_userId"));
    }

    @Test
    public void rentalOrdersByStatusCancelAndDelete() throws Exception {
        String no = acceptedRental().get("orderNo").getAsString();
        RentOrderActivity orders = fromMe(R.id.tv_order_1, RentOrderActivity.class);
        // An accepted rental sits in tab 2 and not tab 1; unlike the activity list, a cancel
        // removes the row from tab 2 and sets status 4.
        await(() -> row(orders, 2, no) != null);
        assertEquals("待付款", text(row(orders, 2, no), R.id.tv_order_type));
        assertNull(row(orders, 1, no));
        tapAndConfirm(row(orders, 2, no));
        await(() -> row(orders, 2, no) == null);
        assertEquals(4, status(no));
        // A freshly built list, not the one already open, is used to find the cancelled order in
        // tab 5 and delete it there.
        RentOrderActivity again = Robolectric.buildActivity(RentOrderActivity.class).setup().get();
        await(() -> row(again, 5, no) != null);
        assertEquals("交易关闭", text(row(again, 5, no), R.id.tv_order_type));
        tapAndConfirm(row(again, 5, no));
        await(() -> row(again, 5, no) == null);
        assertTrue(server.order(no).has("_hidden_userId"));
    }

    @Test
    public void paidRentalShowsInProgressAndFinishingPaysTheOwner() throws Exception {
        String no = acceptedRental().get("orderNo").getAsString();
        server.order(no).addProperty("status", 9); // paid: set here in test code alone, payment answers unpaid
        RentOrderActivity orders = fromMe(R.id.tv_order_1, RentOrderActivity.class);
        // With status 9 the row shows in tab 3 and its detail offers the finish button.
        await(() -> row(orders, 3, no) != null);
        assertEquals("租赁中", text(row(orders, 3, no), R.id.tv_order_type));
        row(orders, 3, no).findViewById(R.id.ll_order).performClick();
        OrderRentDetailActivity detail = next(orders, OrderRentDetailActivity.class);
        await(() -> text(detail, R.id.tv_ok).equals("确认完成"));
        assertEquals("租赁中", text(detail, R.id.tv_states));
        detail.findViewById(R.id.tv_ok).performClick();
        await(detail::isFinishing);
        // Finishing sets status 7 and credits the owner: the expected balance is 1200.5 + 1200 ×
        // 0.9 = 1200.5 + 1080 = 2280.5, compared with a tolerance of 0.001.
        assertEquals(7, status(no));
        assertEquals(1200.5 + 1200 * 0.9, server.user("13900000000").get("_balance").getAsDouble(), 0.001);
    }

    // ---- error paths ----

    @Test
    public void cancellingAnOrderTheOwnerCancelledShowsTheNoticeAndKeepsTheRow() throws Exception {
        JsonObject order = acceptedRental();
        String no = order.get("orderNo").getAsString();
        RentOrderActivity orders = fromMe(R.id.tv_order_1, RentOrderActivity.class);
        await(() -> row(orders, 2, no) != null);
        // The owner cancels after the list has loaded, so the row on screen is stale when the user
        // taps it.
        call("13900000000", "owner/order/cancel", "uid=" + order.get("uid"));
        tapAndConfirm(row(orders, 2, no));
        // The user's cancel is refused with this toast; the row stays in tab 2 and the status
        // stays at 6 from the owner's cancel.
        await(() -> "当前订单状态不可操作".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row(orders, 2, no));
        assertEquals(6, status(no));
    }
}
