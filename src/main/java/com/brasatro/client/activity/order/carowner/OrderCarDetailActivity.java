/*
 * Shows one car-rental order to the car owner and lets them cancel or delete it. The order id and
 * a caller-supplied local_states string come from the launching Intent; initView binds the views
 * and starts the detail request, and a successful response fills them through setView. setView
 * also stores rentStatus, which later decides whether the single action button cancels or deletes
 * the order. Every exit runs through the overridden finish, which returns local_states with result
 * code 10 after a successful cancel or delete and 0 otherwise.
 */
package com.brasatro.client.activity.order.carowner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.model.OrderCarDetail;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.OrderCarDetailResponse;
import com.brasatro.client.utils.ImageLoaderUtil;
import com.brasatro.client.utils.StatusUtils;
import com.brasatro.client.utils.TextViewUtils;
import com.brasatro.client.utils.TimeUtil;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class OrderCarDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView tvStates;
    TextView tvTitle;
    TextView tvPrice;
    TextView tvStartTime;
    TextView tvStatesNotic;
    TextView tvEndTime;
    TextView tvStartTime2;
    TextView tvSifferTime;
    TextView tvStartTime3;
    TextView tvEndTime2;
    TextView tvOk;
    TextView tvEndTime3;
    TextView tvAddress1;
    TextView tvAddress2;
    TextView tvOrderNum;
    TextView tvCreateTime;
    TextView tvName;
    TextView tvPhone;
    TextView tvPayPriceShould;
    LinearLayout llPay;
    ImageView ivTopBg;
    LinearLayout llAddress;
    LinearLayout llPhone;
    /**
     * Status key from StatusUtils for the loaded order; it stays null until a detail response has
     * been shown.
     */
    String rentStatus;
    /**
     * Order id from the "id" extra, or 0 when the extra is missing; it is sent to the server as a
     * decimal string.
     */
    int uid;
    /**
     * Result code handed to setResult in finish; only a successful cancel or delete sets it to 10.
     */
    int resultValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_car_detail);
        initView();
    }


    /**
     * 请求网络
     *
     * @param uid
     */
    public void requestData(int uid) {
        showWaitDialog();
        // A failed request closes the screen, and finish still returns the current resultValue.
        PersonRequest.requestOrderCarDetail(uid + "", new OkHttpClientManager.ResultCallback<OrderCarDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                finish();
            }

            @Override
            public void onResponse(OrderCarDetailResponse response) {
                hideWaitDialog();
                OrderCarDetail data = response.getData();
                // With no data in the response the views keep their layout text and the screen
                // stays open.
                if (data != null) {
                    setView(data);
                }
            }
        });
    }

    /**
     * Passed back unchanged in the result Intent, so the caller gets back the value it sent.
     */
    String local_states;

    private void initView() {
        uid = getIntent().getIntExtra("id", 0);
        local_states = getIntent().getStringExtra("local_states");

        MyTitle myTitle = (MyTitle) findViewById(R.id.report_title);
        myTitle.setBackgroundColor(getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvStates = (TextView) findViewById(R.id.tv_states);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvStatesNotic = (TextView) findViewById(R.id.tv_states_notic);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvStartTime2 = (TextView) findViewById(R.id.tv_start_time2);
        tvSifferTime = (TextView) findViewById(R.id.tv_differ_time);
        tvStartTime3 = (TextView) findViewById(R.id.tv_start_time3);
        tvEndTime2 = (TextView) findViewById(R.id.tv_end_time2);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tvEndTime3 = (TextView) findViewById(R.id.tv_end_time3);
        tvAddress1 = (TextView) findViewById(R.id.tv_address1);
        tvAddress2 = (TextView) findViewById(R.id.tv_address2);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPayPriceShould = (TextView) findViewById(R.id.tv_pay_price_should);
        llPay = (LinearLayout) findViewById(R.id.ll_pay);
        ivTopBg = (ImageView) findViewById(R.id.iv_top_bg);
        llAddress = (LinearLayout) findViewById(R.id.ll_address);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        // The request starts only after every view field is bound, because setView writes to them
        // when the response arrives.
        requestData(uid);
    }

    /**
     * 显示订单信息
     *
     * @param orderDetail
     */
    public void setView(OrderCarDetail orderDetail) {
        ImageLoaderUtil.showNormal(OrderCarDetailActivity.this, orderDetail.getImage(), ivTopBg);
        tvTitle.setText(orderDetail.getTitle());
        tvPrice.setText(TextViewUtils.get$(OrderCarDetailActivity.this, orderDetail.getPrice() + ""));
        String beginTime = orderDetail.getBeginTime();
        String endTime = orderDetail.getEndTime();
        // Each time string is expected as a date and a clock part separated by one space; only an
        // exact two-part split fills the three date, weekday and time fields, and any other shape
        // leaves them as they were.
        String[] sBeginTime = beginTime.split(" ");
        String[] sEndTime = endTime.split(" ");
        if (sBeginTime.length == 2) {
            tvStartTime.setText(TimeUtil.getyyyyMMdd2MMdd(sBeginTime[0]));
            tvStartTime2.setText(TimeUtil.dateToWeek(sBeginTime[0]) + "");
            tvStartTime3.setText(sBeginTime[1]);
        }
        if (sEndTime.length == 2) {
            tvEndTime.setText(TimeUtil.getyyyyMMdd2MMdd(sEndTime[0]));
            tvEndTime2.setText(TimeUtil.dateToWeek(sEndTime[0]) + "");
            tvEndTime3.setText(sEndTime[1]);
        }

        // The day count gets the 天 suffix, so a count of 3 shows as "3天".
        tvSifferTime.setText(orderDetail.getDayCount() + "天");
        tvOrderNum.setText(orderDetail.getOrderNo() + "");
        tvCreateTime.setText(orderDetail.getCreateTime() + "");
        tvAddress1.setText(orderDetail.getPickAddress());
        tvAddress2.setText(orderDetail.getReturnAddress());
        tvName.setText(orderDetail.getUsername() + "");
        tvPhone.setText(orderDetail.getUserPhone() + "");
        int status = orderDetail.getStatus();
        // StatusUtils turns the numeric status into one of the string keys compared below.
        rentStatus = StatusUtils.getCarStatus(status);

        // Any key other than waitPay, InProgress or final falls into the cancelled branch. Only
        // that branch relabels tvOk to delete; under waitPay it keeps the layout's label and acts
        // as cancel.
        if (rentStatus.equals("waitPay")) {
            tvStates.setText("待付款");
            tvStatesNotic.setText("请等待租车人支付款项");
            llPay.setVisibility(View.VISIBLE);
        } else if (rentStatus.equals("InProgress")) {
            tvStates.setText("租赁中");
            llPhone.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.VISIBLE);
            tvStatesNotic.setText("请享受您的急速之旅");
        } else if (rentStatus.equals("final")) {
            tvStates.setText("已完成");
            tvStatesNotic.setText("该订单已完成");
            llPhone.setVisibility(View.VISIBLE);
            llAddress.setVisibility(View.VISIBLE);
        } else {
            llPay.setVisibility(View.VISIBLE);
            tvOk.setText("删除订单");
            tvStates.setText("已取消");
            tvStatesNotic.setText("该订单已取消");
        }
    }


    /**
     * Cancels the order on the server. On error only the dialog is hidden, so the screen stays
     * open and resultValue is unchanged.
     */
    public void cancleOrderDetail(int uid) {
        showWaitDialog();
        PersonRequest.cancleOrderCarDetail(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                // Set before finish so the overridden finish returns 10 to the caller.
                resultValue = 10;
                finish();
            }
        });

    }

    /**
     * Builds the result Intent carrying local_states and sets it with the given code; it must run
     * before super.finish for the caller to receive it.
     */
    public void setResultValue(int result) {
        Intent intent = new Intent();
        intent.putExtra("local_states", local_states);
        setResult(result, intent);
    }

    /**
     * The back button, the network error path and both successful actions all end here, so the
     * result is set on every exit.
     */
    @Override
    public void finish() {
        setResultValue(resultValue);
        super.finish();
    }



    /**
     * 删除订单
     *
     * @param uid
     */
    public void deleteOrderDetail(int uid) {
        showWaitDialog();
        PersonRequest.deleteOrderCarDetail(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                resultValue = 10;
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The choice uses the status from the last setView: a waitPay order is cancelled and any
        // other status is deleted.
        if (rentStatus.equals("waitPay")) {
            cancleOrderDetail(uid);//取消
        } else {
            deleteOrderDetail(uid);//删除
        }
    }
}
