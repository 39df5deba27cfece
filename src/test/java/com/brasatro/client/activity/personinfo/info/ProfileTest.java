/*
 * Tests profile editing, head-photo upload, password change and phone rebinding by building real
 * activities from the intents the app starts. Screens are reached through the me tab's
 * PersonFragment. Whenever a tap starts another screen, the next started intent is taken and that
 * activity is built from it, and results are handed back with receiveResult. The assertions read
 * the user row on the server after the app's requests, so each change is checked where it is
 * stored.
 */
package com.brasatro.client.activity.personinfo.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.main.PersonFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

import vr.md.com.mdlibrary.utils.MD5;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends BackendTest {

    private static Activity build(Intent intent) throws Exception {
        // The class is resolved from the intent's component, so the intent must name a class
        // explicitly. A null intent or one with no component throws here.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Taps the view and builds the screen that its activity starts. */
    private static Activity open(Activity from, View tap) throws Exception {
        tap.performClick();
        // Idling the main looper lets work the click posted to it run and start its activity
        // before the started intent is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return build(shadowOf(from).getNextStartedActivity());
    }

    /** Logs in and opens the screen behind an entry of the me tab. */
    private static Activity fromMe(String phone, int entry) throws Exception {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.brb_main_me).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // The entry ids live in the me tab's fragment view, so that fragment is found by type
        // among all fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) {
                return open(main, f.getView().findViewById(entry));
            }
        }
        throw new AssertionError("no me tab");
    }

    private static PersonInfoEditActivity editor() throws Exception {
        PersonInfoEditActivity edit = (PersonInfoEditActivity) fromMe("13800000000", R.id.userinfo);
        // A non-empty nickname shows that the profile has loaded, so the edits below come after
        // the load.
        await(() -> text(edit, R.id.et_nick_name).length() > 0);
        return edit;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The first view of the type in the dialog. */
    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first and checks the root before its children. The first match in child
        // order wins, and the result is null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void confirm(Dialog picker) {
        // The date and region pickers both use tv_finish as their confirm button.
        picker.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void editNicknameGenderBirthdayRegionAndJob() throws Exception {
        PersonInfoEditActivity edit = editor();
        ((TextView) edit.findViewById(R.id.et_nick_name)).setText("新昵称");
        ((RadioButton) edit.findViewById(R.id.rb_woman)).setChecked(true);
        type(edit, R.id.et_job, "工程师");
        edit.findViewById(R.id.tv_brithday).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is stored as month 05.
        find(birthday.getWindow().getDecorView(), DatePicker.class).updateDate(1990, 4, 20);
        confirm(birthday);
        // The region entry is tapped again until a dialog other than the birthday one is showing,
        // because one tap is not relied on to open it.
        await(() -> {
            edit.findViewById(R.id.tv_address).performClick();
            return ShadowDialog.getLatestDialog() != birthday;
        });
        Dialog region = ShadowDialog.getLatestDialog();
        // Index 1 on the first NumberPicker picks the second province. The other wheels keep their
        // first items, which gives the address and county asserted below.
        find(region.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        confirm(region);
        assertEquals("上海市上海市黄浦区", text(edit, R.id.tv_address));
        edit.findViewById(R.id.right_text).performClick();
        await(edit::isFinishing);
        JsonObject user = server.user("13800000000");
        assertEquals("新昵称", user.get("nickName").getAsString());
        // Checking the woman button is stored as a sex of -1.
        assertEquals(-1, user.get("sex").getAsInt());
        assertEquals("1990-05-20", user.get("birthday").getAsString());
        assertEquals(310101, user.get("countyId").getAsInt());
        assertEquals("黄浦区", user.get("countyName").getAsString());
        assertEquals("工程师", user.get("job").getAsString());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        PersonInfoEditActivity edit = editor();
        ((TextView) edit.findViewById(R.id.et_nick_name)).setText("");
        edit.findViewById(R.id.right_text).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headPhotoFromTheAlbumIsCroppedAndUploaded() throws Exception {
        PersonInfoEditActivity edit = editor();
        // The old URL is kept so the wait below can notice when it changes.
        String before = server.user("13800000000").get("headImg").getAsString();
        File photo = new File(edit.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The album picture is 300 by 200, and the upload must come out 200 by 200, so the
            // crop makes it square.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        edit.findViewById(R.id.iv_head).performClick();
        // ll_choose in the activity's photo popup is the album entry, which starts an ACTION_PICK
        // intent.
        edit.dialog.getContentView().findViewById(R.id.ll_choose).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries a file URI to the PNG. Handling it starts the crop screen, whose
        // intent is taken next.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent toClip = shadowOf(edit).getNextStartedActivity();
        Activity clip = build(toClip);
        clip.findViewById(R.id.right_text).performClick();
        // The crop screen's result code and intent are handed back to the editor by hand, so the
        // editor goes on as if the crop had returned.
        shadowOf(edit).receiveResult(toClip, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        edit.findViewById(R.id.right_text).performClick();
        await(() -> !server.user("13800000000").get("headImg").getAsString().equals(before));
        String head = server.user("13800000000").get("headImg").getAsString();
        assertTrue(head.startsWith("http://file.example/"));
        // The part of the URL after the prefix is the key the server stores the bytes under.
        // Decoding them with ImageIO checks the uploaded size.
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(server.file(head.substring("http://file.example/".length()))));
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
    }

    @Test
    public void changePassword() throws Exception {
        String seeded = server.user("13900000000").get("_password").getAsString();
        Activity settings = fromMe("13900000000", R.id.ll_setting);
        ModifyPasswordActivity modify = (ModifyPasswordActivity) open(settings, settings.findViewById(R.id.tv_modify_password));
        type(modify, R.id.et_old_password, "123456");
        type(modify, R.id.et_new_password, "abc12345");
        type(modify, R.id.et_sure_password, "abc12346");
        modify.goPay(null);
        // The toast is checked with no wait, so a mismatched confirmation is refused before any
        // request is made.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_old_password, "654321");
        type(modify, R.id.et_sure_password, "abc12345");
        modify.goPay(null);
        // With a wrong old password, the refusal comes back from the server, so the test waits for
        // the toast. The stored password stays as it was.
        await(() -> ShadowToast.showedToast("原密码错误"));
        assertEquals(seeded, server.user("13900000000").get("_password").getAsString());
        type(modify, R.id.et_old_password, "123456");
        modify.goPay(null);
        await(modify::isFinishing);
        // The server keeps the MD5 of the new password, so the expected value comes from the same
        // MD5 helper.
        assertEquals(MD5.md5("abc12345"), server.user("13900000000").get("_password").getAsString());
    }

    @Test
    public void changeTheBoundPhoneInTwoSteps() throws Exception {
        Activity settings = fromMe("13800000000", R.id.ll_setting);
        PhoneResetActivity reset = (PhoneResetActivity) open(settings, settings.findViewById(R.id.tv_phone_reset));
        assertEquals("13800000000", text(reset, R.id.et_phone));
        reset.findViewById(R.id.tv_code).performClick();
        await(() -> server.lastCode("13800000000") != null);
        type(reset, R.id.et_sms_code, server.lastCode("13800000000"));
        reset.ok(null);
        // The notice changing shows that the second step has begun, where the same fields take the
        // new phone number.
        await(() -> text(reset, R.id.tv_phone_notice).equals("新手机"));
        type(reset, R.id.et_phone, "13600000001");
        reset.findViewById(R.id.tv_code).performClick();
        await(() -> server.lastCode("13600000001") != null);
        type(reset, R.id.et_sms_code, server.lastCode("13600000001"));
        reset.ok(null);
        await(reset::isFinishing);
        // The user row is now found under the new number and keeps uid 1, so the phone moved
        // rather than a new user being made.
        assertEquals(1, server.user("13600000001").get("uid").getAsInt());
    }
}
