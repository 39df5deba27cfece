/*
 * Confirmation screen shown after a payment. The title bar's back button leaves it, and the
 * go-home text starts MainActivity and closes this screen.
 */
package com.brasatro.client.activity.activities.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;

import vr.md.com.mdlibrary.BaseActivity;

/**
 * 支付成功 (活动报名或租车订单, 由 MeetingPayActivity 打开): 返回或回到首页.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        MyTitle myTitle = (MyTitle) findViewById(R.id.my_title);
        myTitle.setBack(this);
        myTitle.setTitleNameAndColor("支付成功", getResources().getColor(R.color.CN36));
        findViewById(R.id.tv_go_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent carries no flags, so this call by itself leaves the screens below
                // this one in place.
                startActivity(new Intent(PaySuccessActivity.this, MainActivity.class));
                // Finishing removes this confirmation, so going back from the home screen does not
                // return to it.
                finish();
            }
        });
    }
}
