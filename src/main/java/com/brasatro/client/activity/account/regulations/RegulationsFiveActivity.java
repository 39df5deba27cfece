/*
 * Shows a web page in a JS-bridge WebView with the title bar always hidden, after adding the
 * stored user id and token to its address as query parameters. Through bridge handlers the page
 * can close the activity with 'closeWebView' or start an Alipay or WeChat payment with 'getPay'.
 * The server supplies the signed payment data. Alipay runs on a worker thread and reports back via
 * mHandler, and WeChat reports through an EventBus WXPayEvent. Either outcome goes to the page's
 * 'payCallBackFn' as JSON carrying the order number held in strOrider.
 */
package com.brasatro.client.activity.account.regulations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.brasatro.client.R;
import com.brasatro.client.model.WXPayEvent;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.OrderAliPayResponse;
import com.brasatro.client.network.response.OrderWXPayResponse;
import com.brasatro.client.utils.Html5Utils;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.pay.PayManager;
import com.brasatro.client.utils.pay.PayResult;
import com.brasatro.client.utils.pay.WXPayEntity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class RegulationsFiveActivity extends BaseActivity {
    String url = "";
    ImageView meun_point;
    TextView textView1;
    TextView textView2;
    private IWXAPI api;
    private WXPayEntity wxPayEntity;
    private String orderInfo;
    private BridgeWebView webView;
    private TextView tv;
    String userId;
    /**
     * Order number from the last 'getPay'; both result paths read it, so a newer 'getPay' before a
     * result arrives changes the number that result reports.
     */
    String strOrider;
    String strType;
    String Token;
    LinearLayout kefulayout;
    ShopBroadcastReceiver receiver;
    String titleName = "";

    /**
     * True means the next tap on meun_point reveals the two menu text views; every tap toggles it.
     */
    boolean isMenuOpen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulations);
        // Both values must be read before initView, because initView builds the page address from
        // them.
        userId = MySharedpreferences.getString("uid");
        Token  = UserDataManeger.getInstance().getUserToken();

        // Kept for pay_wx, which sends WeChat payment requests through this instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        // Paired with the unregister in onDestroy; onWxPayEvent gets WeChat results only while
        // this registration lasts.
        EventBus.getDefault().register(this);
        getBroadReceVer();
        initView();
    }
    /**
     * Registers for the "SHOP" action so other components can make the page reload.
     */
    private void getBroadReceVer() {
        receiver = new ShopBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHOP");
        registerReceiver(receiver, intentFilter);

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver and the bus subscription so neither keeps calling into this
        // activity after it is destroyed.
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }
    /**
     * Puts the page address in the 'loadUrl' extra; the 'titleName' extra is never read by this
     * activity.
     */
    public static void startSelf( Context context , String titleName , String loadUrl ) {
        Intent intent = new Intent( context  , RegulationsFiveActivity.class );
        intent.putExtra( "titleName" , titleName );
        intent.putExtra( "loadUrl" , loadUrl );
        context.startActivity(intent);
    }

    private void initView() {
        url = getIntent().getStringExtra("loadUrl");
        kefulayout = (LinearLayout) findViewById(R.id.kefulayout);
        MyTitle myTitle = (MyTitle) findViewById( R.id.my_title );

        webView = (BridgeWebView) findViewById(R.id.webView);
        // The wait dialog is shown on every progress report and hidden only at 100, so it covers
        // the whole load.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                showWaitDialog();
                if (newProgress == 100) {
                    hideWaitDialog();
                }
            }
        });

        webView.getSettings().setDomStorageEnabled(true);
        // Appended with "?", so loadUrl is expected to carry no query of its own. For loadUrl
        // "page", uid "42" and token "abc" this yields "page?userID=42&userToken=abc".
        url = url + "?userID=" + userId+"&userToken="+Token;

        // 日志中不输出用户令牌
        Log.e("info", "gourl=" + url.substring(0, url.indexOf("&userToken=")));
        webView.loadUrl(url);
        // The page's 'closeWebView' call ends the activity; the bridge callback is not answered.
        webView.registerHandler("closeWebView", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finish();
            }
        });

        // The page sends JSON like {"orderNo":"B7","type":"wechat"}; the order number is saved in
        // strOrider before pay picks the provider.
        webView.registerHandler("getPay", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {


                try {
                    // Bad JSON or a missing key throws JSONException, which the catch swallows, so
                    // no payment is started.
                    JSONObject json = new JSONObject(data);
                    strOrider = json.get("orderNo").toString();
                    strType = json.get("type").toString();
                    if (strOrider != null && strType != null) {
                        pay(strType, strOrider);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.e("info", data);
            }

        });

        Html5Utils.getHtml5Utlis(this, webView, 100);
        // Fixed for this screen: the title bar is hidden and the service layout shown, whatever
        // extras were passed.
        myTitle.setVisibility(View.GONE);
        kefulayout.setVisibility(View.VISIBLE);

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
        MenuUtils.Info(this, textView1, textView2);


    }

    /**
     * Only the exact strings "alipay" and "wechat" start a payment; anything else is silently
     * dropped.
     */
    private void pay(String type, String orderInfo) {
        if (type.equals("alipay")) {
            requestALiPay(orderInfo);
        } else if (type.equals("wechat")) {
            requestWXPay(orderInfo);
        }
    }

    /**
     * Builds a WeChat PayReq from the server's fields and sends it; the result comes back later
     * through onWxPayEvent, not here. With a null entity only the toast appears.
     */
    private void pay_wx(WXPayEntity wxPayEntity) {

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
            boolean result = api.sendReq(req);
            Log.e("HLJ", result + "");
        }


    }


    /**
     * Fetches the Alipay order string from the server; the wait dialog is hidden on error and on
     * response, and null data stops the flow quietly.
     */
    public void requestALiPay(final String orderNo) {
        showWaitDialog();
        PersonRequest.requestALiPay(orderNo, new OkHttpClientManager.ResultCallback<OrderAliPayResponse>() {
            @Override
            public void onError(Exception request) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(OrderAliPayResponse response) {
                hideWaitDialog();

                final OrderAliPayResponse data = response.getData();

                if (data != null) {
                    orderInfo = data.getBizContent();
                    pay_zhifubao(orderInfo);
                }

            }
        });

    }


    /**
     * Fetches WeChat payment data and converts it with PayManager into the WXPayEntity that pay_wx
     * sends.
     */
    public void requestWXPay(final String orderNo) {

        showWaitDialog();
        PersonRequest.requestWXPay(orderNo, new OkHttpClientManager.ResultCallback<OrderWXPayResponse>() {
            @Override
            public void onError(Exception request) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(OrderWXPayResponse response) {
                hideWaitDialog();

                final OrderWXPayResponse data = response.getData();

                if (data != null) {
                    wxPayEntity = PayManager.getInstance().getWXPayResult(data);

                    pay_wx(wxPayEntity);
                }

            }
        });

    }


    /**
     * Created with the activity on the main thread, so the Alipay result posted from the worker
     * thread is handled where the WebView may be used.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝支付结果
                case 1: {
                    // Parses the raw string returned by PayTask.pay so its status code can be
                    // compared.
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        final User user = new User();
                        user.setStatus("success");
                        user.setOrderNo(strOrider);

                        webView.callHandler("payCallBackFn", new Gson().toJson(user), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });


                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中，不回调页面

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

                        final User user = new User();
                        // Any status other than 9000 and 8000, including a cancel, is reported as
                        // "error".
                        user.setStatus("error");
                        user.setOrderNo(strOrider);

                        webView.callHandler("payCallBackFn", new Gson().toJson(user), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {

                            }
                        });
                    }

                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void pay_zhifubao(String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The result
        // goes to mHandler with what = 1, the only handled case.
        final String payInfo = orderInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RegulationsFiveActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Subscribe
    public void onWxPayEvent(WXPayEvent event) {
        if (event.isSuccess()) {

            final User user = new User();
            user.setStatus("success");
            user.setOrderNo(strOrider);

            webView.callHandler("payCallBackFn", new Gson().toJson(user), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });

        } else {

            final User user = new User();
            user.setStatus("error");
            user.setOrderNo(strOrider);

            webView.callHandler("payCallBackFn", new Gson().toJson(user), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {

                }
            });

        }
    }


    /**
     * Serialized by Gson into {"status":...,"orderNo":...}; by default a null orderNo is left out,
     * so a result before any 'getPay' carries only the status.
     */
    class User {
        String status;
        String orderNo;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }


    /**
     * Reloads the page when a "SHOP" broadcast carries shop="html"; other values are only logged.
     */
    public class ShopBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data  =  intent.getStringExtra("shop");
            Log.e("info","data--"+data);
            if (data != null&&data.equals("html")){
                webView.reload();
            }
        }

    }



}
