/*
 * Runs a two-stage phone number change, and ok() is the button handler that drives both stages. In
 * the first stage the field holds the account's current phone, and ok() sends the SMS code through
 * requestCode. On success, requestCode clears and unlocks the form, repoints the code button at
 * the new-phone captcha endpoint and sets isNew. The next ok() then calls requestCodeNewPhone
 * instead. On success that method shows a toast, posts a TokenInfo event and closes the screen.
 * Errors in either stage only hide the wait dialog, so the user stays in the current stage.
 */
package com.brasatro.client.activity.personinfo.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatro.client.R;
import com.brasatro.client.model.TokenInfo;
import com.brasatro.client.myview.VerificationCodeButton;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.PersonInfoResponse;
import com.brasatro.client.utils.MDMyUtils;
import com.brasatro.client.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class PhoneResetActivity extends BaseActivity{
    EditText etPhone;
    TextView tvPhoneNotice;
    VerificationCodeButton tvCode;
    TextView tvBindNew;
    View vLine;
    EditText etSmsCode;


    /**
     * Stage selector read by ok(): false while verifying the current phone. It is set true only in
     * requestCode's success callback and is never cleared, so later submissions always take the
     * new-phone path.
     */
    boolean isNew=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_reset);
        initView();
    }


    private void initView() {
        MyTitle reportTitle = (MyTitle) findViewById(R.id.report_title);
        reportTitle.setBack(this);
        reportTitle.setTitleNameAndColor("修改手机", getResources().getColor(R.color.main_blue));

        etPhone = (EditText) findViewById(R.id.et_phone);
        tvPhoneNotice = (TextView) findViewById(R.id.tv_phone_notice);
        tvCode = (VerificationCodeButton) findViewById(R.id.tv_code);
        // Captcha endpoint for the current phone at first; requestCode's success callback replaces
        // it with the new-phone endpoint.
        tvCode.setUrl("https://api.sample-host.example/user/phone/captcha");
        tvBindNew = (TextView) findViewById(R.id.tv_bind_new);
        vLine = findViewById(R.id.v_line);
        etSmsCode = (EditText) findViewById(R.id.et_sms_code);
        tvCode.init(60000,etPhone);
        // Locked and pre-filled with the stored user's phone, so stage one can only verify the
        // existing number. requestCode re-enables the field for the new number.
        etPhone.setEnabled(false);
        etPhone.setText(UserDataManeger.getInstance().getUserInfo().getPhone());


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Verifies the code for the current phone. Only a successful response moves the screen to
     * stage two; onError just hides the dialog.
     */
    public void requestCode(String code){
        showWaitDialog();
        PersonRequest.requestCodeModifyPhone(code, new OkHttpClientManager.ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                hideWaitDialog();
                // Clears both fields so the user types the new number and a fresh code, then gives
                // the phone field focus.
                etPhone.setText("");
                etSmsCode.setText("");
                etPhone.setFocusable(true);
                etPhone.setEnabled(true);
                etPhone.requestFocus();
                tvBindNew.setTextColor(getResources().getColor(R.color.CN36));
                vLine.setBackgroundColor(getResources().getColor(R.color.CN36));
                tvPhoneNotice.setText("新手机");
                // Cancels the running countdown before resetting the button. Otherwise the timer
                // started for the old number would keep the button blocked for the new one.
                tvCode.cancle();
                tvCode.updateTVCode(true);
                isNew=true;
                tvCode.setUrl("https://api.sample-host.example/user/phone/new/captcha");
            }
        });
    }
    public void requestCodeNewPhone(String code){
        showWaitDialog();
        PersonRequest.requestCodeModifyNewPhone(code, new OkHttpClientManager.ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                hideWaitDialog();
                ToastUtils.showLong("手机号修改成功");
                // Posts an empty TokenInfo on the default EventBus for any subscriber that reacts
                // to the change, then closes the screen.
                EventBus.getDefault().post(new TokenInfo());
                finish();
            }
        });
    }


    /**
     * Checks in order: empty phone, phone format, empty code. Only the first failure is shown. In
     * stage one the phone checked is the locked, pre-filled one.
     */
    public void ok(View view) {
        String username = etPhone.getText().toString().trim();
        String code = etSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (!MDMyUtils.isPhone(username)) {
            Toast.makeText(this, "你输入的手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // isNew decides which endpoint gets the code.
        if(isNew){
            requestCodeNewPhone(code);
        }else{
            requestCode(code);
        }




    }
}
