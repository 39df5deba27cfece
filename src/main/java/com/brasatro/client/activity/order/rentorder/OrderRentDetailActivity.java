/*
 * Shows one rental order, fetched by the "id" intent extra, and adapts its action button and
 * countdown to the order's status. initView binds the views and calls requestData; the response is
 * stored in data and drawn by setView. setView also stores the status string in rentStatus, which
 * the tv_ok click handler reads to choose cancel, complete or delete. The cancel, complete and
 * delete callbacks and both timers set resultValue to 10 before closing, and the overridden finish
 * always hands the caller that code plus the local_states extra. onDestroy cancels whichever timer
 * is running.
 */
package com.brasatro.client.activity.order.rentorder;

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
import com.brasatro.client.model.OrderRentDetail;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MeetingSignResponse;
import com.brasatro.client.network.response.OrderRentDetailResponse;
import com.brasatro.client.utils.ImageLoaderUtil;
import com.brasatro.client.utils.StatusUtils;
import com.brasatro.client.utils.TextViewUtils;
import com.brasatro.client.utils.TimeUtil;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class OrderRentDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivTopBg;
    TextView tvTitle;
    TextView tvPrice;
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvStartTime2;
    TextView tvStartTime3;
    TextView tvEndTime2;
    TextView tvEndTime3;
    TextView tvSifferTime;
    TextView tvAddress1;
    TextView tvAddress2;
    TextView tvOk;
    TextView tvStatesNotic;
    TextView tvHaveTime;
    TextView tvOrderNum;
    TextView tvCreateTime;
    TextView tvPayType;
    TextView tvPayTime;
    TextView tvName;
    TextView tvPhone;
    TextView tvStates;
    LinearLayout llPay;
    LinearLayout llPayStyle;
    LinearLayout llPhone;
    TextView tvPay;
    /**
     * Order id from the "id" extra, default 0, sent as a string to every request below.
     */
    int uid;
    /**
     * Result code reported by finish; it stays 0 unless an order change or timer expiry sets it to
     * 10.
     */
    int resultValue = 0;
    /**
     * Both expiry values are seconds taken from the order in setView; the timers multiply them by
     * 1000.
     */
    int expires;
    int payExpires;
    /**
     * Set in setView through StatusUtils.getRentStatus, then read by onClick to pick the request
     * for tv_ok.
     */
    String rentStatus;
    OrderRentDetail data;
    /**
     * Never changed here; it is passed back unchanged in the result intent.
     */
    String local_states;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_rent_detail);
        initView();

    }

    private void initView() {
        uid = getIntent().getIntExtra("id", 0);
        local_states=getIntent().getStringExtra("local_states");
        MyTitle myTitle = findViewById(R.id.report_title);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvStartTime2 = findViewById(R.id.tv_start_time2);
        tvStartTime3 = findViewById(R.id.tv_start_time3);
        tvEndTime2 = findViewById(R.id.tv_end_time2);
        tvEndTime3 = findViewById(R.id.tv_end_time3);
        tvAddress1 = findViewById(R.id.tv_address1);
        tvAddress2 = findViewById(R.id.tv_address2);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvCreateTime = findViewById(R.id.tv_create_time);
        tvPayType = findViewById(R.id.tv_pay_type);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);
        tvStatesNotic = findViewById(R.id.tv_states_notic);
        tvPay = findViewById(R.id.tv_pay);
        tvSifferTime = findViewById(R.id.tv_differ_time);
        tvStates = findViewById(R.id.tv_states);
        tvHaveTime = findViewById(R.id.tv_have_time);
        myTitle.setBackgroundColor(getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderRentDetailActivity.this.finish();
            }
        });
        ivTopBg = findViewById(R.id.iv_top_bg);
        llPay = findViewById(R.id.ll_pay);
        llPhone = findViewById(R.id.ll_phone);
        llPayStyle = findViewById(R.id.ll_pay_style);
        // The id has already been read from the intent at this point, so the request uses it.
        requestData(uid);
    }

    /**
     * On success the screen closes with result 10; on error only the dialog is hidden and the
     * screen stays open.
     */
    public void cancleOrderRentDetail(int uid) {
        showWaitDialog();
        PersonRequest.cancleOrderRentDetail(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                OrderRentDetailActivity.this.hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                OrderRentDetailActivity.this.hideWaitDialog();
                resultValue = 10;
                OrderRentDetailActivity.this.finish();
            }
        });
    }

    /**
     * Stores the payload in data, which requestRentExpress later reads. A null payload leaves the
     * views as the layout defines them.
     */
    public void requestData(int uid) {
        showWaitDialog();
        PersonRequest.requestOrderRentDetail(uid + "", new OkHttpClientManager.ResultCallback<OrderRentDetailResponse>() {
            @Override
            public void onError(Exception e) {
                OrderRentDetailActivity.this.hideWaitDialog();
            }

            @Override
            public void onResponse(OrderRentDetailResponse response) {
                OrderRentDetailActivity.this.hideWaitDialog();
                data = response.getData();
                if (data != null) {
                    setView(data);
                }
            }
        });


    }

    public void setView(OrderRentDetail orderDetail) {
        ImageLoaderUtil.showNormal(this, orderDetail.getImage(), ivTopBg);
        tvTitle.setText(orderDetail.getName());
        tvPrice.setText(TextViewUtils.get$(this, "" + orderDetail.getPrice()));
        String beginTime = orderDetail.getBeginTime();
        String endTime = orderDetail.getEndTime();
        // Begin and end times are split on a single space into date and time parts. Any value that
        // does not give exactly two parts leaves its three views unchanged.
        String[] sBeginTime = beginTime.split(" ");
        String[] sEndTime = endTime.split(" ");
        if (sBeginTime.length == 2) {
            tvStartTime.setText(TimeUtil.getyyyyMMdd2MMdd(sBeginTime[0]));
            tvStartTime2.setText("" + TimeUtil.dateToWeek(sBeginTime[0]));
            tvStartTime3.setText(sBeginTime[1]);
        }
        if (sEndTime.length == 2) {
            tvEndTime.setText(TimeUtil.getyyyyMMdd2MMdd(sEndTime[0]));
            tvEndTime2.setText("" + TimeUtil.dateToWeek(sEndTime[0]));
            tvEndTime3.setText(sEndTime[1]);
        }
        // The day count is shown with the suffix 天 appended.
        tvSifferTime.setText(orderDetail.getDayCount() + "天");
        tvAddress1.setText(orderDetail.getPickAddress());
        tvAddress2.setText(orderDetail.getReturnAddress());
        tvOrderNum.setText("" + orderDetail.getOrderNo());
        tvCreateTime.setText("" + orderDetail.getCreateTime());
        tvName.setText("" + orderDetail.getContact());
        tvPhone.setText("" + orderDetail.getContactPhone());
        expires = orderDetail.getExpires();
        payExpires = orderDetail.getPayExpires();

        String payType = orderDetail.getPayType();
        String payType_par = "支付宝";
        // Any pay type other than exactly "wechat", including null or empty, keeps the default
        // label.
        if (!TextUtils.isEmpty(payType) && payType.equals("wechat")) {
            payType_par = "微信";
        }
        tvPayType.setText(payType_par);
        tvPayTime.setText(orderDetail.getPayTime());
        int status = orderDetail.getStatus();
        rentStatus = StatusUtils.getRentStatus(status);
        // waitPay shows the pay bar and a countdown. InProgress hides the pay button and relabels
        // tv_ok as confirm. final only reveals the phone row. cancel relabels tv_ok as delete.
        // wait shows a countdown and hides both buttons. Any other status leaves the layout's
        // defaults.
        if (rentStatus.equals("waitPay")) {
            tvStates.setText("待付款");
            llPay.setVisibility(View.VISIBLE);
            tvStatesNotic.setText("剩余付款时间：");
            tvHaveTime.setVisibility(View.VISIBLE);
        } else if (rentStatus.equals("InProgress")) {
            tvStates.setText("租赁中");
            tvStatesNotic.setText("请享受您的急速之旅");
            llPay.setVisibility(View.VISIBLE);
            tvOk.setText("确认完成");
            tvPay.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
        } else if (rentStatus.equals("final")) {
            tvStates.setText("已完成");
            llPhone.setVisibility(View.VISIBLE);
            tvStatesNotic.setText("该订单已完成");
        } else if (rentStatus.equals("cancel")) {
            tvStates.setText("已取消");
            tvStatesNotic.setText("该订单已取消");
            llPay.setVisibility(View.VISIBLE);
            tvOk.setText("删除订单");
            tvPay.setVisibility(View.GONE);
        } else if (rentStatus.equals("wait")) {
            llPay.setVisibility(View.VISIBLE);
            tvStatesNotic.setText("剩余接单时间：");
            tvHaveTime.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.GONE);
            tvStates.setText("待接单");
            tvOk.setVisibility(View.GONE);
        }

        // Only waitPay and wait start a timer: waitPay counts payExpires and wait counts expires.
        if (rentStatus.equals("waitPay")) {
            startTime();
        } else if (rentStatus.equals("wait")) {

            startWaitTime();
        }

    }

    /**
     * Kept as fields so onDestroy can cancel them; otherwise their ticks and onFinish would keep
     * acting on a closed screen.
     */
    CountDownTimer timer;
    CountDownTimer timerWaitOrder;

    private void startWaitTime() {

        // For example, expires of 90 gives a 90 000 ms timer ticking every second; a tick at 45
        // 000 ms shows TimeUtil.getTime(45). A value of 0 makes CountDownTimer call onFinish at
        // once, closing the screen with result 10.
        timerWaitOrder = new CountDownTimer(expires * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tvHaveTime.setText("" + TimeUtil.getTime((int) l / 1000));
            }

            @Override
            public void onFinish() {
                resultValue = 10;
                finish();
            }
        };
        timerWaitOrder.start();
    }
    /**
     * Builds the result intent that carries local_states, with the given code as the result code.
     */
    public void setResultValue(int result){
        Intent intent=new Intent();
        intent.putExtra("local_states", local_states);
        setResult(result,intent);
    }
    /**
     * Every close, including the title back arrow and timer expiry, goes through here, so the
     * caller always gets resultValue and local_states.
     */
    @Override
    public void finish() {
        setResultValue(resultValue);
        super.finish();
    }

    /**
     * Used for the InProgress status; success closes the screen with result 10, and an error
     * leaves it open.
     */
    public void requestOrderFinish(int uid) {
        showWaitDialog();
        PersonRequest.requestOrderFinish(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                OrderRentDetailActivity.this.hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                OrderRentDetailActivity.this.hideWaitDialog();
                resultValue = 10;
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each timer is cancelled only if setView started it, since only one of the two is ever
        // created.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerWaitOrder != null) {
            timerWaitOrder.cancel();
            timerWaitOrder = null;
        }
    }

    /**
     * Same as startWaitTime, but counts payExpires for the waitPay status.
     */
    public void startTime() {
        timer = new CountDownTimer(payExpires * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tvHaveTime.setText("" + TimeUtil.getTime((int) l / 1000));
            }


            @Override
            public void onFinish() {
                resultValue = 10;
                finish();
            }
        };
        timer.start();
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    public void sign(View view) {
        // Opens the sign screen without extras.
        Intent intent = new Intent(this, MeetingSignActivity.class);
        startActivity(intent);
    }

    /**
     * When the payload is non-null, closes this screen with the current resultValue, normally 0,
     * then opens the pay screen. Before that, the payload's expiry is overwritten with payExpires
     * from the stored detail data.
     */
    public void requestRentExpress(int uid) {
        showWaitDialog();
        PersonRequest.requestRentExpress(uid + "", new OkHttpClientManager.ResultCallback<MeetingSignResponse>() {
            @Override
            public void onError(Exception e) {
                OrderRentDetailActivity.this.hideWaitDialog();
            }

            @Override
            public void onResponse(MeetingSignResponse response) {
                OrderRentDetailActivity.this.hideWaitDialog();
                MeetingSignResponse meetingSignResponse = response.getData();
                if (meetingSignResponse != null) {

                    finish();
                    Intent intentpay = new Intent(OrderRentDetailActivity.this, MeetingPayActivity.class);
                    meetingSignResponse.setExpires(data.getPayExpires());
                    intentpay.putExtra("order", meetingSignResponse);
                    startActivity(intentpay);
                }
            }
        });
    }

    /**
     * Pays through requestRentExpress with the order id from the intent.
     */
    public void goPay(View view) {
        requestRentExpress(uid);
    }

    /**
     * Used for the cancel status; success closes the screen with result 10.
     */
    public void deleteOrderRentDetail(int uid) {
        showWaitDialog();
        PersonRequest.deleteOrderRentDetail(uid + "", new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                OrderRentDetailActivity.this.hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                OrderRentDetailActivity.this.hideWaitDialog();
                resultValue = 10;
                finish();
            }
        });
    }

    // tv_ok cancels, completes or deletes the order depending on its status
    @Override
    public void onClick(View view) {
        // waitPay and wait both cancel. final, or any status not listed, does nothing on tap.
        if (rentStatus.equals("waitPay") || rentStatus.equals("wait")) {
            cancleOrderRentDetail(uid);

        } else if (rentStatus.equals("InProgress")) {
            requestOrderFinish(uid);
        } else if (rentStatus.equals("cancel")) {
            deleteOrderRentDetail(uid);
        }
    }


}
