/*
 * Covers the membership centre, its introduction, the three-step application and the payment.
 * Public static helpers for taking photos and working pickers are used by the tests here and can
 * be imported by others. The camera helper answers a capture intent by writing the file named in
 * its EXTRA_OUTPUT extra and returning RESULT_OK. That is what lets the application forms fill
 * their photo slots. The tests check both sides: what the centre shows for each membership status,
 * and the server's user and application rows after the app's requests.
 */
package com.brasatro.client.activity.personinfo.member;

import static com.brasatro.client.activity.order.MyOrdersTest.call;
import static com.brasatro.client.activity.order.MyOrdersTest.fromMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.brasatro.client.BackendTest;
import com.brasatro.client.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MemberTest extends BackendTest {

    /** Takes a photo as the camera does: writes the file that the capture asks for and answers OK. */
    public static void camera(Activity a) throws Exception {
        // The started intent must be a capture that carries an EXTRA_OUTPUT URI. Otherwise getting
        // the path fails with a null pointer.
        Intent capture = started(a);
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The target directory may not exist yet, so it is created before the file is written.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "a made-up photo".getBytes());
        // The data intent is null, as for a camera that writes to EXTRA_OUTPUT and returns
        // nothing.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
    }

    /** Takes a photo through the photo-choice popup's camera entry. */
    public static void photo(Activity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_take).performClick();
        camera(a);
    }

    /** Opens a picker once its data has loaded (a toast asks to wait before). */
    public static void openWhenLoaded(Runnable open) throws Exception {
        // Each try runs the open again, so the runnable must be safe to repeat. A dialog that is
        // still showing from an earlier step would also end the wait.
        await(() -> {
            open.run();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
    }

    public static void set(Activity a, int id, String value) { ((EditText) a.findViewById(id)).setText(value); }

    public static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** Picks the wheels' current items of the picker that shows. */
    public static void pick() { ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick(); }

    @Test
    public void aMemberSeesTheMemberBlockInsteadOfTheApplyButton() throws Exception {
        login("13900000000");
        PersonMemberActivity centre = Robolectric.buildActivity(PersonMemberActivity.class).setup().get();
        await(() -> text(centre, R.id.tv_title).equals("已是会员"));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_member).getVisibility());
        // The apply button is hidden with INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.tv_apply).getVisibility());
    }

    @Test
    public void anOrdinaryUserSeesPrivilegesAndTheIntroduction() throws Exception {
        login("13800000000");
        PersonMemberActivity centre = Robolectric.buildActivity(PersonMemberActivity.class).setup().get();
        ViewPager strip = centre.findViewById(R.id.rl_other);
        // Waits until the strip has one privilege page and the button shows the join label, as
        // both come from the server.
        await(() -> strip.getChildCount() == 1 && text(centre, R.id.tv_apply).equals("立即加入"));
        assertEquals(View.INVISIBLE, centre.findViewById(R.id.ll_member).getVisibility());
        assertEquals("专属管家", text(strip.getChildAt(0), R.id.tv_name));
        strip.getChildAt(0).findViewById(R.id.ll_base).performClick();
        // Tapping a privilege opens a popup with its explanation. The popup is dismissed so it
        // cannot be mistaken for a later one.
        PopupWindow explainer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("一对一用车服务", text(explainer.getContentView(), R.id.textcontext));
        explainer.dismiss();
        centre.memberIntroduce(null);
        MemberIntroduceActivity intro = next(centre, MemberIntroduceActivity.class);
        assertEquals("我要申请", text(intro, R.id.tv_states));
        assertEquals("https://h5.app.example/apph5/vip-member.html", shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadedUrl());
        intro.sign(null);
        next(intro, MemberApplyOneActivity.class);
    }

    @Test
    public void applyInThreeStepsUntilTheBackOfficeHoldsTheApplication() throws Exception {
        login("13800000000");
        PersonMemberActivity centre = fromMe(R.id.iv_person_member, PersonMemberActivity.class); // the home tab caches the brands
        centre.memberIntroduce(null);
        MemberIntroduceActivity intro = next(centre, MemberIntroduceActivity.class);
        intro.sign(null);
        MemberApplyOneActivity one = next(intro, MemberApplyOneActivity.class);
        one.sign(null);
        // On an empty form, the real-name check is the first to fail.
        assertEquals("真实姓名不能为空", toast());
        set(one, R.id.et_name, "张三");
        set(one, R.id.et_author_num, "11010519900101123X");
        set(one, R.id.et_phone, "13800000000");
        set(one, R.id.et_job, "工程师");
        one.sign(null);
        MemberApplyTwoActivity two = next(one, MemberApplyTwoActivity.class);
        two.sign(null);
        assertEquals("请上传身份证正面", toast());
        // For each of the seven upload slots, the test clicks item 0 of the chooser that opens and
        // then answers the capture.
        for (int id : new int[]{R.id.iv_auth1, R.id.iv_auth2, R.id.iv_auth3, R.id.iv_auth4, R.id.iv_auth5, R.id.iv_auth8, R.id.iv_auth9}) {
            two.findViewById(id).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            camera(two);
        }
        two.sign(null);
        MemberApplyThreeActivity three = next(two, MemberApplyThreeActivity.class);
        three.sign(null);
        assertEquals("请上传汽车照片", toast());
        ((GridView) three.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        photo(three);
        // The car picker opens only once its data has loaded. pick() keeps each wheel's current
        // item, which gives the car model id of 11 asserted below.
        openWhenLoaded(() -> three.carClick(null));
        pick();
        three.colorChoose(null);
        pick();
        set(three, R.id.et_car_id, "京C88888");
        three.sign(null);
        // A vip status of 1 after the third step shows the application was sent. The stored row
        // then holds the values typed into the form.
        await(() -> server.user("13800000000").get("_vipStatus").getAsInt() == 1);
        JsonObject application = server.table("vipApplications").get(0);
        assertEquals("张三", application.get("realName").getAsString());
        assertEquals("京C88888", application.get("carNumber").getAsString());
        assertEquals("11", application.get("carModelId").getAsString());
        await(three::isFinishing);
        next(three, MemberApplySuccessActivity.class);
    }

    @Test
    public void afterApprovalPayingLeavesTheStatusUnpaid() throws Exception {
        login("13800000000");
        call("13800000000", "user/vvip/order", "realName=张三&idcard=11010519900101123X&phone=13800000000");
        // The application is made through a direct call and approved on the server, so the centre
        // opens already asking for payment.
        server.reviewVip("13800000000", true);
        PersonMemberActivity centre = Robolectric.buildActivity(PersonMemberActivity.class).setup().get();
        await(() -> text(centre, R.id.tv_apply).equals("请付款"));
        centre.memberIntroduce(null);
        MemberIntroduceActivity intro = next(centre, MemberIntroduceActivity.class);
        await(() -> text(intro, R.id.tv_states).equals("支付¥1999.0元，成为贵宾会员"));
        intro.sign(null);
        MemberPayActivity pay = next(intro, MemberPayActivity.class);
        pay.goPay(null);
        await(() -> "支付失败".equals(toast()));
        // After the payment fails, the status stays at 2, as set by the approval, and the pay
        // screen stays open.
        assertEquals(2, server.user("13800000000").get("_vipStatus").getAsInt());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void payingIsNotOpenedWhenTheFeeDidNotCome() throws Exception {
        login("13800000000");
        MemberIntroduceActivity intro = Robolectric.buildActivity(MemberIntroduceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberIntroduceActivity.class).putExtra("data", 2)).setup().get();
        awaitCalls();
        shadowOf(Looper.getMainLooper()).idle();
        intro.sign(null);
        assertNull(started(intro));
    }
}
