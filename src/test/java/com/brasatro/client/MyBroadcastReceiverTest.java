/*
 * Checks that a request rejected as an expired session logs the user out: the login flag is
 * cleared, the token is emptied and LoginActivity is started. The test first stores a logged-in
 * flag and a token, then asks for the message count and waits for the request's error callback.
 */
package com.brasatro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MessageNumResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager.ResultCallback;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

@RunWith(RobolectricTestRunner.class)
public class MyBroadcastReceiverTest extends BackendTest {

    /**
     * This is set by the callback's onError and polled by await, which also runs the main looper.
     */
    private Exception error;

    @Test
    public void anExpiredSessionLogsOutAndOpensLogin() throws Exception {
        MySharedpreferences.putBoolean("isLogin", true);
        // The test expects a request sent with this token to fail as an expired session.
        UserDataManeger.getInstance().saveUserToken("expired-session");
        PersonRequest.requestMessageNum(new ResultCallback<MessageNumResponse>() {
            @Override
            public void onError(Exception e) {
                error = e;
            }

            @Override
            public void onResponse(MessageNumResponse response) {
            }
        });
        await(() -> error != null);
        // One more idle lets main-thread work queued after the error callback run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MySharedpreferences.getBoolean("isLogin"));
        assertEquals("", UserDataManeger.getInstance().getUserToken());
        // The login screen is started from the application, not an activity, so the application's
        // shadow holds the intent.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
