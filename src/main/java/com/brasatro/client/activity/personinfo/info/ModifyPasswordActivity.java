/*
 * Collects the old password, a new password and its confirmation, checks them on the device, and
 * sends the change through PersonRequest.resetPSW. onCreate binds the three input fields and sets
 * up the title bar. goPay reads the fields and stops at the first failed check with a short toast.
 * If every check passes, it shows a wait dialog until the server callback returns, and a
 * successful response closes the screen.
 */
package com.brasatro.client.activity.personinfo.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.ToastUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ModifyPasswordActivity extends BaseActivity {

    private MyTitle myTitle;
    TextView tvAddress;
    EditText etOldPassword;
    EditText etNewPassword;
    EditText etSurePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        tvAddress = (TextView) findViewById(R.id.tv_address);

        etOldPassword = (EditText) findViewById(R.id.et_old_password);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        etSurePassword = (EditText) findViewById(R.id.et_sure_password);

        // Making the title focusable and requesting focus gives it the initial focus instead of
        // the first password field.
        myTitle.setBack(this);
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        myTitle.setTitleNameAndColor("修改密码", getResources().getColor(R.color.main_blue));
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    // Click handler: validates the input and submits the password change
    public void goPay(View view) {

        // Trimming drops leading and trailing spaces before any check or send, so a field holding
        // only spaces counts as empty.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String surePassword = etSurePassword.getText().toString().trim();

        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort("旧密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("新密码不能为空");
            return;
        }

        // Only the new password goes through the format check; the old one is sent as entered,
        // after trimming.
        if (!StringUtils.isPassword(newPassword)) {
            ToastUtils.showShort("新密码格式不正确");
            return;
        }

        // The confirmation has no empty check of its own, because a non-empty new password never
        // equals an empty confirmation, e.g. "abc123" against "".
        if (!newPassword.equals(surePassword)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }
        showWaitDialog();
        PersonRequest.resetPSW(oldPassword, newPassword, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // On error the dialog is dismissed and the activity stays open with the fields
                // kept, so goPay can run again.
                hideWaitDialog();

            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                // Any call that reaches onResponse is treated as success here, since the response
                // body is not inspected.
                ToastUtils.showLong("密码修改成功");
                finish();
            }
        });
    }


}
