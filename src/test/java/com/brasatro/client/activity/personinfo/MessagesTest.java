/*
 * Drives the message centre the way a logged-in user would. Each test adds rows to the server's
 * messages table, opens the centre from the me tab, and finds a tab's list by the type argument of
 * its fragment. It then taps rows and checks which screen starts and which rows the server marks
 * read. Read flags are read straight from the server's table, so checks on them wait until the
 * app's requests have landed.
 */
package com.brasatro.client.activity.personinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.activity.order.rentorder.OrderRentDetailActivity;
import com.brasatro.client.activity.personinfo.message.MessageAllActivity;
import com.brasatro.client.activity.personinfo.message.MyMessageSettingDetailActivity;
import com.brasatro.client.activity.personinfo.wallet.PersonWalletActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre's system, activity and order tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends PersonScreensTest {

    /** Adds a made-up message for user 1 to the stand-in. */
    static void message(int uid, String cat, int type, String desc, int orderId) {
        // The row is built by formatting a JSON string, so a desc that contains a double quote or
        // a backslash would make the parse fail.
        server.table("messages").add(json(String.format("{\"uid\": %d, \"_userId\": 1, \"_cat\": \"%s\", \"type\": %d, \"desc\": \"%s\", "
                + "\"time\": \"2019-06-01 09:00:00\", \"read\": false, \"orderId\": %d}", uid, cat, type, desc, orderId)));
    }

    static boolean read(int uid) {
        // The first row with the given uid decides the result. A uid that appears twice hides the
        // later row.
        for (JsonObject m : server.table("messages")) if (m.get("uid").getAsInt() == uid) return m.get("read").getAsBoolean();
        throw new AssertionError("no message " + uid);
    }

    static MessageAllActivity centre() throws Exception {
        MainActivity main = meTab("13800000000", "19ID:1");
        return open(main, main.findViewById(R.id.ll_message), MessageAllActivity.class);
    }

    /** The list of the tab that shows this message type (1 activity, 2 order, 3 system). */
    static RecyclerView tab(MessageAllActivity centre, int type) {
        // Tabs are matched on their int type argument, not their position. Fragments with no
        // arguments are skipped, and getInt returns 0 for a missing key, which matches none of the
        // types 1 to 3.
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("type") == type) return f.getView().findViewById(R.id.rl_other);
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void systemMessagesListNewestFirstAndOpenMarkedRead() throws Exception {
        message(50, "system", 1, "今晚系统升级", 0);
        MessageAllActivity centre = centre();
        RecyclerView list = tab(centre, 3);
        // The list holds two rows: the one just added and one already in the table. The new row
        // comes first.
        await(() -> texts(list, R.id.tv_address).equals("今晚系统升级|欢迎加入车友俱乐部"));
        tap(list, 0);
        assertEquals("今晚系统升级", text(next(centre, MyMessageSettingDetailActivity.class), R.id.tv_content));
        // Opening row 0 marks only uid 50 as read, while message 1 stays unread, so the flag is
        // kept per message.
        await(() -> read(50));
        assertEquals(false, read(1));
    }

    @Test
    public void activityMessagesListNewestFirstAreAllMarkedReadAndOpenTheirActivity() throws Exception {
        message(70, "activity", 1, "年会回顾", 0);
        MessageAllActivity centre = centre();
        RecyclerView list = tab(centre, 1);
        // No tap comes before these checks, so loading the activity tab alone must mark both
        // messages read. Row 1 is the older activity, and its id extra is checked next.
        await(() -> read(2) && read(70) && texts(list, R.id.tv_address).equals("年会回顾|京郊自驾一日游开始报名"));
        tap(list, 1);
        assertEquals("2", started(centre, MeetingDetailActivity.class.getName()).getStringExtra("id"));
    }

    @Test
    public void orderMessagesListNewestFirstAndOpenTheirOrderOrTheWallet() throws Exception {
        message(60, "order", 2, "车主已接单", 7);
        message(61, "order", 7, "提现申请已提交", 0);
        MessageAllActivity centre = centre();
        RecyclerView list = tab(centre, 2);
        await(() -> texts(list, R.id.tv_address).equals("提现申请已提交|车主已接单"));
        // Row 0 is the type 7 message, which opens the wallet. Row 1 is the type 2 message with
        // orderId 7, which opens that order's detail with an id extra of 7.
        tap(list, 0);
        started(centre, PersonWalletActivity.class.getName());
        await(() -> read(61));
        tap(list, 1);
        assertEquals(7, started(centre, OrderRentDetailActivity.class.getName()).getIntExtra("id", 0));
        await(() -> read(60));
    }

    @Test
    public void loggedOutTheMessageCentreOpensLogin() throws Exception {
        // No login happens in this test, so the centre finishes during setup and starts the login
        // screen instead.
        MessageAllActivity centre = Robolectric.buildActivity(MessageAllActivity.class).setup().get();
        assertTrue(centre.isFinishing());
        started(centre, LoginActivity.class.getName());
    }
}
