/*
 * Shows the list of orders a car owner can take, with pull-down refresh. onCreate wires the spring
 * view, the contact menu toggle, the title bar and the RecyclerView adapter, then opens the wait
 * dialog. onResume, which runs after onCreate and on every return to the screen, calls
 * requestData; its callbacks close the dialog, end the refresh animation and replace the adapter's
 * rows. Tapping a row opens the wait detail screen for that row's uid.
 */
package com.brasatro.client.activity.order.receiptorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.order.carowner.CarOwnerOrderWaitDetailActivity;
import com.brasatro.client.adapter.CarOwnerReceiptListAdapter;
import com.brasatro.client.model.ReceiptInfo;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.network.response.ReceiptListResponse;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.SpaceItemDecoration;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

public class CarOwnerReceiptAllActivity extends BaseActivity implements CarOwnerReceiptListAdapter.OnItemClick {
    CarOwnerReceiptListAdapter meetingSelectedListAdapter;
    ArrayList<ReceiptInfo> list;
    SpringView sv;
    ImageView iv_empty;
    private MyTitle myTitle;
    /**
     * Read from the "notice" extra, default 0; when it is 1, the first response with an empty list
     * shows a one-time toast and the value is reset to 0.
     */
    int notice;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    ImageView meun_point;
    TextView textView1;
    TextView textView2;
    /**
     * True means the two menu text views are hidden and the next tap on meun_point will show them;
     * each tap flips it.
     */
    boolean isMenuOpen=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_owner_receipt_all);
        myTitle = findViewById(R.id.report_title);
        sv = findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        meun_point = (ImageView) findViewById(R.id.meun_point);
        textView1 = (TextView) findViewById(R.id.kefu_btn);
        textView1.setBackgroundResource(R.drawable.icon_customer);
        textView2 = (TextView) findViewById(R.id.ipone_number);
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMenuOpen){
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen=false;
                }else{
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen=true;
                }
            }
        });
        // MenuUtils.Info receives the two menu views here, before the first tap can show them.
        MenuUtils.Info(this, textView1,textView2);
        iv_empty = findViewById(R.id.iv_empty);
        aliFooter = new AliFooter(this, false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        // Pull-down reloads the whole list through requestData; load-more is left empty, so the
        // footer only signals whether more pages exist.
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadmore() {

            }
        });

        myTitle.setBackgroundColor(getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarOwnerReceiptAllActivity.this.finish();
            }
        });
        notice=getIntent().getIntExtra("notice",0);
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();
        RecyclerView rlOther = findViewById(R.id.dynamic);
        rlOther.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 8), DisplayUtil.dip2px(this, 16)));
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(this);
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOther.setLayoutManager(linearLayoutListManager);
        rlOther.setNestedScrollingEnabled(false);
        meetingSelectedListAdapter = new CarOwnerReceiptListAdapter(this);
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.setAdapter(meetingSelectedListAdapter);
        sv.setFooter(defaultFoot);
        myTitle.setTitleName("我要接单");
        // The dialog opened here is closed by the requestData callbacks that onResume starts.
        showWaitDialog();
    }


    /**
     * Both callbacks hide the wait dialog and end the spring view's refresh, so neither stays on
     * screen after a failure. On error the adapter keeps its current rows.
     */
    private void requestData() {
        CircleRequest.requestReceipt(new OkHttpClientManager.ResultCallback<ReceiptListResponse>() {
            @Override
            public void onError(Exception e) {
                CarOwnerReceiptAllActivity.this.hideWaitDialog();
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(ReceiptListResponse response) {
                CarOwnerReceiptAllActivity.this.hideWaitDialog();
                sv.onFinishFreshAndLoad();
                ReceiptListResponse data = response.getData();
                if (data != null) {
                    list = data.getList();
                    if (list.size() == 0) {
                        iv_empty.setVisibility(View.VISIBLE);
                    } else {
                        iv_empty.setVisibility(View.GONE);
                    }
                    // The adapter gets the whole new list, so each refresh replaces the rows
                    // rather than appending to them.
                    meetingSelectedListAdapter.setlistBookSelected(list);
                    // Picks the footer from the page counters: page 3 of 3 gets the plain
                    // DefaultFoot, while page 1 of 3 gets the AliFooter.
                    if (data.getPage() == data.getPageCount()) {
                        sv.setFooter(defaultFoot);
                    } else {
                        sv.setFooter(aliFooter);
                    }
                    // Only a list that comes back empty while notice is 1 shows the toast. The
                    // reset stops later refreshes or resumes from repeating it.
                    if(list.size()==0&&notice==1){
                        notice=0;
                        ToastUtils.showShort("您的订单已经被抢了");
                    }
                } else {
                    // A null payload shows the empty image but leaves the adapter's previous rows
                    // in place.
                    iv_empty.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so rows taken while the detail screen was open drop out on
        // return.
        showWaitDialog();
        requestData();
    }

    @Override
    public void onClickMark(ReceiptInfo resultBean) {
        // The detail screen gets the tapped row's uid under the "uid" extra.
        Intent intent = new Intent(this, CarOwnerOrderWaitDetailActivity.class);
        intent.putExtra("uid",resultBean.getUid());
        startActivity(intent);
    }

    @Override
    public void onClickMark() {

    }

}
