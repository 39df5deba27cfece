/*
 * Pays a membership order by Alipay or WeChat. initView reads the MemberPayResponse extra for the
 * order number and price and shows the user's name and avatar. goPay picks a channel from the
 * radio button and asks the server for channel-specific order data. For Alipay, the returned order
 * string is paid on a worker thread and the result is posted to mHandler on the main thread. For
 * WeChat, a PayReq is sent through the WeChat API and the outcome comes back as a WXPayEvent
 * through EventBus. Both success paths end in paySuccess.
 */
package com.brasatro.client.activity.personinfo.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.alertview.OnItemClickListener;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.model.WXPayEvent;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MemberPayResponse;
import com.brasatro.client.network.response.OrderAliPayResponse;
import com.brasatro.client.network.response.OrderWXPayResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.TextViewUtils;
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
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class MemberPayActivity extends BaseActivity implements OnItemClickListener{
    private MyTitle myTitle;
    /**
     * Holds the Alipay order string from the server, not the MemberPayResponse of the same name
     * read in initView.
     */
    private String orderInfo;
    RadioButton alipay;
    ImageView ivHead;
    TextView tvName;
    //支付宝和微信支付模块
    String orderNo;
    double price;
    int type;
    private WXPayEntity wxPayEntity;
    private IWXAPI api;
    /**
     * Created on the main thread during construction, so the Alipay result posted from the worker
     * thread is handled on the UI thread, where toasts and starting activities are allowed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // The status string decides the outcome: "9000" counts as success and closes
                    // the screen, "8000" only shows a pending notice, and every other status shows
                    // a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MemberPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        paySuccess();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MemberPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MemberPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_member_pay);
        initView();
        // The API is created and the app id registered once here, before any PayReq is sent in
        // pay_wx.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        //开启观察者 观察支付结果通过微信返回
        EventBus.getDefault().register(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Goes back to the main screen and closes this one; both payment channels end here on success.
     */
    public void paySuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void initView() {
        myTitle = (MyTitle) findViewById(R.id.ll_title);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        alipay = (RadioButton) findViewById(R.id.alipay);
        TextView tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);
        // The price on screen and the price field both come from this extra, as does the order
        // number that goPay sends.
        MemberPayResponse orderInfo = (MemberPayResponse) getIntent().getSerializableExtra("orderInfo");
        SpannableString spannableString = TextViewUtils.get$(this, orderInfo.getPrice() + "");
        tvPayPrice.setText(spannableString);
        orderNo = orderInfo.getOrderNo();
        price = orderInfo.getPrice();
        myTitle.setBack(this);

        User userInfo = UserDataManeger.getInstance().getUserInfo();
        tvName.setText(userInfo.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(userInfo.getHeadImg(), ivHead, R.drawable.default_head);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void goPay(View view) {
        //去付款
        boolean checked = alipay.isChecked();
        // The Alipay radio decides the channel; if it is not checked, WeChat is used, after
        // checking that the WeChat app is installed.
        if (checked) {
            //支付宝支付
            type = 1;
            requestALiPay(orderNo);
        } else {
            //微信支付
            if (!Utils.isWeixinAvilible(this)) {
                ToastUtils.show("您暂时没有安装微信，请安装后重试", Toast.LENGTH_SHORT);
                return;
            }
            type = 2;
            requestWXPay(orderNo);
        }
    }

    public void requestWXPay(String orderNo) {
        showWaitDialog();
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
                    // The server data is converted into the fields PayReq needs; a null data
                    // object means no payment is started.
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
                    // The returned order string is stored in the field before pay(1), because
                    // pay_zhifubao reads it from there.
                    orderInfo = data.getBizContent();
                    pay(1);
                }
            }
        });
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 closes the screen; other positions are ignored.
        if (position == 0) {
            finish();
        }
    }

    private void pay(int type) {
        if (type == 1) {
            pay_zhifubao();
        } else if (type == 2) {
            pay_wx(wxPayEntity);
        }
    }

    private void pay_wx(WXPayEntity wxPayEntity) {
        // The toast is shown even when wxPayEntity is null and no request is sent.
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
        if (wxPayEntity != null) {
            PayReq req = new PayReq();
            req.appId = wxPayEntity.getAppid();
            req.partnerId = wxPayEntity.getPartnerId();
            req.prepayId = wxPayEntity.getPrepayId();
            req.nonceStr = wxPayEntity.getNonceStr();
            req.timeStamp = wxPayEntity.getTimeStamp();
            req.packageValue = wxPayEntity.getPackageX();
            req.sign = wxPayEntity.getSign();
            // sendReq only reports whether the request was handed to WeChat; the payment result
            // arrives later through onWxPayEvent.
            boolean i = api.sendReq(req);
            Log.e("HLJ", i + "===========");
        }
    }

    private void pay_zhifubao() {
        // The order string is copied into a final local so the worker thread reads a fixed value.
        final String payInfo = orderInfo;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberPayActivity.this);
                // PayTask.pay blocks until the Alipay flow returns, so it runs on this separate
                // thread instead of the UI thread.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate so EventBus stops delivering WXPayEvent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWxPayEvent(WXPayEvent event) {
        // Failed or cancelled WeChat payments are ignored here and leave the user on this screen.
        if (event.isSuccess()) {
            paySuccess();
        }
    }
}
