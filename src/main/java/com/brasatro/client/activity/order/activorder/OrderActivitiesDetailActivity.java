/*
 * Shows one activity order, fetched by the id passed in the intent, and lets the user go to
 * payment, cancel an unpaid order or delete a cancelled one. initView binds the views and calls
 * requestData, whose callback stores the OrderDetail and hands it to setView; setView fills the
 * fields and picks a branch from the order status. Unpaid orders start a countdown, and when it
 * runs out the screen switches to the cancelled look without contacting the server.
 * activityStatus, set in setView, decides what the single tvOk button does. resultValue is
 * returned through setResult each time finish runs.
 */
package com.brasatro.client.activity.order.activorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.activities.pay.MeetingPayActivity;
import com.brasatro.client.activity.activities.pay.MeetingSignActivity;
import com.brasatro.client.model.OrderDetail;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MeetingSignResponse;
import com.brasatro.client.network.response.OrderDetailResponse;
import com.brasatro.client.utils.ImageLoaderUtil;
import com.brasatro.client.utils.StatusUtils;
import com.brasatro.client.utils.TextViewUtils;
import com.brasatro.client.utils.TimeUtil;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class OrderActivitiesDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView tvStates;
    TextView tvPayTime;
    ImageView ivTopBg;
    LinearLayout llContent;
    TextView tvHaveTime;
    TextView tvSifferTime;
    TextView tvStatesNotic;
    TextView tvTitle;
    TextView tvAddress;
    TextView tvCreateTime;
    TextView tvOrderNum;
    TextView tvPrice;
    TextView tvName;
    TextView tvPhone;
    TextView tvStartTime;
    TextView tvStartTime2;
    TextView tvStartTime3;
    TextView tvEndTime;
    TextView tvEndTime2;
    TextView tvEndTime3;
    TextView tvOk;
    LinearLayout llPay;
    TextView tvPay;
    TextView tvPayType;
    TextView tvPayPriceShould;
    LinearLayout llPayStyle;

    /**
     * Read from the intent and sent back unchanged in the result intent.
     */
    String local_states;
    /**
     * Order id from the "uid" extra, 0 if absent; the detail, payment, cancel and delete requests
     * all use it.
     */
    int uid;
    CountDownTimer timer;
    /**
     * Result code given to setResult on every finish; it stays 0 unless a cancel or delete
     * succeeds or the payment countdown ends, each of which sets it to 10.
     */
    int resultValue = 0;
    /**
     * Seconds left to pay, copied from the order in setView and used as the countdown length.
     */
    int expires;
    OrderDetail data;
    /**
     * Status name from StatusUtils; it is null until the first detail response with data reaches
     * setView.
     */
    String activityStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_activities_detail);
        initView();
    }

    private void initView() {
        local_states = getIntent().getStringExtra("local_states");
        uid = getIntent().getIntExtra("uid", 0);
        MyTitle myTitle = (MyTitle) findViewById(R.id.report_title);
        tvStates = (TextView) findViewById(R.id.tv_states);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);


        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvAddress = (TextView) findViewById(R.id.tv_address1);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvStatesNotic = (TextView) findViewById(R.id.tv_states_notic);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvHaveTime = (TextView) findViewById(R.id.tv_have_time);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvStartTime2 = (TextView) findViewById(R.id.tv_start_time2);
        tvStartTime3 = (TextView) findViewById(R.id.tv_start_time3);
        tvEndTime2 = (TextView) findViewById(R.id.tv_end_time2);
        tvEndTime3 = (TextView) findViewById(R.id.tv_end_time3);

        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        tvPayPriceShould = (TextView) findViewById(R.id.tv_pay_price_should);

        myTitle.setBackgroundColor(getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivTopBg = (ImageView) findViewById(R.id.iv_top_bg);
        tvSifferTime = (TextView) findViewById(R.id.tv_differ_time);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        llPay = (LinearLayout) findViewById(R.id.ll_pay);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        llPayStyle = (LinearLayout) findViewById(R.id.ll_pay_style);

        // Runs last so that every view the callback touches is already bound.
        requestData(uid);
    }

    public void setView(OrderDetail bean) {
        ImageLoaderUtil.showNormal(this, bean.getImage(), ivTopBg);
        tvTitle.setText(bean.getName());
        tvPrice.setText(TextViewUtils.get$(this, bean.getPrice() + ""));
        String beginTime = bean.getBeginTime();
        String endTime = bean.getEndTime();
        // Splitting on a single space should give a date part and a time part; a value without a
        // space gives one piece, and then the three matching views keep their layout text.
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

        // Passes the end time first, then the begin time, and appends a day suffix to the count
        // TimeUtil returns.
        tvSifferTime.setText(TimeUtil.getCountTime(endTime, beginTime) + "天");
        tvAddress.setText(bean.getAddress() + "");
        tvOrderNum.setText(bean.getOrderNo() + "");
        tvCreateTime.setText(bean.getCreateTime() + "");
        String payType =bean.getPayType();
        // Shows the Alipay label unless payType is exactly "wechat", so null, empty or unknown
        // values all show Alipay.
        String payType_par="支付宝";
        if(!TextUtils.isEmpty(payType)&&payType.equals("wechat")){
            payType_par="微信";
        }
        tvPayType.setText(payType_par);
        tvPayTime.setText(bean.getPayTime());
        tvPayPriceShould.setText("￥" + bean.getPrice());

        tvName.setText(bean.getContact() + "");
        tvPhone.setText(bean.getContactPhone() + "");

        expires = bean.getExpires();
        int status = bean.getStatus();

        // Only four status names are handled; any other leaves the state texts and panels as the
        // layout defines them.
        activityStatus = StatusUtils.getActivityStatus(status);
        if (activityStatus.equals("waitPay")) {
            tvStates.setText("待付款");
            tvStatesNotic.setText("剩余付款时间");
            tvHaveTime.setVisibility(View.VISIBLE);
            llPay.setVisibility(View.VISIBLE);

            // Only the unpaid branch starts a countdown, so timer is null for every other status.
            startTime();
        } else if (activityStatus.equals("InProgress")) {
            tvStates.setText("活动中");
            tvStatesNotic.setText("好好享受活动吧！");
            llContent.setVisibility(View.VISIBLE);
        } else if (activityStatus.equals("final")) {
            tvStates.setText("已完成");
            tvStatesNotic.setText("活动已结束");
            llContent.setVisibility(View.VISIBLE);
        } else if (activityStatus.equals("cancel")) {
            setCancle();
        }

    }

    /**
     * Reuses the pay bar for the cancelled state: the button becomes "delete order" and the pay
     * button is hidden. What the button does is still decided by activityStatus in onClick.
     */
    public void setCancle() {
        tvStates.setText("已取消");
        tvStatesNotic.setText("该订单已取消");
        llPay.setVisibility(View.VISIBLE);
        tvOk.setText("删除订单");
        tvPay.setVisibility(View.GONE);
    }

    public void startTime() {
        // Counts down expires seconds in milliseconds and ticks once a second; for example,
        // expires of 90 gives 90000 ms and about ninety ticks.
        timer = new CountDownTimer(expires * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Turns the remaining milliseconds into whole seconds for TimeUtil.getTime.
                tvHaveTime.setText(TimeUtil.getTime((int) millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                // Sets result 10 so the caller sees a change, even though this branch sends no
                // request.
                resultValue = 10;
                tvHaveTime.setVisibility(View.INVISIBLE);
                //本地取消订单

                setCancle();


            }
        }.start();
    }


    /**
     * Builds the result intent that carries local_states back with the given code.
     */
    public void setResultValue(int resultValue) {
        Intent i = new Intent();
        i.putExtra("local_states", local_states);
        setResult(resultValue, i);

    }

    @Override
    public void finish() {
        // Every way out of the screen, including the title back button, reports resultValue first.
        setResultValue(resultValue);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps onTick and onFinish from updating views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void requestData(int id) {
        showWaitDialog();
        // The id is sent as a decimal string.
        PersonRequest.requestOrderDetail(id + "", new OkHttpClientManager.ResultCallback<OrderDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(OrderDetailResponse response) {
                hideWaitDialog();
                data = response.getData();
                // If data is null, nothing is filled in and activityStatus stays null.
                if (data != null) {
                    setView(data);
                }
            }
        });
    }

    public void requestExpress(int id) {
        showWaitDialog();
        PersonRequest.requestExpress(id + "", new OkHttpClientManager.ResultCallback<MeetingSignResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(MeetingSignResponse response) {
                hideWaitDialog();
                // On a non-null payload the screen finishes first, which reports the current
                // resultValue, and then opens the payment screen with the payload as the "order"
                // extra.
                MeetingSignResponse body = response.getData();
                if (body != null) {
                    finish();
                    Intent intent = new Intent(OrderActivitiesDetailActivity.this, MeetingPayActivity.class);
                    intent.putExtra("order", body);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Opens the sign screen without extras.
     */
    public void sign(View v) {
        Intent intent = new Intent(this, MeetingSignActivity.class);
        startActivity(intent);
    }

    /**
     * Requests payment info for this order; the payment screen opens from that response.
     */
    public void goPay(View v) {
        requestExpress(uid);
    }

    public void deleteOrderDetail(int id) {
        showWaitDialog();
        PersonRequest.deleteOrderDetail(id + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                // Code 10 tells the caller the order changed on the server.
                resultValue = 10;
                finish();
            }
        });
    }

    public void cancleOrderDetail(int id) {
        showWaitDialog();
        PersonRequest.cancleOrderDetail(id + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                // Same result code as delete and the countdown ending, so the caller cannot tell
                // these cases apart by code.
                resultValue = 10;
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Needs setView to have run, because activityStatus is null before then. When the status
        // is waitPay the button cancels the order, when it is cancel it deletes it, and for any
        // other status a click does nothing.
        if (activityStatus.equals("waitPay")) {
            cancleOrderDetail(uid);
        } else if (activityStatus.equals("cancel")) {
            deleteOrderDetail(uid);
        }
    }
}
