/*
 * Drives the circle screens end to end under Robolectric against the backend that `server`
 * exposes. Tests seed that backend's tables or call its API, click through screens the way a user
 * would, and then check both the UI and the rows the clicks wrote. Helpers open `MainActivity` on
 * a tab, find a shown fragment by class, lay out `RecyclerView` rows so their view holders exist,
 * and turn the app's last started intent into a built activity. `tab` replaces the shared `main`
 * field on each call. `lastStarted` drains the application's queue of started activities, so after
 * it runs, later checks see only screens opened since then.
 */
package com.brasatro.client.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.personinfo.MyDynamicActivity;
import com.brasatro.client.activity.themannear.PeopleNearbyFragement;
import com.brasatro.client.activity.personinfo.message.fragment.MessageListFragment;
import com.brasatro.client.activity.userinfolist.LikeFansFocusActivity;
import com.brasatro.client.activity.userinfolist.SearchActivity;
import com.brasatro.client.adapter.CircleChoiceListAdapter;
import com.brasatro.client.main.home19activity.CircleNewFragment;
import com.brasatro.client.model.Locations;
import com.brasatro.client.model.NineGridTestModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleTest extends BackendTest {

    /**
     * Phone logins used by `login` and `post`. Actions done as ME are stored as user id 1
     * (`_authorId`, `_autherId`, `follows(1, 2)`). The hot user whose profile carries id 2 is the
     * account whose settings OWNER changes in `garageVisibility`.
     */
    static final String ME = "13800000000";
    static final String OWNER = "13900000000";

    /**
     * Set by every `tab` call, so `fragment(main, ...)` always searches the most recently built
     * main screen.
     */
    MainActivity main;


    /** Opens the main screen on the given tab. */
    MainActivity tab(int id) {
        // `setup()` runs create, start and resume so the tab views exist before the click. Each
        // call builds a fresh activity.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(id).performClick();
        // Commits the fragment switch the click queued, so `fragment()` can find the new tab.
        // `idle()` then runs any work that the switch posted to the main looper.
        main.getSupportFragmentManager().executePendingTransactions();
        idle();
        return main;
    }

    /** Opens the circle tab and waits for the discovery feed. */
    FoundFragment feed() throws Exception {
        FoundFragment found = fragment(tab(R.id.brb_main_circle), FoundFragment.class);
        await(() -> posts(found).size() > 0);
        return found;
    }

    /**
     * Returns the first attached fragment that is an instance of `type`, subclasses included.
     * Throwing `AssertionError` makes the test fail with the class name instead of a later
     * NullPointerException.
     */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static List<NineGridTestModel> posts(FoundFragment feed) {
        // The cast assumes `dynamic` is backed by `CircleChoiceListAdapter`; any other adapter
        // fails here with ClassCastException.
        return ((CircleChoiceListAdapter) feed.dynamic.getAdapter()).getData();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list row, laid out. */
    static View row(RecyclerView list, int position) {
        // Measuring at exactly 1080 wide and at most 20000 high, then laying out at the measured
        // height, makes the list bind enough rows. A row that was never laid out has no view
        // holder, and the call below would then throw NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View postRow(FoundFragment feed, int trendId) {
        List<NineGridTestModel> posts = posts(feed);
        for (int i = 0; i < posts.size(); i++) {
            // Adapter position 0 of the feed is the header row (`hotUsers` clicks `tv_recommended`
            // there), so the post at data index i sits at position i + 1. For example, the first
            // post is row 1.
            if (posts.get(i).getUid() == trendId) return row(feed.dynamic, i + 1);
        }
        throw new AssertionError("post " + trendId + " not in the feed");
    }

    /** The last screen the app started (permission requests aside), or null. */
    static Intent lastStarted() {
        Intent last = null;
        // Keeps only intents that the package manager resolves to an activity. Each kept intent is
        // copied with an explicit class name so that `opened()` can load it by name. Because the
        // loop drains the queue, a second call returns null until a new screen starts.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            if (screen != null) last = new Intent(next).setClassName(screen.activityInfo.packageName, screen.activityInfo.name);
        }
        return last;
    }

    /** Builds the screen the app started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened() throws Exception {
        Intent intent = lastStarted();
        assertNotNull("no screen opened", intent);
        // The unchecked cast means a caller expecting the wrong activity type fails at its
        // assignment with ClassCastException. The original intent is passed on so the built screen
        // sees the same extras and data.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static JsonObject trend(Object uidOrContent) {
        for (JsonObject t : server.table("trends")) {
            // The argument's type picks the column: a String is matched against `content`,
            // anything else against `uid`, both compared as text. For example, `trend(1)` compares
            // each `uid` with "1". A null return is how `myPostsDeleteAndCancel` sees a deletion.
            if (t.get(uidOrContent instanceof String ? "content" : "uid").getAsString().equals("" + uidOrContent)) return t;
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A POST to the backend stand-in as the given user, for state a test starts from. */
    static void post(String phone, String pathAndQuery) throws IOException {
        // The `token` header from `server.sessionFor(phone)` makes the request run as that user.
        // `getInputStream()` sends the request and throws IOException on an error status. The
        // response body is discarded.
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.service.example/" + pathAndQuery).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", server.sessionFor(phone));
        c.getInputStream().close();
    }


    @Test
    public void postWithPhotosAndVisibility() throws Exception {
        login(ME);
        FoundFragment feed = feed();
        // The `rl_message` button in `CircleNewFragment` opens the post editor.
        fragment(main, CircleNewFragment.class).getView().findViewById(R.id.rl_message).performClick();
        CircleLaunchEditActivity edit = opened();

        // Chooses friends-only visibility and confirms it. The editor is then reopened and
        // confirmed with no choice, which must keep the earlier label.
        edit.findViewById(R.id.allow_people).performClick();
        View visibility = edit.takePhotoPopWin.getContentView();
        visibility.findViewById(R.id.tv_friend).performClick();
        visibility.findViewById(R.id.tv_title).performClick();
        idle();
        assertEquals("(好友可见)", text(edit, R.id.tv_permissions));
        edit.findViewById(R.id.allow_people).performClick();
        edit.takePhotoPopWin.getContentView().findViewById(R.id.tv_title).performClick();
        idle();
        assertEquals("(好友可见)", text(edit, R.id.tv_permissions));

        GridView grid = edit.findViewById(R.id.gridView);
        // Grid cell 0 opens the photo source dialog. With camera permission not yet granted,
        // choosing to take a photo asks for permissions with request code 0 instead of starting
        // the camera.
        grid.performItemClick(null, 0, 0);
        edit.dialog.getContentView().findViewById(R.id.ll_take).performClick();
        assertEquals(0, shadowOf(edit).getLastRequestedPermission().requestCode);
        grid.performItemClick(null, 0, 0);
        edit.dialog.getContentView().findViewById(R.id.ll_choose).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Two photos come back in one `ClipData`. The grid then holds 3 cells, and cell 2 is
        // clicked later to reach the photo dialog again.
        ClipData photos = ClipData.newRawUri("", photo("a"));
        photos.addItem(new ClipData.Item(photo("b")));
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(3, grid.getAdapter().getCount());
        // With the permissions granted, taking a photo now starts an activity for a result.
        // Cancelling that result must leave the grid at 3 cells.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        grid.performItemClick(null, 2, 0);
        edit.dialog.getContentView().findViewById(R.id.ll_take).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, grid.getAdapter().getCount());
        edit.findViewById(R.id.addss_location).performClick();
        Locations place = new Locations("国贸大厦", "建国门外大街1号", true, 116.4599, 39.9087, "110105", "朝阳区", "北京市");
        // The place picker's result is returned under the `searchResult` extra. Its latitude is
        // checked later on the stored post.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("searchResult", place));

        // Publishing with empty text is refused with a toast before anything is sent.
        edit.findViewById(R.id.tv_title).performClick();
        assertEquals("说点什么吧", toast());
        ((EditText) edit.findViewById(R.id.et_circle_launch_content)).setText("新车提回来了");
        edit.findViewById(R.id.tv_title).performClick();
        await(edit::isFinishing);
        assertEquals("发布成功", toast());

        JsonObject post = trend("新车提回来了");
        // Checks what the server stored: the author is user 1, `_browsable` is "1" for the
        // friends-only choice made above, the latitude comes from the picked place, and both
        // images were uploaded as files.
        assertEquals(1, post.get("_authorId").getAsInt());
        assertEquals("1", post.get("_browsable").getAsString());
        assertEquals("39.9087", post.get("_lat").getAsString());
        assertEquals(2, post.getAsJsonArray("_images").size());
        assertNotNull(server.file(post.getAsJsonArray("_images").get(0).getAsString()));
        // The feed that was opened before the editor shows the new post first.
        await(() -> posts(feed).get(0).getContent().equals("新车提回来了"));
    }

    static Uri photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(("\u0089PNG photo " + name).getBytes("ISO-8859-1"));
        }
        return Uri.fromFile(f);
    }

    @Test
    public void repostFromTheFeed() throws Exception {
        login(ME);
        FoundFragment feed = feed();
        // The forward button on post 1 opens the share dialog, and `onesitelayout` reposts inside
        // the app through the same editor.
        postRow(feed, 1).findViewById(R.id.ll_forwarding_common).performClick();
        feed.inviteAndShareFriendsDialog.getContentView().findViewById(R.id.onesitelayout).performClick();
        CircleLaunchEditActivity edit = opened();
        ((EditText) edit.findViewById(R.id.et_circle_launch_content)).setText("转给大家看看");
        edit.findViewById(R.id.tv_title).performClick();
        await(edit::isFinishing);

        JsonObject repost = trend("转给大家看看");
        // A repost is stored with type "4" and points at the original post through
        // `_formerTrendId`. The original's `forwardCount` rises from 0 to 1.
        assertEquals("4", repost.get("type").getAsString());
        assertEquals(1, repost.get("_formerTrendId").getAsInt());
        assertEquals(1, trend(1).get("forwardCount").getAsInt());
        await(() -> posts(feed).get(0).getTrendForwardResult() != null);
    }

    @Test
    public void feedLikeAndComment() throws Exception {
        login(ME);
        FoundFragment feed = feed();
        postRow(feed, 1).findViewById(R.id.ll_give_up).performClick();
        assertEquals("点赞成功", toast());
        // `_likes` holds user ids as strings, so user 1's like appears in the array as "1".
        await(() -> trend(1).getAsJsonArray("_likes").toString().contains("\"1\""));

        postRow(feed, 1).findViewById(R.id.ll_circle_common).performClick();
        View pop = feed.commentsPopwin.getContentView();
        // Lets the comment popup's requests finish before sending, so the empty-text check is not
        // mixed up with loading.
        awaitCalls();
        pop.findViewById(R.id.sendbtn).performClick();
        assertEquals("请输入评论内容", toast());
        ((EditText) pop.findViewById(R.id.et_common_content)).setText("好车，周末一起兜风");
        pop.findViewById(R.id.sendbtn).performClick();
        await(() -> "回复成功".equals(toast()));
        // The newest comment is the last row of the table. `_bizId` ties it to post 1 and
        // `_autherId` to user 1.
        JsonObject comment = server.table("comments").get(server.table("comments").size() - 1);
        assertEquals("好车，周末一起兜风", comment.get("content").getAsString());
        assertEquals(1, comment.get("_bizId").getAsInt());
        assertEquals(1, comment.get("_autherId").getAsInt());
        await(() -> !((TextView) pop.findViewById(R.id.pl_num)).getText().toString().equals("0"));
    }

    /** The post's author opens the comment message and answers the commenter. */
    @Test
    public void postDetailWithAReply() throws Exception {
        // Seeds, as ME, a top-level comment (`replyUid=-1`) on post 1. This gives OWNER a comment
        // message to open.
        post(ME, "trend/comment/v2?type=0&bizId=1&replyUid=-1&content=%E8%BD%A6%E4%B8%8D%E9%94%99");
        login(OWNER);
        tab(R.id.brb_main_me).findViewById(R.id.ll_message).performClick();
        FragmentActivity messages = opened();
        MessageListFragment system = fragment(messages, MessageListFragment.class);
        RecyclerView list = system.getView().findViewById(R.id.rl_other);
        await(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).findViewById(R.id.ll_content).performClick();
        CommentDetailActivity detail = opened();
        RecyclerView comments = detail.findViewById(R.id.listview_content);
        await(() -> comments.getAdapter().getItemCount() > 2);

        EditText box = detail.findViewById(R.id.et_common_content);
        ViewGroup bar = (ViewGroup) box.getParent();
        // The send button has no id lookup here; it is found as the last child of the input box's
        // parent.
        View send = bar.getChildAt(bar.getChildCount() - 1);
        send.performClick();
        assertEquals("请输入评论内容", toast());
        int count = comments.getAdapter().getItemCount();
        // Tapping the last comment makes it the reply target, which the hint shows with the
        // commenter's name.
        row(comments, count - 1).findViewById(R.id.tv_item_mate_details_comment_content).performClick();
        assertEquals("回复测试用户:", box.getHint().toString());
        box.setText("谢谢，有空一起");
        send.performClick();
        await(() -> "回复成功".equals(toast()));
        JsonObject reply = server.table("comments").get(server.table("comments").size() - 1);
        assertEquals("谢谢，有空一起", reply.get("content").getAsString());
        assertEquals(1, reply.get("_replyId").getAsInt());
        // The detail list shows the new reply straight away, one row more than before.
        assertEquals(count + 1, comments.getAdapter().getItemCount());
        int sent = server.table("comments").size();
        box.setText("大家周末见");
        send.performClick();
        await(() -> server.table("comments").size() == sent + 1);
        // A message sent without tapping a comment first is stored with `_replyId` -1, so the
        // reply target does not carry over after a send.
        assertEquals(-1, server.table("comments").get(sent).get("_replyId").getAsInt());
    }

    @Test
    public void myPostsDeleteAndCancel() throws Exception {
        // Seeds post 900, owned by user 1, directly in the table so the test does not depend on
        // the editor.
        server.table("trends").add(new JsonParser().parse("{\"uid\":900,\"_authorId\":1,\"type\":\"1\",\"content\":\"要删掉的动态\","
                + "\"_images\":[],\"time\":\"2019-06-01 10:00:00\",\"location\":\"\",\"_browsable\":\"0\",\"_likes\":[],"
                + "\"forwardCount\":0}").getAsJsonObject());
        login(ME);
        tab(R.id.brb_main_me).findViewById(R.id.tv_person_4).performClick();
        MyDynamicActivity mine = opened();
        RecyclerView list = mine.findViewById(R.id.dynamic);
        CircleChoiceListAdapter adapter = (CircleChoiceListAdapter) list.getAdapter();
        await(() -> adapter.getData().size() > 0);
        int at = 0;
        while (adapter.getData().get(at).getUid() != 900) at++;

        row(list, at).findViewById(R.id.tv_delete).performClick();
        // The negative button cancels, so the post must survive.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(trend(900));

        row(list, at).findViewById(R.id.tv_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog offers its choice as list items, and item 0 deletes. The test waits
        // for the row to disappear on both the server and the adapter.
        shadowOf(confirm).clickOnItem(0);
        await(() -> trend(900) == null);
        await(() -> adapter.getData().stream().noneMatch(p -> p.getUid() == 900));
    }


    /** The other user's profile, opened from the hot users strip on top of the feed. */
    ACircleInfoActivity ownersProfile() throws Exception {
        FoundFragment feed = feed();
        // The first row of the hot users strip must be the other user, whose profile the rest of
        // the flow uses.
        await(() -> feed.recommendedrv.getAdapter().getItemCount() > 0);
        View hot = row(feed.recommendedrv, 0);
        assertEquals("车主老王", ((TextView) hot.findViewById(R.id.recomme_name)).getText().toString());
        hot.findViewById(R.id.list_info).performClick();
        ACircleInfoActivity profile = opened();
        await(() -> text(profile, R.id.tv_nickname).equals("车主老王"));
        return profile;
    }

    static String startedScreen() {
        Intent intent = lastStarted();
        // Null when no resolvable screen has started since the last drain of `lastStarted`.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static boolean follows(int from, int to) {
        // True when the follows table has a row going from user `from` to user `to`.
        return server.table("follows").stream().anyMatch(f -> f.get("from").getAsInt() == from && f.get("to").getAsInt() == to);
    }

    static String firstName(Activity list) throws Exception {
        // The user list screens (`LikeFansFocusActivity`, `SearchActivity`) share the
        // `swipe_target` list and `tv_nick_name` row id, so one helper reads the first name on any
        // of them.
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 0);
        return ((TextView) row(rows, 0).findViewById(R.id.tv_nick_name)).getText().toString();
    }

    @Test
    public void hotUsers() throws Exception {
        login(ME);
        FoundFragment feed = feed();
        // Row 0 of the feed is the header that holds the link to the hot users list.
        row(feed.dynamic, 0).findViewById(R.id.tv_recommended).performClick();
        LikeFansFocusActivity hot = opened();
        assertEquals("热门用户", text(hot, R.id.title_name));
        assertEquals("车主老王", firstName(hot));
    }

    @Test
    public void anotherUsersProfileFollowFansPostsAndGarage() throws Exception {
        login(ME);
        ACircleInfoActivity profile = ownersProfile();
        // Before ME follows back, the button shows that the other user already follows ME. The
        // profile's post and garage tabs hold 2 and 3 items.
        assertEquals("对方已关注", text(profile, R.id.focus_btn));
        await(() -> profile.taCircleFragment.dynamic.getAdapter().getItemCount() == 2
                && profile.taTheGarageFragment.dynamic.getAdapter().getItemCount() == 3);

        profile.findViewById(R.id.layout_focus).performClick();
        LikeFansFocusActivity following = opened();
        assertEquals("ta的关注", text(following, R.id.title_name));
        assertEquals("测试用户", firstName(following));

        // With zero fans, tapping the fans count opens nothing.
        profile.findViewById(R.id.layout_fans).performClick();
        assertNull(startedScreen());
        profile.findViewById(R.id.focus_btn).performClick();
        await(() -> text(profile, R.id.focus_btn).equals("互相关注"));
        assertTrue(follows(1, 2));
        // A fresh profile built from the same intent reloads the counts, so the new follower shows
        // as 1 fan. The fans list can then be opened.
        ACircleInfoActivity again = Robolectric.buildActivity(ACircleInfoActivity.class, profile.getIntent()).setup().get();
        await(() -> text(again, R.id.fans_num).trim().equals("1"));
        again.findViewById(R.id.layout_fans).performClick();
        LikeFansFocusActivity fans = opened();
        assertEquals("ta的粉丝", text(fans, R.id.title_name));
        assertEquals("测试用户", firstName(fans));

        // A second tap unfollows. The button reverts, and the row from 1 to 2 is gone.
        profile.findViewById(R.id.focus_btn).performClick();
        await(() -> text(profile, R.id.focus_btn).equals("对方已关注"));
        assertFalse(follows(1, 2));
    }

    @Test
    public void searchUsers() throws Exception {
        login(ME);
        tab(R.id.brb_main_circle).findViewById(R.id.ll_search).performClick();
        SearchActivity search = opened();
        ((EditText) search.findViewById(R.id.et_content)).setText("老王");
        assertEquals("车主老王", firstName(search));
        // Tapping a result's avatar opens that user's profile with `each_uid` set to "2".
        row(search.findViewById(R.id.swipe_target), 0).findViewById(R.id.hospital_icon).performClick();
        assertEquals("2", lastStarted().getStringExtra("each_uid"));

        ((EditText) search.findViewById(R.id.et_content)).setText("查无此人");
        // A query with no match shows the `wutv` empty text.
        await(() -> search.findViewById(R.id.wutv).getVisibility() == View.VISIBLE);
        assertEquals("没有找到相关车友", text(search, R.id.wutv));
    }

    @Test
    public void garageVisibility() throws Exception {
        login(OWNER);
        tab(R.id.brb_main_circle).findViewById(R.id.my_imghead).performClick();
        // The first opening of OWNER's own profile goes to `leaveBeforeTheAnswers`. The second
        // opening is built and used.
        leaveBeforeTheAnswers(CircleInfoActivity.class, lastStarted());
        tab(R.id.brb_main_circle).findViewById(R.id.my_imghead).performClick();
        CircleInfoActivity mine = opened();
        mine.findViewById(R.id.setting).performClick();
        View choices = mine.PermissionsPopWin.getContentView();
        // Choosing `tv_mecar` and confirming stores `_garage` as "2" for OWNER. When ME opens
        // OWNER's profile afterwards, the garage tab shows the only-me message instead of cars.
        choices.findViewById(R.id.tv_mecar).performClick();
        choices.findViewById(R.id.tvcar_title).performClick();
        await(() -> !mine.PermissionsPopWin.isShowing());
        assertEquals("2", server.user(OWNER).get("_garage").getAsString());
        login(ME);
        ACircleInfoActivity theirs = ownersProfile();
        await(() -> theirs.taTheGarageFragment != null && ((TextView) theirs.taTheGarageFragment.getView()
                .findViewById(R.id.tv_msginfo)).getText().toString().equals("仅自己可见"));
    }

    @Test
    public void chatAndConversationListReachTheIm() throws Exception {
        // Before login, the message list button sends the user to `LoginActivity`. After login,
        // the same button starts no new activity.
        tab(R.id.brb_main_circle).findViewById(R.id.messagelist).performClick();
        assertEquals(LoginActivity.class.getName(), startedScreen());

        login(ME);
        tab(R.id.brb_main_circle).findViewById(R.id.messagelist).performClick();
        assertNull(startedScreen());
        ACircleInfoActivity profile = ownersProfile();
        profile.findViewById(R.id.meaagaeinfo).performClick();
        ConversationActivity chat = opened();
        // The chat is opened with a Uri whose `targetId` query parameter is the other user's id,
        // 2.
        assertEquals("2", chat.getIntent().getData().getQueryParameter("targetId"));
        assertEquals("车主老王", text(chat, R.id.title_name));
    }

    /** The position comes from the platform's LocationManager through the AMap location stand-in. */
    @Test
    public void nearbyPeopleAndTurningVisibilityOff() throws Exception {
        // A GPS fix is made the platform's last known location before login, so the nearby
        // screen's location lookup returns it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        LocationManager platform = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(platform).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(platform).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        login(ME);
        tab(R.id.brb_main_circle).findViewById(R.id.fj_btn).performClick();
        idle();
        View nearby = fragment(main, PeopleNearbyFragement.class).getView();
        RecyclerView people = nearby.findViewById(R.id.swipe_target);
        await(() -> people.getAdapter().getItemCount() > 0);
        // The app uploads the user's latitude, 39.9, to the server before listing people.
        assertEquals(39.9, server.user(ME).get("_lat").getAsDouble(), 1e-9);
        View first = row(people, 0);
        assertEquals("车主老王", ((TextView) first.findViewById(R.id.tv_crcle_name)).getText().toString());
        assertEquals("1112米", ((TextView) first.findViewById(R.id.tv_distance)).getText().toString());

        // Opening the map while the visibility box is unchecked only shows a toast.
        nearby.findViewById(R.id.ll_dismap).performClick();
        assertEquals("请开启可见", toast());
        CheckBox visible = nearby.findViewById(R.id.checkbox);
        visible.setChecked(true);
        // Checking the box sets `_nearby` to true on the server, and unchecking sets it to false.
        // The people list stays visible after it is turned off.
        await(() -> server.user(ME).has("_nearby") && server.user(ME).get("_nearby").getAsBoolean());
        visible.setChecked(false);
        await(() -> !server.user(ME).get("_nearby").getAsBoolean());
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.RList).getVisibility());
    }
}
