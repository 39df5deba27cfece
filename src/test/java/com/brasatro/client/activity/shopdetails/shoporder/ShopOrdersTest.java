/*
 * Tests the points mall tab and the mall-order screens under Robolectric against BackendTest's
 * fake server. The mall is a BridgeWebView: page() plays the web page's part by sending a handler
 * call, then idles the main looper so the app's handler runs. started() then returns the next
 * started intent that names a component. Orders are created by exchange() the way the H5 page
 * would, with a direct HTTP call that carries ME's session token. They are then read through
 * OrderShopActivity's goods and service fragments and the result screens those open. The
 * logged-out cases simply skip login.
 */
package com.brasatro.client.activity.shopdetails.shoporder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.shopdetails.ExchangeShopSucceActivity;
import com.brasatro.client.activity.shopdetails.ServiceSucceActivity;
import com.brasatro.client.main.ShopHtmlFragment;
import com.brasatro.client.main.home19activity.CircleNewFragment;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import vr.md.com.mdlibrary.UserDataManeger;

@RunWith(RobolectricTestRunner.class)
public class ShopOrdersTest extends BackendTest {

    /**
     * The seeded user that exchange() authenticates as and that most tests sign in as.
     */
    static final String ME = "13800000000";

    /**
     * Set by mall() and orders(); shown() reads this field, so one of those two must run first.
     */
    MainActivity main;

    BridgeWebView mall() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.brb_main_shop).performClick();
        // Idling lets the tab switch and the web view's load run before the view is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.webView);
    }

    boolean shown(Class<?> tab) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only a visible fragment of the given class inside R.id.container counts, so a hidden
            // fragment left in the manager does not.
            if (f.isVisible() && f.getId() == R.id.container && tab.isInstance(f)) return true;
        }
        return false;
    }

    /** The page's side of the bridge: it calls an app handler. */
    static void page(BridgeWebView web, String handler, String data, String callbackId) {
        web.send(handler, data, callbackId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Skips intents without a component; it returns null when the queue runs out.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** The user exchanges points for an item in the H5 mall, which calls the backend itself. */
    static void exchange(String path, int commodityId) throws Exception {
        // The name and address are URL-encoded into the query; the same address is checked later
        // on the goods result screen.
        String address = URLEncoder.encode("北京市朝阳区望京街1号", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/" + path + "?commodityId=" + commodityId
                + "&exchangeCount=1&exchangeName=" + URLEncoder.encode("张三", "UTF-8") + "&exchangeTel=13811112222"
                + "&exchangeAddress=" + address).openConnection();
        c.setRequestProperty("token", server.sessionFor(ME));
        // getInputStream sends the request and reads the answer, and closing it releases the
        // connection.
        c.getInputStream().close();
    }

    /** My mall orders, opened from the me tab. */
    OrderShopActivity orders() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.brb_main_me).performClick();
        // Pending transactions and looper tasks must run so that the me fragment's shop_ord view
        // exists before it is clicked.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.shop_ord).performClick();
        // Robolectric only records the started intent, so the orders activity is built from it
        // here.
        return Robolectric.buildActivity(OrderShopActivity.class, started()).setup().get();
    }

    static View firstRow(RecyclerView list) throws Exception {
        // Waits for at least one item, then measures 1080 wide and at most 20000 tall and lays
        // out, so that a holder for position 0 exists.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void mallTabLoadsWithTheTokenAndTheBridgeSwitchesTabs() throws Exception {
        login(ME);
        BridgeWebView web = mall();
        String token = UserDataManeger.getInstance().getUserToken();
        // The token travels as the t parameter; the logged-out test shows it empty.
        assertEquals("https://shop.example/?source=app&t=" + token, shadowOf(web).getLastLoadedUrl());
        page(web, "getUserInfo", null, "js1");
        // The getUserInfo answer comes back as evaluated JavaScript that contains the token.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(token));

        // The community path switches the main tab in place rather than starting an activity.
        page(web, "getURL", "{\"path\":\"community\"}", "");
        assertTrue(shown(CircleNewFragment.class));
        page(web, "getURL", "{\"path\":\"myMallList\"}", "");
        assertEquals(OrderShopActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void loggedOutMallHasNoTokenAndItsOrdersAskForLogin() throws Exception {
        BridgeWebView web = mall();
        assertEquals("https://shop.example/?source=app&t=", shadowOf(web).getLastLoadedUrl());
        // When logged out, myMallList starts LoginActivity and the mall fragment stays shown.
        page(web, "getURL", "{\"path\":\"myMallList\"}", "");
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(shown(ShopHtmlFragment.class));
    }

    @Test
    public void goodsOrderAndItsExchangeResult() throws Exception {
        // The exchange reaches the server before the app signs in.
        exchange("commodityOrder/joinComm", 1);
        login(ME);
        OrderShopActivity orders = orders();
        View row = firstRow(orders.shopFragment.dynamic);
        assertEquals("车载香薰", ((TextView) row.findViewById(R.id.pic_disname)).getText().toString());
        assertEquals("待发货", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        row.findViewById(R.id.layou_shop).performClick();
        Intent intent = started();
        leaveBeforeTheAnswers(ExchangeShopSucceActivity.class, intent);
        ExchangeShopSucceActivity result = Robolectric.buildActivity(ExchangeShopSucceActivity.class, intent).setup().get();
        // The order number fills in only after the backend answers, and the ordname extra must
        // name a stored order.
        await(() -> text(result, R.id.ord_num).contains(intent.getStringExtra("ordname")));
        assertNotNull(server.order(intent.getStringExtra("ordname")));
        assertEquals("车载香薰", text(result, R.id.shop_name));
        assertEquals("邮寄地址 : 北京市朝阳区望京街1号", text(result, R.id.t_addas));
        TextView title = result.findViewById(R.id.report_title).findViewById(R.id.title_name);
        assertEquals(result.getResources().getColor(R.color.levelcopy), title.getCurrentTextColor());
    }

    @Test
    public void serviceOrderAndItsExchangeResult() throws Exception {
        exchange("commodityOrder/join", 3);
        login(ME);
        OrderShopActivity orders = orders();
        ((TabLayout) orders.findViewById(R.id.tabtop)).getTabAt(1).select();
        View row = firstRow(orders.serviceFragment.dynamic);
        assertEquals("未使用", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        row.findViewById(R.id.layou_shop).performClick();
        Intent intent = started();
        ServiceSucceActivity result = Robolectric.buildActivity(ServiceSucceActivity.class, intent).setup().get();
        await(() -> text(result, R.id.ord_str).contains(intent.getStringExtra("ordname")));
        assertEquals("免费洗车券", text(result, R.id.ser_mc));
        assertEquals("13800000000", text(result, R.id.ser_phone));
    }

    @Test
    public void noOrdersShowThePlaceholders() throws Exception {
        login("13900000000");
        OrderShopActivity orders = orders();
        // A user with no orders gets the empty image in both fragments, and the goods fragment's
        // sv is hidden.
        await(() -> orders.shopFragment.iv_empty.getVisibility() == View.VISIBLE
                && orders.serviceFragment.iv_empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.shopFragment.getView().findViewById(R.id.sv).getVisibility());
    }
}
