/*
 * Runs the payment screen for a meeting sign-up order that arrives in the intent under "order",
 * and closes itself when the order's remaining seconds run out. goPay needs the agreement checkbox
 * ticked, then picks Alipay or WeChat from the radio button. It asks the server for payment data
 * through PersonRequest and passes that data to the matching SDK through pay. The Alipay result
 * comes back from a worker thread through mHandler. The WeChat result arrives as a WXPayEvent on
 * EventBus, which is registered in onCreate and unregistered in onDestroy. Both paths end in
 * setResult, which stops the countdown and either opens PaySuccessActivity or shows a retry state.
 */
package com.brasatro.client.activity.activities.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.alertview.OnItemClickListener;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.model.WXPayEvent;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MeetingSignResponse;
import com.brasatro.client.network.response.OrderAliPayResponse;
import com.brasatro.client.network.response.OrderWXPayResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;
import com.brasatro.client.utils.Utils;
import com.brasatro.client.utils.pay.PayManager;
import com.brasatro.client.utils.pay.PayResult;
import com.brasatro.client.utils.pay.WXPayEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class MeetingPayActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    RadioButton alipay;
    private MyTitle myTitle;
    CheckBox ckBox;
    private String orderInfo;
    /**
     * A Handler built with no Looper binds to the thread that creates the activity, so the Alipay
     * result posted from pay_zhifubao's worker thread is handled where views may be touched; any
     * message other than what == 1 is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    // Only "9000" reaches paySuccess, but the "8000" status is also passed to
                    // setResult with true, so a pending payment opens the success screen too;
                    // every other status shows the failure state.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        paySuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        //支付结果确认中
                        setResult("支付结果确认中", true);
                    } else {
                        //支付失败
                        setResult("支付失败", false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    TextView tvDetail;
    TextView tvState;
    ImageView ivNotic;
    RelativeLayout rlStates;
    TextView tvTime;
    /**
     * Seconds left to pay, copied from the order in initView; startTime turns it into
     * milliseconds.
     */
    int expires = 0;
    /**
     * Created by startTime and cancelled both in setResult and in onDestroy, so onFinish cannot
     * close the screen after a result or after destruction.
     */
    CountDownTimer start;
    MeetingSignResponse order;
    TextView tv_stress;
    /**
     * Filled by requestWXPay just before pay(2) reads it.
     */
    private WXPayEntity wxPayEntity;
    private IWXAPI api;
    /**
     * 1 for Alipay, 2 for WeChat, matching the values pay dispatches on.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_pay);
        // initView reads the intent's order and starts the countdown, so the "order" extra must be
        // present before this point.
        initView();
        // 将该app注册到微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The app must be registered before pay_wx calls api.sendReq.
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Registration lets onWxPayEvent receive the WeChat outcome; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }


    public void startTime() {
        // The timer runs expires seconds and ticks every second; for example, expires 900 gives
        // 900000 ms, and the first tick shows about 900 seconds formatted by TimeUtil.getTime1.
        // With expires 0 the timer finishes at once.
        start = new CountDownTimer(expires * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The cast to int is applied before dividing, so 899500 ms becomes 899 seconds,
                // rounding down.
                int time = (int) millisUntilFinished / 1000;
                String mTime = TimeUtil.getTime1(time);
                tvTime.setText("请在 " + mTime + "内完成支付");
            }

            @Override
            public void onFinish() {
                // Timeout closes the screen through the overridden finish, which also pops the
                // activities tracked by ExitToLoginActivityUtil.
                finish();
            }
        }.start();

    }

    /**
     * This overload, taking a message and a flag, is separate from Activity's setResult result
     * codes and sets no result for a caller.
     */
    public void setResult(String show, boolean isSuccess) {
        if (start != null) {
            start.cancel();
            tvTime.setText("已完成支付");
        }
        rlStates.setVisibility(View.VISIBLE);
        tvState.setText(show);
        // On success the screen moves to PaySuccessActivity and finishes. On failure it stays open
        // with the retry text and fail icon, and tapping the status panel closes it.
        if (isSuccess) {
            Intent intent = new Intent(this, PaySuccessActivity.class);
            startActivity(intent);
            finish();
        } else {
            tvDetail.setText("请重新支付");
            ivNotic.setImageResource(R.drawable.icon_activity_pay_fail);
        }
    }

    private void initView() {

        myTitle = (MyTitle) findViewById(R.id.ll_title);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);

        alipay = (RadioButton) findViewById(R.id.alipay);
        tvTime = (TextView) findViewById(R.id.tv_time);


        //状态
        rlStates = (RelativeLayout) findViewById(R.id.rl_states);
        ivNotic = (ImageView) findViewById(R.id.iv_notic);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        rlStates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // getPrice and getExpires are read from this object, so a missing extra fails here.
        order = (MeetingSignResponse) getIntent().getSerializableExtra("order");
        SpannableString spanStr = new SpannableString(getResources().getString(R.string.money) + order.getPrice());
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);//0.5f表示默认字体大小的一半
        // The span covers only index 0 to 1, shrinking the first character of the R.string.money
        // prefix to half size while the price digits keep full size.
        spanStr.setSpan(relativeSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPrice.setText(spanStr);
        expires = order.getExpires();
        myTitle.setBack(this);
        ckBox = (CheckBox) findViewById(R.id.ckBox);
        tv_stress = (TextView) findViewById(R.id.tv_stressa);
        SpannableStringBuilder builder = new SpannableStringBuilder("我同意《19用户服务协议》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.CN45));
        // The text has 13 characters, so indices 3 to 13 colour everything from the opening
        // bracket to the end, that is, the bracketed agreement title.
        builder.setSpan(
                foregroundColorSpan, 3, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);//字体颜色
        tv_stress.setText(builder);     //用户服务协议
        tv_stress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the agreement page in RegulationsActivity with a title and a fixed URL.
                RegulationsActivity.startSelf(MeetingPayActivity.this, "租赁协议", "http://apph5.sample-host.example/apph5/lease-protocol-user.html");
            }
        });
        // Must run after expires is read from the order, because the timer length is taken from it
        // when it is created.
        startTime();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Takes a View so it can serve as a click handler.
     */
    public void goPay(View view) {
        boolean checked = ckBox.isChecked();
        if (!checked) {
            ToastUtils.show("您没有勾选协议，请勾选", Toast.LENGTH_SHORT);
            return;
        }
        // Only a checked Alipay button selects Alipay; any other state is treated as WeChat.
        boolean checked2 = alipay.isChecked();
        if (checked2) {
            //支付宝
            type = 1;
            requestALiPay(order.getOrderNo());
        } else {
            //微信

            boolean weixinAvilible = Utils.isWeixinAvilible(MeetingPayActivity.this);
            if (weixinAvilible) {
                type = 2;
                requestWXPay(order.getOrderNo());
            } else {
                ToastUtils.show("您暂时没有安装微信，请安装后重试", Toast.LENGTH_SHORT);
            }
        }

    }


    /**
     * Called only from the network callbacks after orderInfo or wxPayEntity is stored; any other
     * type does nothing.
     */
    private void pay(int type) {
        if (type == 1) {
            pay_zhifubao();
        } else if (type == 2) {
            pay_wx(wxPayEntity);
        }
    }

    /**
     * 生成微信付款订单
     */
    private void pay_wx(WXPayEntity entity) {
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();

        // When entity is null, only the toast appears and nothing is sent.
        if (entity != null) {
            PayReq req = new PayReq();
            req.appId = entity.getAppid();
            req.partnerId = entity.getPartnerId();
            req.prepayId = entity.getPrepayId();
            req.nonceStr = entity.getNonceStr();
            req.timeStamp = entity.getTimeStamp();
            req.packageValue = entity.getPackageX();
            req.sign = entity.getSign();

            // The return value only says whether the request was handed to WeChat; the payment
            // outcome comes later through WXPayEvent.
            boolean result = api.sendReq(req);
            Log.e("HLJ", result + "===========");
        }
    }

    /**
     * 支付宝
     */
    private void pay_zhifubao() {
        //订单信息
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MeetingPayActivity.this);
                // PayTask.pay blocks until the user leaves the Alipay flow, which is why it runs
                // on its own thread.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                // The value 1 matches the only case mHandler handles.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void finish() {
        super.finish();
        // Every close path (timeout, status panel tap, success, onItemClick) also pops the
        // activities that MeetingSignActivity and others push onto this helper.
        ExitToLoginActivityUtil.getInstance().popAllActivity();

    }

    private void paySuccess() {
        setResult("支付成功", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (start != null) {
            start.cancel();
        }
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);

    }

    public void requestWXPay(String orderNo) {
        showWaitDialog();
        // On error or null data, only the wait dialog is hidden and no message is shown.
        PersonRequest.requestWXPay(orderNo, new OkHttpClientManager.ResultCallback<OrderWXPayResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(OrderWXPayResponse response) {
                hideWaitDialog();
                OrderWXPayResponse data = response.getData();
                if (data != null) {
                    // PayManager converts the server data into the PayReq fields that pay_wx
                    // copies.
                    wxPayEntity = PayManager.getInstance().getWXPayResult(data);

                    pay(2);
                }
            }
        });
    }


    public void requestALiPay(String orderNo) {
        showWaitDialog();
        PersonRequest.requestALiPay(orderNo, new OkHttpClientManager.ResultCallback<OrderAliPayResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(OrderAliPayResponse response) {
                hideWaitDialog();
                OrderAliPayResponse data = response.getData();
                if (data != null) {
                    // The server's bizContent becomes the order string given to PayTask.
                    orderInfo = data.getBizContent();
                    pay(1);
                }
            }
        });
    }

    /**
     * With no thread mode, EventBus calls this on the thread that posts the event, and setResult
     * updates views from there.
     */
    @Subscribe
    public void onWxPayEvent(WXPayEvent event) {
        if (event.isSuccess()) {
            paySuccess();
        } else {
            setResult("支付失败", false);
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 closes the screen; other positions are ignored.
        if (position == 0) {
            finish();
        }

    }
}
