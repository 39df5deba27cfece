/*
 * Shows the partner-join web page in a BridgeWebView under a titled bar. DOM storage is enabled
 * and Html5Utils is attached to the view before the bridge client is set and the URL is loaded, so
 * both are in place for the first page load.
 */
package com.brasatro.client.activity.personinfo;

import android.os.Bundle;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.brasatro.client.R;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.HttpConstant;
import com.brasatro.client.utils.Html5Utils;

import vr.md.com.mdlibrary.BaseActivity;

/**
 * 合伙人加盟: H5 页面 partner/index, 与其他 H5 页一样挂上 Html5Utils 的 JS 桥.
 */
public class PartnerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the regulations layout, which must contain my_title and a BridgeWebView with the
        // id webView.
        setContentView(R.layout.activity_regulations);
        MyTitle myTitle = (MyTitle) findViewById(R.id.my_title);
        myTitle.setBack(this);
        myTitle.setTitleNameAndColor("合伙人加盟", getResources().getColor(R.color.CN36));
        BridgeWebView webView = (BridgeWebView) findViewById(R.id.webView);
        webView.getSettings().setDomStorageEnabled(true);
        Html5Utils.getHtml5Utlis(this, webView, 100);
        // The jsbridge library's BridgeWebViewClient carries messages between the page and the
        // app. A plain WebViewClient here would cut that channel.
        webView.setWebViewClient(new BridgeWebViewClient(this, webView));
        webView.loadUrl(HttpConstant.H5_TO_JOIN_IN_INFO);
    }
}
