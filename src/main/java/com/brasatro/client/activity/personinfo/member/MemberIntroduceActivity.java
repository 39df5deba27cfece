/*
 * Shows a web page about the membership and a single action button whose text and enabled state
 * come from the integer "data" intent extra (default 0). Value 4 means already a member and 1
 * means under review; both disable the button. Values 0 and 3 invite an application. Value 2
 * fetches a pay order and shows its price. sign sends value 2 to the pay screen with that order
 * and every other value to the first application step.
 */
package com.brasatro.client.activity.personinfo.member;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MemberPayResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.OptionUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class MemberIntroduceActivity extends BaseActivity {
    int data;
    private WebView webView;
    TextView tvStates;
    MemberPayResponse orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);

        OptionUtils.translucentBars(this);
        setContentView(R.layout.activity_member_introduce);
        initView();
        // initView must run first because it reads data from the intent; any value outside 0–4
        // leaves the button text from the layout.
        if (data == 4) {
            tvStates.setText("您已是贵宾会员");
            tvStates.setBackgroundResource(R.drawable.shape_textview_member_gray_bg);
            tvStates.setEnabled(false);
        } else if (data == 0) {
            tvStates.setText("我要申请");
        } else if (data == 3) {
            tvStates.setText("审核失败，重新申请");
        } else if (data == 1) {
            tvStates.setText("申请中");
            tvStates.setBackgroundResource(R.drawable.shape_textview_member_gray_bg);
            tvStates.setEnabled(false);
        } else if (data == 2) {
            // The button text is replaced only after the order arrives, in the callback.
            requestMemberInfo();
        }
    }

    private void initView() {
        tvStates = (TextView) findViewById(R.id.tv_states);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        data = getIntent().getIntExtra("data", 0);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView instead of being handed to an
                // external browser.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for the loaded page.
        webSettings.setJavaScriptEnabled(true);//设置js功能是否启用
        webSettings.setBuiltInZoomControls(false);//是否可以缩放
        webView.loadUrl("https://h5.app.example/apph5/vip-member.html");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void requestMemberInfo() {
        showWaitDialog();
        PersonRequest.requestMemberPayInfo(new OkHttpClientManager.ResultCallback<MemberPayResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(MemberPayResponse response) {
                hideWaitDialog();
                orderInfo = response.getData();
                // A null order leaves the button text unchanged, and sign then does nothing for
                // data 2.
                if (orderInfo != null) {
                    double price = orderInfo.getPrice();
                    String price_par = price + "元";
                    // Prices of 10000 or more are shown in units of ten thousand, e.g. 12000.0
                    // becomes "1.2万元", while 500.0 stays "500.0元".
                    if (price >= 10000) {
                        price_par = price / 10000 + "万元";
                    }
                    tvStates.setText("支付¥" + price_par + "，成为贵宾会员");
                }
            }
        });
    }

    public void back_finish(View view) {
        finish();
    }

    public void sign(View view) {
        // Only status 2 goes to payment, and only once the order has loaded; statuses 1 and 4
        // disable the button, so in practice this branch serves 0 and 3.
        if (data == 2) {
            if (orderInfo == null) {
                return;
            }
            Intent intent = new Intent(this, MemberPayActivity.class);
            intent.putExtra("orderInfo", orderInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MemberApplyOneActivity.class);
            startActivity(intent);
        }
    }
}
