/*
 * Calls LoginRequest.login against BackendTest's fake server and records which callback answered;
 * await blocks until one of them has. The right password must yield a token, the phone and uid 1,
 * and a wrong one must reach onError with no response.
 */
package com.brasatro.client.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brasatro.client.BackendTest;
import com.brasatro.client.network.response.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest extends BackendTest {

    /**
     * Written by the callback; JUnit makes a fresh instance per test, so these start as null and
     * false.
     */
    private LoginResponse response;
    private Exception error;
    private boolean answered;

    private void login(String phone, String password) throws Exception {
        LoginRequest.login(phone, password, new ResultCallback<LoginResponse>() {
            @Override
            public void onError(Exception e) {
                error = e;
                answered = true;
            }

            @Override
            public void onResponse(LoginResponse r) {
                response = r;
                answered = true;
            }
        });
        // Either callback sets answered, so this returns on both success and failure.
        await(() -> answered);
    }

    @Test
    public void registeredUserLogsInWithTheRightPassword() throws Exception {
        login("13800000000", "123456");
        assertNotNull(response.getData().getToken());
        assertEquals("13800000000", response.getData().getPhone());
        assertEquals(1, response.getData().getUid());
    }

    @Test
    public void wrongPasswordReachesOnError() throws Exception {
        login("13800000000", "654321");
        assertNotNull(error);
        assertEquals(null, response);
    }
}
