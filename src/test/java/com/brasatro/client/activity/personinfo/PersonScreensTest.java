package com.brasatro.client.activity.personinfo;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** What the tests of the me tab's screens share: a fresh stand-in each test, reaching screens as a user does, reading lists. */
abstract class PersonScreensTest extends BackendTest {

    static JsonObject json(String s) { return new JsonParser().parse(s).getAsJsonObject(); }

    /** The stand-in's answer to a GET made with this session token. */
    static JsonObject get(String token, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/" + path).openConnection();
        c.setRequestProperty("token", token);
        return json(new String(c.getInputStream().readAllBytes(), "UTF-8"));
    }

    /** The texts of these views, space-separated. */
    static String text(View v, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) b.append(b.length() > 0 ? " " : "").append(((TextView) v.findViewById(id)).getText());
        return b.toString();
    }

    static String text(Activity a, int... ids) { return text(a.getWindow().getDecorView(), ids); }

    /** The me tab of a new MainActivity, once the stand-in's answer has filled its header. */
    static MainActivity meTab(String phone, String id) throws Exception {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.brb_main_me).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> text(main, R.id.tv_id).equals(id));
        return main;
    }

    static <T extends Activity> T open(Activity from, View tapped, Class<T> screen) throws Exception {
        tapped.performClick();
        return next(from, screen);
    }

    /** The intent started for a screen class or an action, passing over others (such as permission requests). */
    static Intent started(Activity from, String what) throws Exception {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static void nothingOpened(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) assertNull(i.toString(), i.getComponent());
    }

    /** The rows a list shows, laid out on a phone screen. */
    static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    static void tap(RecyclerView list, int row) { rows(list).get(row).findViewById(R.id.ll_content).performClick(); }

    /** The texts of one view in each row, "|"-separated. */
    static String texts(RecyclerView list, int id) {
        StringBuilder b = new StringBuilder();
        for (View row : rows(list)) b.append(b.length() > 0 ? "|" : "").append(text(row, id));
        return b.toString();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static void choose() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_choose).performClick();
    }
}
