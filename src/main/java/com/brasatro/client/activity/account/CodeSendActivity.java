/*
 * Registration step where the user types the verification code for their phone number. It reads
 * username and pwd from the intent, shows the tvCode button, starts its countdown bound to the
 * username and opens the keyboard on the code input. Submitting a non-empty code calls
 * LoginRequest.regists with username, code and pwd behind a wait dialog. On success it posts the
 * response data on the default EventBus and writes isLogin true. It then calls popAllActivity on
 * ExitToLoginActivityUtil, whose list this activity joined in onCreate.
 */
package com.brasatro.client.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatro.client.R;
import com.brasatro.client.model.RegistResponseInfo;
import com.brasatro.client.myview.VerificationCodeButton;
import com.brasatro.client.myview.editcode.VerificationCodeView;
import com.brasatro.client.network.request.LoginRequest;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.ToastUtils;
import com.brasatro.client.utils.UtilsHelper;

import org.greenrobot.eventbus.EventBus;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 *  veryific code
 */
public class CodeSendActivity extends BaseActivity implements View.OnClickListener {
    VerificationCodeView icv;
    TextView tvLogin;

    VerificationCodeButton tvCode;
    VerificationCodeButton tv_codeone;
    String username;
    String pwd;
    ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Joins the list that popAllActivity acts on after a successful registration.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_send_code);
        initView();
    }

    private void initView() {
        username = getIntent().getStringExtra("username");
        pwd = getIntent().getStringExtra("pwd");
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        icv = (VerificationCodeView) findViewById(R.id.icv);
        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                Log.i("icv_input", icv.getInputContent());
            }

            @Override
            public void deleteContent() {
                Log.i("icv_delete", icv.getInputContent());
            }
        });
        tvCode = (VerificationCodeButton) findViewById(R.id.tv_code);
        tv_codeone = (VerificationCodeButton) findViewById(R.id.tv_codeone);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvLogin.setOnClickListener(this);
        // The layout holds both code buttons. This screen shows tvCode and hides tv_codeone, the
        // reverse of CodeChangeSendActivity.
        tv_codeone.setVisibility(View.GONE);
        tvCode.setVisibility(View.VISIBLE);
        tvLogin.setText("注册");
        tvCode.setUrl("https://api.app.example/register/captcha/v2");
        EditText editText = icv.getEditText();
        showInputKeyBoard(editText);
        // init takes an EditText, so a detached one is built only to carry the username as the
        // phone number.
        EditText phone = new EditText(this);
        phone.setText(username);
        tvCode.init(60000, phone);
        // The countdown begins as soon as the screen opens, without waiting for a tap.
        tvCode.startCountDown();
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showInputKeyBoard(EditText editText) {
        editText.requestFocus();
        UtilsHelper.showSoftInput(CodeSendActivity.this, editText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                String code = icv.getInputContent();
                // An empty code is stopped here with a toast and never reaches the server.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    showWaitDialog();
                    LoginRequest.regists(username, code, pwd, new OkHttpClientManager.ResultCallback<RegistResponseInfo>() {
                        @Override
                        public void onError(Exception e) {
                            // A failed registration only closes the dialog and leaves the user on
                            // this screen.
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(RegistResponseInfo response) {
                            hideWaitDialog();
                            ToastUtils.showLong("注册成功");//注册成功后发送 message
                            // Subscribers on the default EventBus receive the registration data
                            // before the login flag is written.
                            EventBus.getDefault().post(response.getData());
                            MySharedpreferences.putBoolean("isLogin", true);
                            // Called last, after the event and the flag are written.
                            ExitToLoginActivityUtil.getInstance().popAllActivity();
                        }
                    });
                }
                break;
        }

    }

}
