/*
 * Drives LoginActivity and the register, SMS-code and password-reset screens it opens, against the
 * stub server that BackendTest starts for each test. Screens are moved by clicks or by the
 * activity's public handlers, and the started intents are built into real activities. Results are
 * read from toasts, from MySharedpreferences, from UserDataManeger and from the stub server's
 * users and sent codes. Checks that need a server answer use await; refusals made locally are
 * asserted at once.
 */
package com.brasatro.client.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brasatro.client.BackendTest;
import com.brasatro.client.R;
import com.brasatro.client.myview.editcode.VerificationCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {

    /**
     * Each test instance gets its own LoginActivity, already set up.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Builds the screen that the activity started last. */
    private static Activity next(Activity from) throws Exception {
        // Idling first lets startActivity calls posted to the main looper land; unlike the
        // inherited two-argument next, this takes only what is queued now and builds whatever
        // class the intent names.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // asSubclass throws ClassCastException if the named class is not an Activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    private void loginWith(String phone, String password) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        // The button is clicked instead of calling login(null) as the inherited login does, so the
        // click handler's own checks run.
        login.findViewById(R.id.tv_login).performClick();
    }

    /** Fills the register screen (agreement ticked or not) and asks for the SMS code. */
    private Activity register(String phone, boolean agree) throws Exception {
        login.findViewById(R.id.registered_btn).performClick();
        Activity register = next(login);
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_password, "123456");
        ((CheckBox) register.findViewById(R.id.cb_Agreement)).setChecked(agree);
        register.findViewById(R.id.tv_login).performClick();
        if (agree) {
            // peekNextStartedActivity leaves the intent queued, so a later next(register) can
            // still build the code screen.
            await(() -> shadowOf(register).peekNextStartedActivity() != null);
        }
        return register;
    }

    private static void enterCode(Activity codeScreen, String code) {
        ((VerificationCodeView) codeScreen.findViewById(R.id.icv)).getEditText().setText(code);
        codeScreen.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void phoneLoginStoresTheSession() throws Exception {
        loginWith("13900000000", "123456");
        await(() -> MySharedpreferences.getBoolean("isLogin"));
        // The stub server's user with this phone is expected to have uid 2.
        assertEquals("2", MySharedpreferences.getString("uid"));
        assertEquals("13900000000", UserDataManeger.getInstance().getUserInfo().getPhone());
        assertTrue(ShadowToast.showedToast("登录成功"));
    }

    @Test
    public void loginWithoutPhoneIsRefused() {
        loginWith("", "123456");
        // The empty phone is refused before any request, so the toast is checked without waiting.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithWrongPasswordStaysLoggedOut() throws Exception {
        loginWith("13800000000", "654321");
        // The wrong-password refusal comes from the server's answer, so the toast is awaited.
        await(() -> ShadowToast.showedToast("密码错误!"));
        assertFalse(MySharedpreferences.getBoolean("isLogin"));
    }

    @Test
    public void wechatLoginWithoutWechatAsksToInstallIt() {
        login.weixinLogin(null);
        // No package is installed in Robolectric's package manager, so the install prompt is
        // shown.
        assertEquals("您暂时没有安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatSignInCancelledLeavesTheUserLoggedOut() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        // Registering a package named com.tencent.mm makes the app see the client as installed; no
        // sign-in result ever arrives, and the test expects no dialog, no session, no finish and
        // no toast.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        login.weixinLogin(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(MySharedpreferences.getBoolean("isLogin"));
        assertEquals("", UserDataManeger.getInstance().getUserToken());
        assertFalse(login.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithSmsCodeMakesAnAccountThatLogsIn() throws Exception {
        Activity codeScreen = next(register("13700000001", true));
        assertTrue(codeScreen instanceof CodeSendActivity);
        // The stub server records the code it sent for each phone, and lastCode reads it back.
        enterCode(codeScreen, server.lastCode("13700000001"));
        await(() -> ShadowToast.showedToast("注册成功"));
        assertTrue(MySharedpreferences.getBoolean("isLogin"));
        // The server must now hold a user for the phone, and after the token is emptied, a fresh
        // login through LoginActivity must end with that phone stored.
        assertNotNull(server.user("13700000001"));
        UserDataManeger.getInstance().saveUserToken("");
        login("13700000001");
        assertEquals("13700000001", UserDataManeger.getInstance().getUserInfo().getPhone());
    }

    @Test
    public void registerWithoutTheAgreementIsRefused() throws Exception {
        register("13700000002", false);
        assertEquals("请查看并勾选用户协议", ShadowToast.getTextOfLatestToast());
        // A null lastCode shows that no SMS code was requested once the agreement was refused.
        assertNull(server.lastCode("13700000002"));
    }

    @Test
    public void registerWithoutTheCodeIsRefused() throws Exception {
        enterCode(next(register("13700000003", true)), "");
        // The empty code is refused on the screen, so no user is created on the server.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(server.user("13700000003"));
    }

    @Test
    public void resetPasswordBySmsCodeThenTheNewPasswordLogsIn() throws Exception {
        login.reset(null);
        Activity reset = next(login);
        type(reset, R.id.et_phone, "13900000000");
        type(reset, R.id.et_password, "abc12345");
        ((CheckBox) reset.findViewById(R.id.cb_Agreement)).setChecked(true);
        ((PasswordResetActivity) reset).ok(null);
        Activity codeScreen = next(reset);
        // Both the sent code and a non-empty stored token are awaited before the code is entered.
        await(() -> server.lastCode("13900000000") != null && !UserDataManeger.getInstance().getUserToken().isEmpty());
        enterCode(codeScreen, server.lastCode("13900000000"));
        await(() -> ShadowToast.showedToast("密码重置成功"));
        // Logging in with the new password proves that the reset reached the server.
        loginWith("13900000000", "abc12345");
        await(() -> MySharedpreferences.getBoolean("isLogin"));
    }

    @Test
    public void sixTapsOnTheTitleOpenTheInfoScreen() {
        TextView title = login.findViewById(R.id.text_hj);
        for (int i = 0; i < 5; i++) {
            title.performClick();
        }
        // Five taps start nothing; the sixth opens LoginActivityInfo.
        assertNull(shadowOf(login).getNextStartedActivity());
        title.performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivityInfo.class.getName(), intent.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(LoginActivityInfo.class, intent).setup().get();
        // The info text must contain the app's package name.
        assertTrue(((TextView) info.findViewById(R.id.tv_info)).getText().toString().contains("com.brasatro.client"));
    }
}
