/*
 * Shows the receipt for a service that has just been exchanged. onCreate reads the order name and
 * commodity id from the launching Intent and binds the views. Only when both values are present
 * does it ask PersonRequest.ServiceSucce for the details, using the stored user id. The callback
 * fills the text views and loads the product image and the service QR code with Glide. The title's
 * back button and the system back key both open MainActivity and finish this screen, rather than
 * only returning to the previous one.
 */
package com.brasatro.client.activity.shopdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.model.ServiceSucceModel;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.MenuUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class ServiceSucceActivity extends BaseActivity {
    /**
     * Commodity id taken from the "ordcomid" extra; 0 means the extra was not supplied.
     */
    int comOrd;
    String strOrd;
    ImageView meun_point;
    /**
     * Menu toggle state: true means the two contact views are hidden, so the next tap shows them.
     */
    boolean isMenuOpen = true;
    TextView textView1, textView2,
    ord_str, ser_name, ser_time, ser_mc,
            ser_color, ser_jf, ser_ass, ser_phone,tv_num;
    String usrid;
    ImageView ser_img, ser_ewm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_succe);
        strOrd = getIntent().getStringExtra("ordname");
        comOrd = getIntent().getIntExtra("ordcomid", 0);
        initView();
        // The request is skipped when either extra is missing, so the layout keeps its default
        // text.
        if (strOrd != null && comOrd != 0) {
            usrid = MySharedpreferences.getString("uid");
            getServiceData(comOrd, strOrd, usrid);
        }
    }

    /**
     * Must run before getServiceData, because the response callback writes into the view fields
     * bound here.
     */
    private void initView() {
        MyTitle reportTitle = findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        reportTitle.setTitleNameAndColor("服务兑换成功", getResources().getColor(R.color.levelcopy));
        reportTitle.setBackButton(R.drawable.back_arrow_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to MainActivity instead of popping back to whatever launched this screen.
                startActivity(new Intent(ServiceSucceActivity.this, MainActivity.class));
                finish();
            }
        });
        meun_point = findViewById(R.id.meun_point);
        textView1 = findViewById(R.id.kefu_btn);
        textView2 = findViewById(R.id.ipone_number);

        // 點擊菜單
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 顯示/隱藏文本
                if (isMenuOpen) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    // Flipping the flag after every tap makes the menu alternate: the first tap
                    // shows the views and the second hides them.
                    isMenuOpen = false;
                } else {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen = true;
                }
            }
        });
        //客服
        MenuUtils.Info(ServiceSucceActivity.this, textView1, textView2);
        ord_str = findViewById(R.id.ord_str);
        ser_name = findViewById(R.id.ser_name);
        ser_time = findViewById(R.id.ser_time);
        ser_mc = findViewById(R.id.ser_mc);
        ser_color = findViewById(R.id.ser_color);
        ser_jf = findViewById(R.id.ser_jf);
        ser_ass = findViewById(R.id.ser_ass);
        ser_phone = findViewById(R.id.ser_phone);
        ser_img = findViewById(R.id.ser_img);
        ser_ewm = findViewById(R.id.ser_ewm);
        tv_num=findViewById(R.id.tv_num);
    }

    /**
     * Sends the request asynchronously and applies the result in onResponse; onError has no body,
     * so the views stay as laid out when the request fails.
     */
    private void getServiceData(int comOrd, String strOrd, String usrid) {
        PersonRequest.ServiceSucce(new OkHttpClientManager.ResultCallback<ServiceSucceModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceSucceModel response) {
                // The payload is wrapped in getData() of the same model type; when it is null,
                // nothing is displayed.
                ServiceSucceModel data = response.getData();
                if (data != null) {
                    ord_str.setText("订单编号  : " + data.getOrderNo());
                    ser_name.setText(data.getExchangeName());
                    ser_time.setText(data.getExchangeTime());
                    ser_mc.setText(data.getCommodityName());
                    ser_color.setText(data.getPropertyValue());
                    // The quantity is prefixed with "x", so a value of 2 shows as "x2".
                    tv_num.setText("x"+data.getIntegralNumber());
                    // Concatenating with an empty string turns the value into text before setText
                    // receives it.
                    ser_jf.setText(data.getExchangeIntegral() + "");
                    ser_ass.setText(data.getExchangeAddress() + "");
                    ser_phone.setText(data.getExchangeTel());
                    Glide.with(ServiceSucceActivity.this)
                            .load(data.getImage())
                            .into(ser_img);
                    Glide.with(ServiceSucceActivity.this)
                            .load(data.getServiceQrcode())
                            .into(ser_ewm);
                }
            }
        }, comOrd, strOrd, usrid);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is then started, so back
        // leads to the main screen.
        super.onBackPressed();
        startActivity(new Intent(ServiceSucceActivity.this, MainActivity.class));
        finish();
    }
}
