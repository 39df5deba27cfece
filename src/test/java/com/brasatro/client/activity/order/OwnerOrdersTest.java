/*
 * Robolectric tests of the car owner's side, run logged in as 13900000000: the order-taking
 * centre, the owner's order list and the waiting-order detail. Bookings are made through
 * MyOrdersTest.call as user 13800000000. The owner's screens are then opened from the Me tab or
 * built straight from an Intent. Each test checks labels, toasts and the order record on server.
 * The error tests change the order on server while a screen already shows it, then act on the
 * stale screen.
 */
package com.brasatro.client.activity.order;

import static com.brasatro.client.activity.order.MyOrdersTest.acceptedRental;
import static com.brasatro.client.activity.order.MyOrdersTest.call;
import static com.brasatro.client.activity.order.MyOrdersTest.fromMe;
import static com.brasatro.client.activity.order.MyOrdersTest.laidOut;
import static com.brasatro.client.activity.order.MyOrdersTest.row;
import static com.brasatro.client.activity.order.MyOrdersTest.status;
import static com.brasatro.client.activity.order.MyOrdersTest.tapAndConfirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brasatro.client.BackendTest;
import com.brasatro.client.R;
import com.brasatro.client.activity.order.carowner.CarOrderActivity;
import com.brasatro.client.activity.order.carowner.CarOwnerOrderWaitDetailActivity;
import com.brasatro.client.activity.order.carowner.OrderCarDetailActivity;
import com.brasatro.client.activity.order.receiptorder.CarOwnerReceiptAllActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OwnerOrdersTest extends BackendTest {

    @Before
    public void loggedIn() throws Exception {
        login("13900000000");
    }

    /** A new booking of the owner's car 1 by uid 1, waiting to be taken. */
    static JsonObject booking() throws Exception {
        // Posts a hire of car 1 for a one-day range and returns the record server holds for the
        // order number in the reply.
        return server.order(call("13800000000", "hire",
                "carId=1&cityId=110100&beginTime=2030-06-01 10:00&endTime=2030-06-02 10:00&address=北京站").get("orderNo").getAsString());
    }

    @Test
    public void orderTakingCentreListsBookingsOnMyCarsAndAcceptingMovesOneToWaitPay() throws Exception {
        JsonObject order = booking();
        CarOwnerReceiptAllActivity centre = fromMe(R.id.tv_order_4, CarOwnerReceiptAllActivity.class);
        // The centre's dynamic container must hold exactly one row, the booking just made; laying
        // out the window's decor view lets that row exist.
        await(() -> ((ViewGroup) laidOut(centre.getWindow().getDecorView(), R.id.dynamic)).getChildCount() == 1);
        View row = ((ViewGroup) centre.findViewById(R.id.dynamic)).getChildAt(0);
        assertEquals(order.get("title").getAsString(), text(row, R.id.tv_title));
        row.findViewById(R.id.tv_order).performClick();
        CarOwnerOrderWaitDetailActivity detail = next(centre, CarOwnerOrderWaitDetailActivity.class);
        await(() -> text(detail, R.id.tv_address1).equals("北京站"));
        // goPay with a null View accepts the booking; the toast, the finished screen and status 3
        // read from the same order object confirm it.
        detail.goPay(null);
        await(detail::isFinishing);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, order.get("status").getAsInt());
    }

    @Test
    public void ownerOrdersByStatusCancelInTheListAndDeleteInTheDetail() throws Exception {
        String no = acceptedRental().get("orderNo").getAsString();
        CarOrderActivity orders = fromMe(R.id.tv_order_5, CarOrderActivity.class);
        // Here tab 0 holds the accepted order and tab 1 does not.
        await(() -> row(orders, 0, no) != null);
        assertEquals("待付款", text(row(orders, 0, no), R.id.tv_order_type));
        assertNull(row(orders, 1, no));
        tapAndConfirm(row(orders, 0, no));
        // Unlike the user's rental list, the owner's cancel keeps the row in tab 0 with the closed
        // label and sets status 6.
        await(() -> row(orders, 0, no) != null && text(row(orders, 0, no), R.id.tv_order_type).equals("交易关闭"));
        assertEquals(6, status(no));
        row(orders, 0, no).findViewById(R.id.ll_order).performClick();
        OrderCarDetailActivity detail = next(orders, OrderCarDetailActivity.class);
        await(() -> text(detail, R.id.tv_ok).equals("删除订单"));
        assertEquals("已取消", text(detail, R.id.tv_states));
        detail.findViewById(R.id.tv_ok).performClick();
        await(detail::isFinishing);
        // Deleting from the detail finishes with result code 10 and marks the record with
        // _hidden_ownerId rather than the user's member.
        assertEquals(10, shadowOf(detail).getResultCode());
        assertTrue(server.order(no).has("_hidden_ownerId"));
    }

    // ---- error paths ----

    @Test
    public void anOrderGoneFromTheCentreShowsTheAlreadyTakenNotice() throws Exception {
        JsonObject order = booking();
        // The user cancels the booking before the centre opens.
        call("13800000000", "user/hire/order/cancel", "uid=" + order.get("uid"));
        // The Intent carries the order's uid as an int id together with notice 1; given an order
        // that can no longer be taken, the centre answers with this toast and shows iv_empty.
        Intent fromOrderMessage = new Intent().putExtra("id", order.get("uid").getAsInt()).putExtra("notice", 1);
        CarOwnerReceiptAllActivity centre = Robolectric.buildActivity(CarOwnerReceiptAllActivity.class, fromOrderMessage).setup().get();
        await(() -> "您的订单已经被抢了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void acceptingAnOrderCancelledMeanwhileShowsItIsNoLongerValid() throws Exception {
        JsonObject order = booking();
        // Here uid is passed as a String extra, while the centre's Intent above carries an int id.
        Intent intent = new Intent().putExtra("uid", order.get("uid").getAsString());
        CarOwnerOrderWaitDetailActivity detail = Robolectric.buildActivity(CarOwnerOrderWaitDetailActivity.class, intent).setup().get();
        await(() -> text(detail, R.id.tv_address1).equals("北京站"));
        // Cancelled after the detail has loaded, so the detail still shows the booking when goPay
        // is pressed.
        call("13800000000", "user/hire/order/cancel", "uid=" + order.get("uid"));
        detail.goPay(null);
        await(() -> "订单已失效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused accept keeps the screen open and leaves the status at 4 from the user's
        // cancel.
        assertFalse(detail.isFinishing());
        assertEquals(4, order.get("status").getAsInt());
    }
}
