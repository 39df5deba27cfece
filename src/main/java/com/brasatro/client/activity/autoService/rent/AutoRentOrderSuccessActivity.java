/*
 * Confirmation screen shown after a rent order is placed: one button just closes it, the other
 * closes it and opens RentOrderActivity.
 */
package com.brasatro.client.activity.autoService.rent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasatro.client.R;
import com.brasatro.client.activity.order.rentorder.RentOrderActivity;
import com.brasatro.client.myview.title.MyTitle;

import vr.md.com.mdlibrary.BaseActivity;

public class AutoRentOrderSuccessActivity extends BaseActivity {
    private MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_rent_order_success);
        initView();
    }

    private void initView() {
        myTitle = (MyTitle) findViewById(R.id.ll_title);
        myTitle.setBack(this);
        myTitle.setTitleNameAndColor("等待接单",getResources().getColor(R.color.CN36));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void goMain(View v){
        finish();
    }

    public void goOrder(View v){
        // Finishing before starting RentOrderActivity keeps this confirmation screen off the back
        // stack.
        finish();
        Intent intent= new Intent(this, RentOrderActivity.class);
        startActivity(intent);
    }
}
