package com.brasatro.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasatro.client.activity.account.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import stub.server.BackendServer;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

/**
 * Starts a fresh backend stand-in for each test and points the app's plain-http traffic at it through the JVM's
 * proxy setting, as the README's start does.
 */
public abstract class BackendTest {

    protected static BackendServer server;

    @Before
    public void startBackend() throws IOException {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * Screens of a finished test are never destroyed: its calls land before the looper is reset, and a new EventBus
     * keeps its screens from getting later tests' events.
     */
    @After
    public void forgetScreens() throws Exception {
        awaitCalls();
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        server.stop();
    }

    /** The next intent the activity started, past the platform's permission requests (they name their package), or null. */
    protected static Intent started(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getPackage() != null);
        return intent;
    }

    /** The next screen the activity starts, once it has started one: checked to be of the type, and built. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = started(from)) != null);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits until the app's calls have their answers, which then wait on the main looper. */
    protected static void awaitCalls() throws Exception {
        Field client = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(OkHttpClientManager.getInstance())).dispatcher();
        for (long end = System.currentTimeMillis() + 5000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    /** Opens the screen and leaves it before the stand-in answers, then lets the answers reach the destroyed screen. */
    protected static void leaveBeforeTheAnswers(Class<? extends Activity> type, Intent intent) throws Exception {
        synchronized (server) { // the stand-in answers once this is released
            Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        }
        awaitCalls();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: responses arrive on the main thread. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in as a user does, through LoginActivity's phone and password fields. */
    protected static void login(String phone) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.login(null);
        await(() -> phone.equals(UserDataManeger.getInstance().getUserInfo().getPhone()));
    }
}
