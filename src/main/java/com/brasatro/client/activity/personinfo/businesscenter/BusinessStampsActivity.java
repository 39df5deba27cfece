/*
 * Shows a detail screen for the QrCodeModel passed under "orderno". onCreate reads the stored user
 * id and the model before initView, which fills the text views from the model's detail. Tapping
 * shop_btn sends the detail's order number and the user id to PersonRequest.CheckCode. A response
 * with non-null data opens MainActivity and finishes this screen; onError is empty, so a failed
 * request leaves the screen open.
 */
package com.brasatro.client.activity.personinfo.businesscenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.model.CheckModel;
import com.brasatro.client.model.QrCodeModel;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class BusinessStampsActivity extends BaseActivity {

    TextView t_n;
    TextView t_name;
    TextView t_num;
    TextView tv_content;
    TextView tv_ord;
    TextView use_tv;
    TextView tv_tel;
    TextView tv_in;
    TextView shop_btn;
    String usrid;
    /**
     * Holds the Serializable extra put by BusinessScanningActivity; it is null when the extra was
     * absent.
     */
    QrCodeModel orderno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bisiness_stamps);
        usrid = MySharedpreferences.getString("uid");
        // The cast must match the type the scanning screen stored, a QrCodeModel and not an order
        // number string.
        orderno = (QrCodeModel) getIntent().getSerializableExtra("orderno");
        initView();
    }

    private void initView() {
        MyTitle reportTitle = (MyTitle) findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        reportTitle.setTitleNameAndColor("消券详情", getResources().getColor(R.color.levelcopy));
        reportTitle.setBackButton(R.drawable.back_arrow_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        t_n = findViewById(R.id.t_n);
        t_name = findViewById(R.id.t_name);
        t_num = findViewById(R.id.t_num);
        tv_content = findViewById(R.id.tv_content);
        use_tv = findViewById(R.id.use_tv);
        tv_tel = findViewById(R.id.tv_tel);
        shop_btn = findViewById(R.id.shop_btn);
        shop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when the detail carries an order number.
                if (orderno.getDetail().getOrderNo() != null) {
                    getDataTJInfo(orderno.getDetail().getOrderNo(), usrid);
                }

            }
        });
        if (orderno != null) {
            // Each "" + prefix turns the value into text, so a null field shows as "null" instead
            // of throwing.
            t_n.setText("" + orderno.getDetail().getCoilsName());
            t_name.setText("" + orderno.getDetail().getMerchantName());
            // A count of 3 is shown as "x3".
            t_num.setText("x" + orderno.getDetail().getCoilsNumber());
            tv_content.setText(orderno.getDetail().getCoilsIntegral() + "积分");
            // use_tv is always set to empty text here, whatever the model holds.
            use_tv.setText("");
            tv_tel.setText("" + orderno.getDetail().getCoilsPhone());
        }
    }

    private void getDataTJInfo(String ord, String usrid) {
        PersonRequest.CheckCode(new OkHttpClientManager.ResultCallback<CheckModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CheckModel response) {
                CheckModel data = response.getData();
                // Only a non-null data field counts as success; a null one leaves this screen open
                // with no message.
                if (data != null) {
                    startActivity(new Intent(BusinessStampsActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, ord, usrid);
    }
}
