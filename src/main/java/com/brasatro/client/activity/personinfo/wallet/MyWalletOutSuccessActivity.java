/*
 * Confirms a finished withdrawal. It offers two ways out, to the wallet history or back, and both
 * close this screen. Closing it also clears the wallet screens stored on the shared activity
 * stack.
 */
package com.brasatro.client.activity.personinfo.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.utils.ExitToLoginActivityUtil;

import vr.md.com.mdlibrary.BaseActivity;

public class MyWalletOutSuccessActivity extends BaseActivity {


    private MyTitle myTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_out_success);
        initView();
    }

    private void initView() {
        myTitle = (MyTitle) findViewById(R.id.ll_title);
        myTitle.setBack(this);
        myTitle.setTitleNameAndColor("提款", getResources().getColor(R.color.CN36));
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void finish() {
        super.finish();
        ExitToLoginActivityUtil.getInstance().popAllActivity();
    }

    public void detail(View view) {
        // The history screen is started before finish runs, so it stays open while the stacked
        // wallet screens are cleared.
        Intent intent = new Intent(this, PersonWalletDetailActivity.class);
        startActivity(intent);
        finish();
    }

    public void goOrder(View view) {
        finish();
    }
}
