/*
 * Shows a withdrawal form for the WalletInfo that the wallet screen passes under the "data" extra.
 * It prefills the bank fields and the available balance, and limits the amount to two decimal
 * places. When ok is tapped it checks the inputs and sends the withdrawal request. On a response
 * it opens the success screen and closes itself.
 */
package com.brasatro.client.activity.personinfo.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.WalletInfo;
import com.brasatro.client.myview.VerificationCodeButton;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.TextViewUtils;
import com.brasatro.client.utils.ToastUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class MyWalletOutActivity extends BaseActivity {


    EditText etBank;
    EditText etBankName;
    EditText etBankNum;
    VerificationCodeButton tvCode;
    TextView tvPrice;
    WalletInfo data;
    EditText etInputMoney;
    EditText etSmsCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_wallet_out);

        // Adds this screen to the shared ExitToLoginActivityUtil stack, so the success screen's
        // popAllActivity call can close this form along with the wallet screen.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);

        initView();


    }

    // Keeps at most two digits after the decimal point
    private void dotReservedTwo() {
        // The watcher trims the text after each edit rather than blocking input. Its delete call
        // fires afterTextChanged again, so the check runs on the shortened text too.
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();

                int posDot = temp.indexOf(".");
                // indexOf returns -1 when there is no dot and 0 when the dot comes first, and both
                // cases are left as typed.
                if (posDot <= 0) return;
                // Counts the digits after the dot. For "12.345", posDot is 2 and 6 - 2 - 1 = 3,
                // which is more than 2, so delete(5, 6) removes the '5' and leaves "12.34".
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    private void initView() {

        MyTitle reportTitle = (MyTitle) findViewById(R.id.report_title);
        reportTitle.setBack(this);
        reportTitle.setTitleName("提现");
        etBank = (EditText) findViewById(R.id.et_bank);
        etBankNum = (EditText) findViewById(R.id.et_bank_num);
        etBankName = (EditText) findViewById(R.id.et_bank_name);
        tvCode = (VerificationCodeButton) findViewById(R.id.tv_code);

        etInputMoney = (EditText) findViewById(R.id.et_input_money);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        dotReservedTwo();


        // The extra must be present, because the setText calls below read from data without a null
        // check.
        data = (WalletInfo) getIntent().getSerializableExtra("data");
        etSmsCode = (EditText) findViewById(R.id.et_sms_code);

        // This EditText is created in code and never added to the layout. It only carries the
        // signed-in user's phone number into the code button, together with 60000.
        EditText editText=new EditText(this);
        editText.setText(UserDataManeger.getInstance().getUserInfo().getPhone());
        tvCode.init(60000,editText);
        tvCode.setUrl("https://api.wallet-service.example/wallet/withdraw/captcha");

        etBank.setText(data.getBankType());
        etBankNum.setText(data.getBankNumber());
        etBankName.setText(data.getBankUser());

        String price = "可提现金额: " + data.getPrice();
        // Colours the text from index 6 to the end, which is the part after the six-character
        // "可提现金额:" label.
        tvPrice.setText(TextViewUtils.getColor(this, price, 6, price.length(), R.color.CN36));


    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The checks run in a fixed order: name, card number, bank, SMS code, then amount. The first
     * empty field shows its toast and stops the submit.
     */
    public void ok(View view) {
        String etBank_par = etBank.getText().toString().trim();
        String etBankNum_par = etBankNum.getText().toString().trim();
        String etBankName_par = etBankName.getText().toString().trim();
        String tvCode_par = etSmsCode.getText().toString().trim();
        String etInputMoney_par = etInputMoney.getText().toString().trim();

        if (TextUtils.isEmpty(etBankName_par)) {
            ToastUtils.showShort("姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(etBankNum_par)) {
            ToastUtils.showShort("银行卡号不能为空");
            return;
        }

        if (TextUtils.isEmpty(etBank_par)) {
            ToastUtils.showShort("开户行不能为空");
            return;
        }


        if (TextUtils.isEmpty(tvCode_par)) {
            ToastUtils.showShort("手机验证码不能为空");
            return;
        }

        if (TextUtils.isEmpty(etInputMoney_par)) {
            ToastUtils.showShort("提现金额不能为空");
            return;
        }

        Double etInputMoney;
        // Text that will not parse, such as "abc", is rejected with the same minimum-amount toast
        // as a too-small value.
        try {
            etInputMoney = Double.valueOf(etInputMoney_par);
        } catch (NumberFormatException e) {
            ToastUtils.showShort("提现金额需大于等于100元");
            return;
        }


        // For example, "99.99" parses to 99.99 and is rejected, while "100" passes.
        if (etInputMoney < 100) {
            ToastUtils.showShort("提现金额需大于等于100元");
            return;
        }


        showWaitDialog();

        // The trimmed text is sent, not the parsed Double, so the server gets the amount as typed,
        // such as "100.50".
        PersonRequest.requestWallet(tvCode_par, etBank_par, etBankName_par, etBankNum_par, etInputMoney_par, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                Intent intent = new Intent(MyWalletOutActivity.this, MyWalletOutSuccessActivity.class);
                MyWalletOutActivity.this.startActivity(intent);
                MyWalletOutActivity.this.finish();
            }
        });

    }


    public void moneyAll(View view) {
        // Fills in the whole balance, using Java's double-to-string form, so 150.0 appears as
        // "150.0".
        etInputMoney.setText(data.getPrice() + "");
    }
}
