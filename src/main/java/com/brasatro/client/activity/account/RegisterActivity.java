/*
 * Registration form that validates phone, password and agreement, asks the server for a
 * registration captcha through LoginRequest.code, and then moves on to CodeSendActivity with the
 * entered phone and password. Clicks on the login button and on the agreement text both arrive in
 * onClick and are told apart by view id. A non-empty data string in the captcha response is saved
 * as the user token before the next screen opens. The screen registers itself with
 * ExitToLoginActivityUtil in onCreate, and back simply finishes it.
 */
package com.brasatro.client.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.LoginRequest;
import com.brasatro.client.network.response.CodeResponses;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.MDMyUtils;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.ToastUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    EditText etPhone;
    EditText etPassword;
    TextView tvLogin;
    CheckBox tbPs;
    TextView tvStress;
    CheckBox cbAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushes this screen onto the same ExitToLoginActivityUtil stack that the login screen
        // pops after a successful sign-in.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_register);
        initView();
    }

    private void initView() {
        MyTitle reportTitle = findViewById(R.id.report_title);
        reportTitle.setBack(this);
        reportTitle.setTitleNameAndColor("注册", getResources().getColor(R.color.main_blue));
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        tvLogin = findViewById(R.id.tv_login);
        // Both clickable views share this activity as their listener and are dispatched in onClick
        // by id.
        tvLogin.setOnClickListener(this);
        cbAgreement = findViewById(R.id.cb_Agreement);
        tvStress = findViewById(R.id.tv_stress);
        tvStress.setOnClickListener(this);
        String welcome = "已阅读并同意《用户服务协议》";
        SpannableStringBuilder coloredString = new SpannableStringBuilder(welcome);
        ForegroundColorSpan fcs = new ForegroundColorSpan(this.getResources().getColor(R.color.a_A22721));
        // Same span as on the reset screen: indices 7 to 13 color the six-character agreement name
        // and leave the brackets plain.
        coloredString.setSpan(fcs, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvStress.setText(coloredString);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests the registration captcha for the phone only; the pwd argument is not sent, and both
     * callbacks do nothing but hide the wait dialog.
     */
    private void request(String username, String pwd) {
        showWaitDialog();
        LoginRequest.code(username, "https://api.members.example/register/captcha/v2",
                new OkHttpClientManager.ResultCallback<CodeResponses>() {
                    @Override
                    public void onError(Exception e) {
                        hideWaitDialog();
                    }

                    @Override
                    public void onResponse(CodeResponses response) {
                        hideWaitDialog();
                    }
                });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        etPassword.setSelection(etPassword.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                final String username = etPhone.getText().toString().trim();
                final String pwd = etPassword.getText().toString().trim();
                // Checks stop at the first failure: empty phone, phone format, empty password,
                // password format, and the agreement checkbox last. So with a bad password the
                // agreement message does not appear, even if the box is unticked.
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (!MDMyUtils.isPhone(username)) {
                    Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtils.isPassword(pwd)) {
                    Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                } else if (!cbAgreement.isChecked()) {
                    ToastUtils.showLong("请查看并勾选用户协议");
                } else {
                    registered(username, pwd);
                }
                break;
            case R.id.tv_stress:
                RegulationsActivity.startSelf(this, "用户协议", "http://apph5.members.example/apph5/enroll-protocol.html");
                break;
        }
    }

    /**
     * Shows the wait dialog and requests a registration captcha for the phone. A failure only
     * hides the dialog and leaves the form as it was. Any response, whatever its content, moves on
     * to CodeSendActivity with the phone and password and closes this screen.
     */
    private void registered(String username, final String pwd) {
        showWaitDialog();
        LoginRequest.code(username, "https://api.members.example/register/captcha/v2", new OkHttpClientManager.ResultCallback<CodeResponses>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(CodeResponses response) {
                hideWaitDialog();
                String data = response.getData();
                // A non-empty data value is stored as the user token. With a null or empty value
                // saveUserToken is not called, and the flow still continues to the code screen.
                if (data != null && !TextUtils.isEmpty(data)) {
                    UserDataManeger.getInstance().saveUserToken(data);
                }
                Intent intent = new Intent(RegisterActivity.this, CodeSendActivity.class);
                intent.putExtra("username", username);
                intent.putExtra("pwd", pwd);
                startActivity(intent);
                // Finishing here means backing out of CodeSendActivity does not return to the
                // filled-in registration form.
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes registration directly; unlike the login screen it sends no SHOP broadcast.
        // Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
