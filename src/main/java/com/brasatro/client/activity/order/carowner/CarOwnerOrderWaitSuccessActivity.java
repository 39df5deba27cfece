/*
 * Confirms that an order was accepted; leaving the screen through finish, whether from the title's
 * back action or from goMain, also calls popAllActivity on the shared activity stack that the
 * detail screen registered itself in.
 */
package com.brasatro.client.activity.order.carowner;

import android.os.Bundle;
import android.view.View;

import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.utils.ExitToLoginActivityUtil;

import vr.md.com.mdlibrary.BaseActivity;

//接单成功
public class CarOwnerOrderWaitSuccessActivity extends BaseActivity {

    private MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_owner_order_wait_success);
        initView();
    }

    private void initView() {
        myTitle = (MyTitle) findViewById(R.id.ll_title);
        myTitle.setBack(this);
        myTitle.setTitleName("接单成功");
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so this screen closes first and the shared stack is popped
        // next.
        ExitToLoginActivityUtil.getInstance().popAllActivity();
    }

    public void goMain(View view) {
        finish();
    }
}
