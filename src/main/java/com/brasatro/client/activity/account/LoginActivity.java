/*
 * Login screen that signs a user in either with phone number and password or through WeChat
 * authorization, then stores the returned session in shared preferences and in UserDataManeger.
 * onCreate registers the screen with ExitToLoginActivityUtil, configures UMShareAPI and reads the
 * optional "html" extra into LogHtml before wiring the views. login validates input locally and
 * calls LoginRequest.login, while weixinLogin goes through authListener, which calls
 * LoginRequest.wechatLogin. Both success paths post the user object on EventBus and call
 * popAllActivity; the back key and the back image instead broadcast the SHOP action and finish.
 */
package com.brasatro.client.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatro.client.R;
import com.brasatro.client.network.request.LoginRequest;
import com.brasatro.client.network.response.LoginResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.MDMyUtils;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.ToastUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    EditText etPhone;
    EditText etPassword;
    TextView tvLogin;
    CheckBox tbPs;
    TextView text_hj;
    LinearLayout registered_btn;
    UMShareAPI mShareAPI;
    ImageView img_backinfo;
    /**
     * Tap counter for text_hj. Nothing resets it, so the info screen opens once per instance of
     * this screen, on tap six, and taps seven onward do nothing.
     */
    int clickCount = 0;
    /**
     * Copy of the launching intent's "html" extra, null when the extra is absent. A successful
     * password login broadcasts SHOP only when this equals "html".
     */
    String LogHtml;
    /**
     * Push agent used after a password login to add tags. It is set at the end of onCreate, before
     * any login callback can run.
     */
    PushAgent mPushAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen on the ExitToLoginActivityUtil stack, which both login success
        // paths later hand to popAllActivity.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_login);
        mShareAPI = UMShareAPI.get(this);
        // Asks for authorization whenever user info is fetched. The config is applied to the
        // shared API instance before any WeChat login can start.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        LogHtml = getIntent().getStringExtra("html");
        mShareAPI.setShareConfig(config);
        initView();
        mPushAgent = PushAgent.getInstance(this);
    }

    private void initView() {
        img_backinfo = findViewById(R.id.img_backinfo);
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        tvLogin = findViewById(R.id.tv_login);
        img_backinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the back image sends the same SHOP broadcast with shop=html as
                // the hardware back key in onKeyDown, then closes the screen.
                Intent it = new Intent();
                it.setAction("SHOP");
                it.putExtra("shop", "html");
                sendBroadcast(it);
                finish();
            }
        });
        text_hj = findViewById(R.id.text_hj);
        text_hj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hidden entry: opens the info screen on the sixth tap
                clickCount++;
                if (clickCount == 6) {
                    LoginActivity.this.startActivity(new Intent(LoginActivity.this, LoginActivityInfo.class));
                }

            }
        });

        registered_btn = findViewById(R.id.registered_btn);
        registered_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration replaces this screen. Because finish removes login from the back
                // stack, backing out of RegisterActivity does not return here.
                Intent it = new Intent();
                it.setClass(LoginActivity.this, RegisterActivity.class);
                startActivity(it);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Enables the login button and marks it selected only while both trimmed fields are non-empty,
     * so whitespace-only input counts as empty. Both fields are read on every change, whichever
     * one was edited.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String etPhone_par = etPhone.getText().toString().trim();
            String etPassword_par = etPassword.getText().toString().trim();
            if (!TextUtils.isEmpty(etPhone_par) && !TextUtils.isEmpty(etPassword_par)) {
                tvLogin.setSelected(true);
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setSelected(false);
                tvLogin.setEnabled(false);
            }
        }
    };

    /**
     * Validates in a fixed order and shows only the first failing rule: empty phone, phone format
     * via MDMyUtils.isPhone, empty password, then password format via StringUtils.isPassword. Only
     * when all four pass is the wait dialog shown and the request sent.
     */
    public void login(View v) {
        final String username = etPhone.getText().toString().trim();
        // Because of trimming, a password with leading or trailing spaces is checked and sent
        // without them.
        String pwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!MDMyUtils.isPhone(username)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isPassword(pwd)) {
            Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();

        } else {
            showWaitDialog();
            LoginRequest.login(username, pwd, new OkHttpClientManager.ResultCallback<LoginResponse>() {
                @Override
                public void onError(Exception e) {

                    // Every failure reported here, whatever its cause, shows the same
                    // wrong-password toast.
                    hideWaitDialog();
                    ToastUtils.show("密码错误!", Toast.LENGTH_LONG);

                }

                @Override
                public void onResponse(LoginResponse response) {

                    hideWaitDialog();
                    // The IM connection is attempted only when the server returned an IM token.
                    // Its outcome is only logged and does not affect the rest of this login.
                    if (response.getData().getImToken() != null) {
                        getToKenInfo(response.getData().getImToken());
                    }
                    // The "" + prefix turns each value into a string, so a null value is stored as
                    // the text "null" rather than skipped.
                    MySharedpreferences.putString("jsessionid", "" + response.getData().getJsessionid());
                    MySharedpreferences.putBoolean("isLogin", true);
                    MySharedpreferences.putString("uid", "" + response.getData().getUid());
                    MySharedpreferences.putString("identifying", "" + response.getData().getIdentifying());
                    UserDataManeger.getInstance().saveUserToken(response.getData().getToken());
                    MySharedpreferences.putString("userspace", response.getData().getUserSystem());
                    // supernumber is written only for VVip users; this path leaves it unwritten
                    // for everyone else.
                    if (response.getData().isVVip()) {
                        MySharedpreferences.putString("supernumber", "" + response.getData().getSupermember());
                    }
                    // Adds the tag "all_uid", passed twice through varargs. The callback only
                    // logs, so a tag failure does not undo the login.
                    mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, ITagManager.Result result) {
                            if (isSuccess) {
                                Log.d("umtag", "设置成功");
                            } else {
                                Log.d("umtag", "设置失败");
                            }
                        }
                    }, "all_uid", "all_uid");
                    UserDataManeger.getInstance().seveUserInfo(response.getData());
                    ToastUtils.showLong("登录成功");
                    // Subscribers on the default EventBus receive the User object as the login
                    // signal. It is posted before the activity stack is popped.
                    EventBus.getDefault().post(response.getData());
                    // This screen joined the stack in onCreate, so it is among the activities
                    // handed to popAllActivity.
                    ExitToLoginActivityUtil.getInstance().popAllActivity();
                    // SHOP is broadcast only when the screen was launched with html set to "html".
                    // The null check keeps equals from being called on an absent extra.
                    if(LogHtml != null){
                        if(LogHtml.equals("html")){
                            Intent it = new Intent();
                            it.setAction("SHOP");
                            it.putExtra("shop", "html");
                            sendBroadcast(it);
                        }
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes the back key: instead of the default handling it broadcasts SHOP with shop=html
        // and finishes, matching the back image. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent();
            it.setAction("SHOP");
            it.putExtra("shop", "html");
            sendBroadcast(it);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Connects the RongIM client with the token from the login response. All three callbacks only
     * write to the log under tag info, so a wrong token or a connection error leaves the app
     * signed in to its own server.
     */
    private void getToKenInfo(String token) {

        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("info", "--onp");
            }

            @Override
            public void onSuccess(String userid) {
                Log.e("info", "--onSuccess" + userid);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("info", "--onError—-" + errorCode);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API obtained through UMShareAPI.get for this activity when the screen
        // is destroyed.
        UMShareAPI.get(this).release();
    }


    /**
     * Starts WeChat authorization only when the WeChat app is installed; otherwise it shows a
     * toast and does nothing else. Results arrive in authListener.
     */
    public void weixinLogin(View view) {
        if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            showWaitDialog();
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        } else {
            ToastUtils.showShort("您暂时没有安装微信，请安装后重试");
        }

    }

    /**
     * The wait dialog shown by weixinLogin is hidden in onStart, shown again in onComplete for the
     * server request, and hidden again on every terminal path.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            hideWaitDialog();

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            showWaitDialog();
            // Sends the openid and accessToken values from the authorization map to the server. A
            // key missing from the map yields null for that argument.
            LoginRequest.wechatLogin(data.get("openid"), data.get("accessToken"), new OkHttpClientManager.ResultCallback<LoginResponse>() {
                @Override
                public void onError(Exception e) {
                    // A failed server call only hides the dialog: no message is shown and the user
                    // stays on this screen.
                    hideWaitDialog();
                }

                @Override
                public void onResponse(LoginResponse response) {
                    hideWaitDialog();
                    User user = response.getData();
                    // With no user in the response nothing is saved and the screen stays open.
                    if (user != null) {
                        boolean needBind = user.isNeedBind();
                        // Token and user info are saved before branching, so an account that still
                        // needs binding has them stored as well.
                        UserDataManeger.getInstance().saveUserToken(response.getData().getToken());
                        UserDataManeger.getInstance().seveUserInfo(response.getData());
                        Intent intent = new Intent();
                        // When binding is required, the user is sent to RegisterActivity and this
                        // screen finishes, without the EventBus post or the isLogin flag.
                        if (needBind) {
                            intent.setClass(LoginActivity.this, RegisterActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            EventBus.getDefault().post(response.getData());
                            ToastUtils.showLong("登录成功");
                            // This path writes isLogin, uid and identifying, but unlike the
                            // password login it writes no jsessionid, userspace or supernumber.
                            MySharedpreferences.putBoolean("isLogin", true);
                            MySharedpreferences.putString("uid", "" + response.getData().getUid());
                            MySharedpreferences.putString("identifying", "" + response.getData().getIdentifying());
                            ExitToLoginActivityUtil.getInstance().popAllActivity();
                        }
                    }
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideWaitDialog();
            // Shows the platform's error message after the fixed prefix. If t.getMessage() returns
            // null, the concatenation prints it as "null".
            Toast.makeText(LoginActivity.this, "登录失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideWaitDialog();

        }
    };

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The visible case sets only the variation flag, while the masked case combines the
        // variation with TYPE_CLASS_TEXT.
        if (isChecked) {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Places the cursor after the last character once the input type has changed; for an empty
        // field that is position 0.
        etPassword.setSelection(etPassword.length());
    }

    public void reset(View view) {
        // Opens password reset without finishing, so back returns to this login screen.
        Intent it = new Intent(this, PasswordResetActivity.class);
        startActivity(it);
    }

    /**
     * Layout click handler that only finishes. Unlike the back image and the back key, it sends no
     * SHOP broadcast.
     */
    public void back_finish(View v) {
        finish();
    }
}
