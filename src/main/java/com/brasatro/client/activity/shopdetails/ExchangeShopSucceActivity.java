/*
 * Shows the details of a completed goods exchange. onCreate reads the order number, commodity id
 * and "num_size" extras, and only when the order number is non-null and the id is nonzero does it
 * fetch the order through PersonRequest.BuySucce and fill the labels. Both the title back button
 * and the system back key open MainActivity and finish this screen. A menu icon toggles the two
 * contact views that MenuUtils.Info prepares.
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
import com.brasatro.client.model.BuySuceesModel;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.MenuUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class ExchangeShopSucceActivity extends BaseActivity {
    ImageView meun_point;
    /**
     * Starts true. True means the two contact views are hidden and the next tap will show them.
     */
    boolean isMenuOpen = true;
    TextView textView1;
    TextView textView2;

    String strOrd;
    int comOrd;

    TextView ord_num;
    TextView shop_name;
    TextView shop_back;
    TextView shop_num;
    TextView shop_integral;
    TextView text_time;
    TextView t_name;
    TextView t_phone;
    TextView t_addas;
    ImageView sucee_img;
    String usrid;
    /**
     * Set to -1 when the extra is missing. It is used only as a flag; the quantity shown comes
     * from the response.
     */
    int num_size;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_exchangesucce_shop);
        initView();
        strOrd = getIntent().getStringExtra("ordname");
        comOrd = getIntent().getIntExtra("ordcomid", 0);
        num_size = getIntent().getIntExtra("num_size", -1);


        // Without both the order number and a nonzero commodity id, no request is made and the
        // labels keep their layout text.
        if (strOrd != null && comOrd != 0) {
            usrid = MySharedpreferences.getString("uid");
            getDataInfo(comOrd, strOrd, usrid);
        }
    }


    private void initView() {
        MyTitle reportTitle = (MyTitle) findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        reportTitle.setTitleNameAndColor("商品兑换成功", getResources().getColor(R.color.levelcopy));
        reportTitle.setBackButton(R.drawable.back_arrow_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ExchangeShopSucceActivity.this, MainActivity.class));
                finish();
            }
        });


        meun_point = (ImageView) findViewById(R.id.meun_point);
        textView1 = (TextView) findViewById(R.id.kefu_btn);
        textView2 = (TextView) findViewById(R.id.ipone_number);
        // Each tap flips both views together between VISIBLE and GONE and inverts isMenuOpen.
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen = false;
                } else {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen = true;
                }
            }
        });
        MenuUtils.Info(this, textView1, textView2);

        /**
         * 订单编号，商品名称，属性，数量，积分，兑换时间，领取人姓名，电话，邮寄地址，商品图片。
         */
        ord_num = (TextView) findViewById(R.id.ord_num);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_back = (TextView) findViewById(R.id.shop_back);
        shop_num = (TextView) findViewById(R.id.shop_num);
        shop_integral = (TextView) findViewById(R.id.shop_integral);
        text_time = (TextView) findViewById(R.id.text_time);
        t_name = (TextView) findViewById(R.id.t_name);
        t_phone = (TextView) findViewById(R.id.t_phone);
        t_addas = (TextView) findViewById(R.id.t_addas);
        sucee_img = (ImageView) findViewById(R.id.sucee_img);
    }


    public void getDataInfo(int commId, String ord, String userid) {
        PersonRequest.BuySucce(new OkHttpClientManager.ResultCallback<BuySuceesModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(BuySuceesModel response) {
                // The reply can arrive after the user has left, so nothing is loaded into the
                // views of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                BuySuceesModel data = response.getData();
                if (data != null) {
                    Glide.with(ExchangeShopSucceActivity.this).load(data.getImage()).into(sucee_img);
                    ord_num.setText("订单编号:  " + data.getOrderNo());
                    shop_name.setText(data.getCommodityName());
                    shop_back.setText(data.getPropertyName() + "");
                    // The quantity line is filled only when the caller passed "num_size", as the
                    // goods flow does.
                    if (num_size != -1) {
                        shop_num.setText("x" + data.getIntegralNumber());
                    }
                    shop_integral.setText(data.getExchangeIntegral() + "");
                    text_time.setText(data.getExchangeTime() + "");
                    t_name.setText("姓名 :      " + data.getExchangeName());
                    t_phone.setText("电话 :     " + data.getExchangeTel());
                    t_addas.setText("邮寄地址 : " + data.getExchangeAddress());
                }
            }
        }, commId, ord, userid);
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed closes this screen, and the code then opens MainActivity, so back
        // leads to the main screen rather than to the exchange form.
        super.onBackPressed();
        startActivity(new Intent(ExchangeShopSucceActivity.this, MainActivity.class));
        finish();
    }
}
