/*
 * Shows the details of one goods order handed over in the launching Intent. onCreate reads a
 * ListShopOrdModel stored under the "Shop" extra, then initView sets up the title bar and fills
 * the order number, goods name, property name and integral number. If the extra is missing, those
 * text views keep their layout text.
 */
package com.brasatro.client.activity.shopdetails.shoporder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.ListShopOrdModel;
import com.brasatro.client.myview.title.MyTitle;

import vr.md.com.mdlibrary.BaseActivity;

public class LogisticsDetailsActivity extends BaseActivity {

    TextView ord_num;
    TextView shop_name;
    TextView shop_back;
    TextView shop_integral;
    LinearLayout logistics_layout;
    TextView text_time;
    ImageView sucee_img;
    ListShopOrdModel data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchangesucce_shop);
        // getSerializableExtra gives null when the Intent has no "Shop" extra. The field must be
        // set before initView runs, because initView checks it for null there.
        data = (ListShopOrdModel) getIntent().getSerializableExtra("Shop");
        initView();
    }

    private void initView() {
        MyTitle reportTitle = (MyTitle) findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        reportTitle.setTitleNameAndColor("商品详情", getResources().getColor(R.color.levelcopy));
        reportTitle.setBackButton(R.drawable.back_arrow_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        logistics_layout = (LinearLayout) findViewById(R.id.logistics_layout);
        ord_num = (TextView) findViewById(R.id.ord_num);
        shop_name = (TextView) findViewById(R.id.shop_name);
        shop_back = (TextView) findViewById(R.id.shop_back);
        shop_integral = (TextView) findViewById(R.id.shop_integral);
        // The logistics block is made visible whether or not order data arrived.
        logistics_layout.setVisibility(View.VISIBLE);

        if (data != null) {
            // Appending "" turns each getter result into a String. A null shows as the text
            // "null", and a numeric value is printed instead of being taken by setText as a
            // resource id.
            ord_num.setText(data.getOrderNo() + "");
            shop_name.setText(data.getCommodityName() + "");
            shop_back.setText(data.getPropertyName() + "");
            shop_integral.setText(data.getIntegralNumber() + "");
        }
    }
}
