/*
 * Robolectric tests of the in-app web page screen and its JavaScript bridge, run against the
 * BackendTest server and its login helper. page() builds RegulationsActivity with a title and a
 * URL extra. call() sends a handler call through the BridgeWebView as page script would, idles the
 * main looper so the handler runs, and reads back the last evaluated script, which carries the
 * bridge's answer. started() takes the next activity intent the application recorded, so each test
 * checks which screen a call opened and with which extras. Some tests log in part way through, so
 * the order of calls decides the expected screen.
 */
package com.brasatro.client.activity.account.regulations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brasatro.client.BackendTest;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.account.PasswordResetActivity;
import com.brasatro.client.activity.account.RegisterActivity;
import com.brasatro.client.activity.shopdetails.shoporder.OrderShopActivity;
import com.brasatro.client.main.home19activity.RentalActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5PagesTest extends BackendTest {

    private static final String AGREEMENT = "http://apph5.members.example/apph5/enroll-protocol.html";

    /**
     * Idles the main looper first so that posted clicks and handler work have launched their
     * activities. Each call consumes one recorded intent, and the result is null when nothing was
     * started.
     */
    static Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static RegulationsActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegulationsActivity.class)
                .putExtra("titleName", "活动").putExtra("loadUrl", "http://h5.example/page.html");
        return Robolectric.buildActivity(RegulationsActivity.class, intent).setup().get();
    }

    /** The page calls an app handler through the bridge; returns what the bridge hands back to the page. */
    static String call(RegulationsActivity page, String handler, String data) {
        BridgeWebView web = page.findViewById(R.id.webView);
        // "js1" is the callback id, so the answer is matched by the _respond("js1",...) text the
        // bridge evaluates.
        web.send(handler, data, "js1");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last evaluated script is kept, so a later evaluation on the same view replaces
        // an earlier answer.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void userAgreementOpensFromRegisterAndFromReset() {
        // Both screens use the tv_stress view id for the agreement link, and each pass builds a
        // fresh source screen.
        for (Class<? extends Activity> from : new Class[]{RegisterActivity.class, PasswordResetActivity.class}) {
            Robolectric.buildActivity(from).setup().get().findViewById(R.id.tv_stress).performClick();
            Intent intent = started();
            assertOpens(RegulationsActivity.class, intent);
            // The started intent is replayed into a new page, so the URL it loads comes from the
            // extras the source screen set.
            RegulationsActivity page = Robolectric.buildActivity(RegulationsActivity.class, intent).setup().get();
            assertEquals(AGREEMENT, shadowOf(page.<BridgeWebView>findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void getUrlRoutesToTheAppsScreens() throws Exception {
        RegulationsActivity page = page();
        // The getURL answer is the literal "android" whatever the path; the screen it opens is
        // checked separately through started().
        assertTrue(call(page, "getURL", "{\"path\":\"reg_login\"}").contains("_respond(\"js1\",\"android\")"));
        Intent login = started();
        assertOpens(LoginActivity.class, login);
        assertEquals("html", login.getStringExtra("html"));
        call(page, "getURL", "{\"path\":\"buy_index\"}");
        Intent buy = started();
        assertOpens(RentalActivity.class, buy);
        assertEquals("2", buy.getStringExtra("type"));
        call(page, "getURL", "{\"path\":\"rent_index\"}");
        assertEquals("1", started().getStringExtra("type"));
        // While logged out, myMallList opens login; after login(...) the same call opens
        // OrderShopActivity, so these two calls must stay in this order.
        call(page, "getURL", "{\"path\":\"myMallList\"}");
        assertOpens(LoginActivity.class, started());
        login("13800000000");
        call(page, "getURL", "{\"path\":\"myMallList\"}");
        assertOpens(OrderShopActivity.class, started());
    }

    @Test
    public void getUserInfoAnswersStatus500LoggedOutAndTheUserLoggedIn() throws Exception {
        RegulationsActivity page = page();
        // The answer is JSON inside a JavaScript string literal, hence the escaped quotes in the
        // match.
        assertTrue(call(page, "getUserInfo", "").contains("\\\"status\\\":500"));
        login("13800000000");
        // The token is read after login, so the answer must carry the value the user data
        // singleton holds at that point.
        String token = vr.md.com.mdlibrary.UserDataManeger.getInstance().getUserToken();
        String answer = call(page, "getUserInfo", "");
        assertTrue(answer, answer.contains("\\\"userId\\\":\\\"1\\\"") && answer.contains(token));
    }

    @Test
    public void aBadJsonArgumentOpensNothingAndStillAnswers() {
        assertTrue(call(page(), "getURL", "not json").contains("_respond(\"js1\",\"android\")"));
        // Malformed JSON still produces the bridge reply, but no activity intent is recorded.
        assertNull(started());
    }

    @Test
    public void anH5LoginRequestReloadsThePageAfterLogin() throws Exception {
        RegulationsActivity page = page();
        call(page, "getURL", "{\"path\":\"reg_login\"}");
        // The login screen is built from the intent the H5 call started, so it carries the "html"
        // extra checked in getUrlRoutesToTheAppsScreens.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started()).setup().get();
        login.<android.widget.EditText>findViewById(R.id.et_phone).setText("13800000000");
        login.<android.widget.EditText>findViewById(R.id.et_password).setText("123456");
        login.login(null);
        BridgeWebView web = page.findViewById(R.id.webView);
        // The reload happens after an asynchronous login, hence the await; exactly one reload is
        // expected.
        await(() -> shadowOf(web).getReloadInvocations() == 1);
    }

    @Test
    public void h5PayAsksTheStandInForParametersAndLeavesTheOrderUnpaid() throws Exception {
        login("13800000000");
        // The order is inserted with status 1 before the page opens, and _created is stamped with
        // the current time.
        server.table("orders").add(new JsonParser().parse("{uid:900,orderNo:'H5PAY1',_kind:'activity',_userId:1,_activityId:2,status:1,price:99,"
                + "_created:" + System.currentTimeMillis() + "}").getAsJsonObject());
        RegulationsActivity page = page();
        call(page, "getPay", "{\"orderNo\":\"H5PAY1\",\"type\":\"alipay\"}");
        BridgeWebView web = page.findViewById(R.id.webView);
        // String.valueOf turns a null result into "null", so the poll works before any script has
        // been evaluated.
        await(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("payCallBackFn"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\\\"status\\\":\\\"error\\\""));
        // The status is still 1 after the payment callback reports an error.
        assertEquals(1, server.order("H5PAY1").get("status").getAsInt());
    }
}
