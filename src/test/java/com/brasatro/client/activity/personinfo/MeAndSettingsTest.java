/*
 * Robolectric tests for the Me tab and the screens reached from it, driven through helpers of
 * PersonScreensTest. meTab gives a MainActivity showing the Me tab for a phone, and open taps a
 * view and yields the screen of the given class. text, texts, tap and choose read or drive views.
 * Data is seeded straight into server's tables before a screen loads. Results are read back from
 * those tables, from server's stored files and from toasts. Several tests wait on background calls
 * with awaitCalls and then idle the main looper, where the answers are handled.
 */
package com.brasatro.client.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.activity.personinfo.collection.CollectionAllActivity;
import com.brasatro.client.activity.personinfo.collection.fragment.CollectionHotListFragment;
import com.brasatro.client.activity.personinfo.setting.AboutOurActivity;
import com.brasatro.client.activity.personinfo.setting.FeedBackActivity;
import com.brasatro.client.activity.personinfo.setting.VersionAllActivity;
import com.brasatro.client.myview.photopicker.PhotoPickerActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/** The me tab, favourites, settings (about, feedback, version notes, cache, log out) and customer service. */
@RunWith(RobolectricTestRunner.class)
public class MeAndSettingsTest extends PersonScreensTest {

    /**
     * Opens settings as user 13800000000 through the Me tab's ll_setting entry.
     */
    static PersonSettingActivity settings() throws Exception {
        MainActivity main = meTab("13800000000", "19ID:1");
        return open(main, main.findViewById(R.id.ll_setting), PersonSettingActivity.class);
    }

    @Test
    public void meTabShowsTheHeaderAndTheMerchantEntryOnlyToAMerchant() throws Exception {
        MainActivity main = meTab("13800000000", "19ID:1");
        // Integral 500 marks that the header has loaded; text with two ids joins both labels with
        // a space, as the expected strings show.
        await(() -> text(main, R.id.my_integral).equals("500"));
        assertEquals("测试用户 普通用户", text(main, R.id.tv_name, R.id.tv_member_name));
        // merchants_zx stays gone for the ordinary user and is visible for 13900000000.
        assertEquals(View.GONE, main.findViewById(R.id.merchants_zx).getVisibility());

        MainActivity merchant = meTab("13900000000", "会员ID:VIP00002");
        await(() -> text(merchant, R.id.my_integral).equals("2000"));
        assertEquals("车主老王 白金会员", text(merchant, R.id.tv_name, R.id.tv_member_name));
        assertEquals(View.VISIBLE, merchant.findViewById(R.id.merchants_zx).getVisibility());
    }

    @Test
    public void favouritesOpenTheirItemsAndASwipeDeleteLeavesTheStandInsList() throws Exception {
        // Each entry closes the _type string itself and adds _objId, so the first builds
        // {"_userId": 1, "_type": "news", "_objId": 1}; four favourites result, two news and two
        // activities, all for user 1.
        for (String c : new String[]{"news\", \"_objId\": 1", "news\", \"_objId\": 2", "activity\", \"_objId\": 1", "activity\", \"_objId\": 2"}) {
            server.table("collects").add(json("{\"_userId\": 1, \"_type\": \"" + c + "}"));
        }
        MainActivity main = meTab("13800000000", "19ID:1");
        CollectionAllActivity favourites = open(main, main.findViewById(R.id.tv_person_3), CollectionAllActivity.class);
        List<Fragment> tabs = favourites.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof CollectionHotListFragment);
        RecyclerView news = tabs.get(0).getView().findViewById(R.id.recyclerview), activities = tabs.get(1).getView().findViewById(R.id.recyclerview);
        // texts joins the titles of a list's rows with |; the wait ends once both news titles show
        // and the activity list is not empty.
        await(() -> texts(news, R.id.tv_title).equals("夏季用车保养指南|新车速递：全新A6L上市") && !texts(activities, R.id.tv_title).isEmpty());
        tap(news, 0);
        // The first row of each list is object 2, so tapping it starts the detail screen with id
        // "2".
        assertEquals("2", started(favourites, HotDetailActivity.class.getName()).getStringExtra("id"));
        tap(activities, 0);
        assertEquals("2", started(favourites, MeetingDetailActivity.class.getName()).getStringExtra("id"));

