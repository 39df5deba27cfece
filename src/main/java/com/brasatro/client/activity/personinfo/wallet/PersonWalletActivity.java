/*
 * Shows the user's wallet balance. It also has a title button that opens the wallet history and a
 * pop-up contact menu. The balance is fetched again on each onResume, so it is current after
 * coming back from a withdrawal. goOut passes the latest WalletInfo to the withdrawal form.
 */
package com.brasatro.client.activity.personinfo.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.WalletInfo;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.WalletDetailResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.MenuUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class PersonWalletActivity extends BaseActivity {


    private MyTitle myTitle;
    TextView tvPrice;

    ImageView meun_point;
    TextView textView1;
    TextView textView2;

    /**
     * True means the two contact items are hidden and the next tap on meun_point shows them. False
     * means they are showing and the next tap hides them.
     */
    boolean isMenuOpen = true;
    WalletInfo data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_wallet);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        myTitle.setBack(this);
        myTitle.setRightButton("明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonWalletActivity.this, PersonWalletDetailActivity.class);
                startActivity(intent);
            }
        });
        // Making the title focusable and requesting focus moves the initial focus onto the title.
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        myTitle.setTitleNameAndColor("我的钱包", getResources().getColor(R.color.CN36));

        meun_point = (ImageView) findViewById(R.id.meun_point);
        textView1 = (TextView) findViewById(R.id.kefu_btn);
        textView2 = (TextView) findViewById(R.id.ipone_number);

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
        // Sets up the two contact items through MenuUtils. Whether they show is controlled only by
        // the toggle above.
        MenuUtils.Info(this, textView1, textView2);

    }

    /**
     * Stores the response's WalletInfo in data for goOut. A null payload leaves both data and the
     * shown balance as they were.
     */
    public void requestData() {

        PersonRequest.requestWallet(new OkHttpClientManager.ResultCallback<WalletDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(WalletDetailResponse response) {
                hideWaitDialog();
                data = response.getData();
                if (data != null) {
                    double price = data.getPrice();
                    // The balance is shown in Java's plain double form, so 200 appears as "200.0".
                    tvPrice.setText(price + "");
                }
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs the fetch on every return to this screen, not only on first launch.
        requestData();
    }


    public void goOut(View view) {
        Intent intent = new Intent(this, MyWalletOutActivity.class);
        // Passes whatever data holds at the moment of the tap, which is the most recent response,
        // if one has arrived.
        intent.putExtra("data", data);
        startActivity(intent);
    }
}
