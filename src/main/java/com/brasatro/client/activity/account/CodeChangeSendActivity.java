/*
 * Screen where the user types a verification code to finish a password reset. On creation it reads
 * username, pwd and cnum from the intent and opens the keyboard on the code input. It also starts
 * the tv_codeone countdown bound to the username and requests a code, saving any token in the
 * response through UserDataManeger. Submitting a non-empty code calls LoginRequest.resetPSW with
 * the code and pwd behind a wait dialog. Success shows a toast and finishes, while an error only
 * hides the dialog.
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
import com.brasatro.client.myview.VerificationCodeButton;
import com.brasatro.client.myview.editcode.VerificationCodeView;
import com.brasatro.client.network.request.LoginRequest;
import com.brasatro.client.network.response.CodeResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.ToastUtils;
import com.brasatro.client.utils.UtilsHelper;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 *  veryific code
 */
public class CodeChangeSendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Code-entry view; getInputContent() is read from it on submit.
     */
    VerificationCodeView icv;
    TextView tvLogin;

    VerificationCodeButton tvCode;
    /**
     * The layout is shared with CodeSendActivity. This screen shows tv_codeone and hides tvCode.
     */
    VerificationCodeButton tv_codeone;
    String username;
    String pwd;
    String changenum;
    ImageView back_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this screen to the same ExitToLoginActivityUtil list that CodeSendActivity empties
        // with popAllActivity.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_send_code);
        initView();
    }

    private void initView() {
        username = getIntent().getStringExtra("username");
        pwd = getIntent().getStringExtra("pwd");
        changenum = getIntent().getStringExtra("cnum");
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
        tv_codeone.setVisibility(View.VISIBLE);
        tvCode.setVisibility(View.GONE);
        tvLogin.setText("提交验证");
        tv_codeone.setUrl("https://api.app.example/rest/captcha");
        EditText editText = icv.getEditText();
        showInputKeyBoard(editText);
        // The button's init takes an EditText, so a detached one is built only to carry the
        // username as the phone number.
        EditText phone = new EditText(this);
        phone.setText(username);
        tv_codeone.init(60000, phone);
        // The countdown starts on open because a code request is sent right below during creation.
        tv_codeone.startCountDown();
        //获取验证码
        LoginRequest.codes(username, "https://api.app.example/rest/captcha", new OkHttpClientManager.ResultCallback<CodeResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CodeResponse response) {
                String data = response.getData().getToken();
                // A null or empty token leaves the saved user token unchanged.
                if (data != null && !TextUtils.isEmpty(data)) {
                    UserDataManeger.getInstance().saveUserToken(data);//保存用户 token
                }
            }
        });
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
        UtilsHelper.showSoftInput(CodeChangeSendActivity.this, editText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                String code = icv.getInputContent();
                // An empty code is rejected with a toast and no request is sent.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Both callbacks hide this dialog, so it closes on success and on failure.
                    showWaitDialog();
                    LoginRequest.resetPSW(code, pwd, new OkHttpClientManager.ResultCallback<BaseResponse>() {
                        @Override
                        public void onError(Exception e) {
                            hideWaitDialog();
                        }

                        @Override
                        public void onResponse(BaseResponse response) {
                            hideWaitDialog();
                            ToastUtils.showLong("密码重置成功");
                            // After success, finishing returns to whichever screen started this
                            // one.
                            finish();

                        }
                    });
                }
                break;
        }

    }

}
