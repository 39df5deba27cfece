/*
 * Password reset form that checks the phone number, the agreement checkbox and the new password
 * locally, then hands the phone and password to CodeChangeSendActivity for the code step. initView
 * sets up the title bar, points the verification code button at the captcha endpoint and
 * initializes it with the phone field, and colors the agreement name inside the agreement text.
 * The screen registers itself with ExitToLoginActivityUtil in onCreate and finishes once it has
 * handed off.
 */
package com.brasatro.client.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.myview.VerificationCodeButton;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.MDMyUtils;
import com.brasatro.client.utils.StringUtils;

import vr.md.com.mdlibrary.BaseActivity;

public class PasswordResetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    EditText etPhone;
    EditText etPassword;
    EditText etSmsCode;
    VerificationCodeButton tvCode;
    CheckBox tbPs;
    TextView tvStress;
    /**
     * Agreement checkbox; ok refuses to continue until it is ticked.
     */
    CheckBox cb_Agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen on the same ExitToLoginActivityUtil stack that the login and
        // registration screens push onto.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_password_reset);
        initView();
    }

    private void initView() {
        MyTitle reportTitle = findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        cb_Agreement = findViewById(R.id.cb_Agreement);
        reportTitle.setBackButton(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reportTitle.setTitleNameAndColor("重置密码", getResources().getColor(R.color.CN14));
        etPhone = findViewById(R.id.et_phone);
        etPassword = findViewById(R.id.et_password);
        tvCode = findViewById(R.id.tv_code);
        tvCode.setUrl("https://api.members.example/rest/captcha");
        etSmsCode = findViewById(R.id.et_sms_code);
        // 1000 * 60 is 60000 ms, one minute. The phone field is passed in together with it.
        tvCode.init(1000 * 60, etPhone);//毫秒
        tvStress = findViewById(R.id.tv_stress);
        String welcome = "已阅读并同意《用户服务协议》";
        SpannableStringBuilder coloredString = new SpannableStringBuilder(welcome);
        ForegroundColorSpan fcs = new ForegroundColorSpan(this.getResources().getColor(R.color.a_A22721));
        // Offsets 7 to 13 cover the six characters between the book-title brackets, so only the
        // agreement name is colored and the brackets keep the default color. The
        // exclusive-inclusive flag extends the span to text inserted at its end.
        coloredString.setSpan(fcs, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvStress.setText(coloredString);
        // Tapping anywhere in the agreement text, not just the colored part, opens the agreement
        // page.
        tvStress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegulationsActivity.startSelf(PasswordResetActivity.this, "用户协议", "http://apph5.members.example/apph5/enroll-protocol.html");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Checks stop at the first failure, in this order: empty phone, phone format, agreement
     * ticked, empty password, password format. Here the agreement is checked before the password;
     * the registration screen checks it last.
     */
    public void ok(View view) {
        String username = etPhone.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (!MDMyUtils.isPhone(username)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
        } else if (!cb_Agreement.isChecked()) {
            Toast.makeText(this, "请查看并勾选用户协议", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isPassword(pwd)) {
            Toast.makeText(this, "密码格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            // The extra cnum=changenum travels with the phone and password to
            // CodeChangeSendActivity. This screen finishes, so backing out of the next step does
            // not come back here.
            Intent intent = new Intent(this, CodeChangeSendActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("pwd", pwd);
            intent.putExtra("cnum","changenum");
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles password visibility and keeps the cursor at the end of the text, the same toggle
        // as on the login screen; the visible case drops TYPE_CLASS_TEXT, the masked case keeps
        // it.
        if (isChecked) {
            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        etPassword.setSelection(etPassword.length());
    }

}