        swipeDelete(news);
        swipeDelete(activities);
        for (int answers = 0; answers < 2; answers++) { // the deletes', then the reloads'
            awaitCalls();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One favourite was swiped off each list, leaving 2 of the 4 records, and each list now
        // shows only its other item.
        assertEquals(2, server.table("collects").size());
        assertEquals("新车速递：全新A6L上市", texts(news, R.id.tv_title));
        assertEquals("车友会年会", texts(activities, R.id.tv_title));
    }

    @Test
    public void leavingFavouritesBeforeTheListsComeIsNoCrash() throws Exception {
        login("13800000000");
        // The favourites screen is started with a null Intent and left before its lists arrive;
        // the test passes if nothing throws.
        leaveBeforeTheAnswers(CollectionAllActivity.class, null);
    }

    /** Swipes the first row to the left and taps its delete button. */
    static void swipeDelete(RecyclerView list) {
        View row = rows(list).get(0);
        long t = SystemClock.uptimeMillis();
        // x runs 1000, 750, 500, 250, 0: a down at 1000, moves at 750, 500 and 250, and an up at
        // 0, timed t to t + 1000 in 250 ms steps and kept 20 px below the row's top, a leftward
        // drag across the row.
        for (int x = 1000; x >= 0; x -= 250) {
            int action = x == 1000 ? MotionEvent.ACTION_DOWN : x > 0 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 - x, action, x, row.getTop() + 20, 0));
        }
        ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
    }

    @Test
    public void aboutShowsTheVersionAndTheServicePhone() throws Exception {
        PersonSettingActivity settings = settings();
        AboutOurActivity about = open(settings, settings.findViewById(R.id.tv_about), AboutOurActivity.class);
        // The phone label arriving marks that the about data has loaded.
        await(() -> text(about, R.id.tv_phone).equals("400-000-0000"));
        assertEquals("2.0.3 service@carclub.example", text(about, R.id.tv_cache, R.id.tv_emil));
    }

    @Test
    public void feedbackWithAChosenTypeAndTwoPhotosReachesTheStandIn() throws Exception {
        PersonSettingActivity settings = settings();
        FeedBackActivity feedback = open(settings, settings.findViewById(R.id.tv_feedback), FeedBackActivity.class);
        feedback.feedBack(null);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // The first open may come before the feedback types; the await reopens the picker until
        // its wheel reaches max value 2.
        await(() -> { feedback.feedBack(null); return wheel.getMaxValue() == 2; }); // reopened until the types have come
        // Wheel index 1 gives the label checked below, and the same choice goes out as type 2.
        wheel.setValue(1);
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("程序错误", text(feedback, R.id.tv_address));

        GridView grid = feedback.findViewById(R.id.gridView);
        // Tapping cell 0 and confirming through choose starts the photo picker, whose Intent is
        // then answered with two freshly written files.
        grid.performItemClick(null, 0, 0);
        choose();
        Intent pick = started(feedback, PhotoPickerActivity.class.getName());
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File f = new File(feedback.getFilesDir(), name);
            Files.write(f.toPath(), ("photo " + name).getBytes());
            paths.add(f.getPath());
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        // Three cells: the two chosen photos and one more.
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) feedback.findViewById(R.id.et_comment)).setText("地图加载太慢");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
        feedback.ok(null);
        await(() -> !server.table("feedback").isEmpty());
        JsonObject sent = server.table("feedback").get(0);
        // Content, type, contact and image count are checked in one string; the first stored image
        // must hold the bytes written for a.png.
        assertEquals("地图加载太慢 2 13800000000 2", sent.get("content").getAsString() + " " + sent.get("type") + " "
                + sent.get("contact").getAsString() + " " + sent.getAsJsonArray("images").size());
        assertEquals("photo a.png", new String(server.file(sent.getAsJsonArray("images").get(0).getAsString())));
        await(feedback::isFinishing);
    }

    @Test
    public void feedbackIsRefusedWithoutTextTypeOrContact() throws Exception {
        login("13800000000");
        // With feedbackTypes empty the picker has nothing to choose, so tv_finish leaves the type
        // label empty.
        server.table("feedbackTypes").clear();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        awaitCalls();
        feedback.feedBack(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick(); // no type to pick
        assertEquals("", text(feedback, R.id.tv_address));
        // Each ok is refused with the toast for the first missing field, in the order content,
        // type, contact; each step fills one field and the next toast appears.
        feedback.ok(null);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_comment)).setText("地图加载太慢");
        feedback.ok(null);
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        ((TextView) feedback.findViewById(R.id.tv_address)).setText("功能建议");
        feedback.ok(null);
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        awaitCalls();
        // awaitCalls lets any call the refused submits made finish before the check that no
        // feedback was stored.
        assertTrue(server.table("feedback").isEmpty());
    }

    int upTokens() throws Exception {
        // upTokens is declared two classes above server's runtime class, and getDeclaredField sees
        // only fields a class declares itself, so the lookup starts at that exact ancestor;
        // setAccessible allows the read.
        Field tokens = server.getClass().getSuperclass().getSuperclass().getDeclaredField("upTokens");
        tokens.setAccessible(true);
        // The set's size is read while holding server's monitor.
        synchronized (server) {
            return ((Set<?>) tokens.get(server)).size();
        }
    }

    @Test
    public void aPhotoGoneBeforeSendingIsTriedFourTimesOnly() throws Exception {
        login("13800000000");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((GridView) feedback.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        choose();
        // The photo exists when picked and is deleted before ok, so its upload cannot read the
        // file.
        File gone = new File(feedback.getFilesDir(), "gone.png");
        Files.write(gone.toPath(), "photo".getBytes());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(gone.getPath());
        shadowOf(feedback).receiveResult(started(feedback, PhotoPickerActivity.class.getName()), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        gone.delete();
        ((EditText) feedback.findViewById(R.id.et_comment)).setText("地图加载太慢");
        ((TextView) feedback.findViewById(R.id.tv_address)).setText("功能建议");
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
        feedback.ok(null);
        // After the fourth token the test keeps polling for 25 rounds of calls, 20 ms sleeps and
        // looper idling, so a fifth attempt would show before the exact count of 4 is checked.
        await(() -> upTokens() >= 4);
        for (int i = 0; i < 25; i++) {
            awaitCalls();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, upTokens());
        // No feedback record is created once the upload attempts stop.
        assertTrue(server.table("feedback").isEmpty());
    }

    @Test
    public void versionNotesListTheNewestFirst() throws Exception {
        // Adds a 2.0 entry beside the 1.0 one the list also shows; 2.0 must come first in both
        // titles and contents.
        server.table("versions").add(json("{\"title\": \"2.0\", \"desc\": \"新增钱包\", \"time\": \"2019-09-01\", \"versionCode\": 2, \"os\": \"android\"}"));
        PersonSettingActivity settings = settings();
        RecyclerView list = open(settings, settings.findViewById(R.id.tv_version), VersionAllActivity.class).findViewById(R.id.rl_other);
        await(() -> texts(list, R.id.tv_title).equals("2.0|1.0"));
        assertEquals("新增钱包|首个版本", texts(list, R.id.tv_content));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        PersonSettingActivity settings = settings();
        // Seeds a file in a subfolder of the cache dir; the check below is that the images folder
        // itself is gone, not only the file.
        File cached = new File(settings.getCacheDir(), "images/old.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        settings.findViewById(R.id.tv_cache_clear).performClick();
        choose();
        await(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.getParentFile().exists());
    }

    @Test
    public void logOutEndsTheSessionOnTheStandIn() throws Exception {
        PersonSettingActivity settings = settings();
        String token = UserDataManeger.getInstance().getUserToken();
        // The same token answers 200 before logout and -200 after it, so the session ended on
        // server and not only in the app, where isLogin turns false.
        assertEquals(200, get(token, "user/detail").get("status").getAsInt());
        settings.findViewById(R.id.tv_logout).performClick();
        await(settings::isFinishing);
        assertFalse(MySharedpreferences.getBoolean("isLogin"));
        assertEquals(-200, get(token, "user/detail").get("status").getAsInt());
    }

    @Test
    public void customerServiceGreetsTheUserAndListsTheHelpTopics() throws Exception {
        MainActivity main = meTab("13800000000", "19ID:1");
        PersonServiceActivity service = open(main, main.findViewById(R.id.tv_other_1), PersonServiceActivity.class);
        // The greeting joins the id text passed to meTab and the user's name.
        assertEquals("您好，19ID:1-测试用户", text(service, R.id.tv_user));
        RecyclerView topics = service.findViewById(R.id.rv_help);
        // The help list must show exactly one topic.
        await(() -> texts(topics, R.id.tv_item).equals("租车与订单常见问题"));
    }
}
