/*
 * Hosts the web shop in a BridgeWebView that is inflated and loaded once per fragment instance,
 * with the user token appended to the URL when the stored login flag is set. A broadcast receiver
 * is registered on the host activity on the first onCreateView and unregistered in onDestroy. The
 * receiver reloads the page when it gets action "SHOP" with extra "shop" set to "html". A floating
 * button toggles two contact text views whose content MenuUtils.Info sets.
 */
package com.brasatro.client.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.brasatro.client.R;
import com.brasatro.client.utils.Html5Utils;
import com.brasatro.client.utils.MenuUtils;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class ShopHtmlFragment extends Fragment {
    /**
     * Each fragment instance holds its own view. The broadcast receiver reloads this
     * fragment's view.
     */
    private BridgeWebView webView;
    ValueCallback<Uri> mUploadMessage;
    ViewGroup viewGroup;
    ShopBroadcastReceiver receiver;
    ImageView meun_point;
    /**
     * True while the two contact views are hidden, so the next tap shows them.
     */
    boolean isMenuOpen = true;
    TextView textView1, textView2;
    /**
     * Passed unchanged to Html5Utils.getHtml5Utlis.
     */
    int htmlState = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (viewGroup == null) {
            viewGroup = (ViewGroup) inflater.inflate(R.layout.fragmemt_html_shop, null);
            initView(viewGroup);
        }
        // The null check keeps registration to one per fragment instance even when onCreateView
        // runs again.
        if (receiver == null) {
            getBroadReceVer();
        }
        return viewGroup;
    }

    private void getBroadReceVer() {
        receiver = new ShopBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SHOP");
        // Registered on the host activity, so it has to be unregistered from that same activity;
        // onDestroy does this.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    private void initView(ViewGroup viewGroup) {

        webView = (BridgeWebView) viewGroup.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes the page and its resources come from the network on every load and
        // reload.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String url = "https://shop.example/?source=app&t=";
        // The token is read once, at load time. A reload repeats the same URL, so a later login or
        // logout is not reflected until the view is created again.
        if (!MySharedpreferences.getBoolean("isLogin")) {
            webView.loadUrl(url + "");
        } else {
            webView.loadUrl(url + UserDataManeger.getInstance().getUserToken());
        }
        Log.e("info", "htmlshop:" + url);
        Html5Utils.getHtml5Utlis(getActivity(), webView, htmlState);
        BridgeWebViewClient bridgeWebViewClient = new BridgeWebViewClient(getActivity(), webView);
        webView.setWebViewClient(bridgeWebViewClient);
        getCustomer();
    }

    private void getCustomer() {
        meun_point = (ImageView) viewGroup.findViewById(R.id.meun_point);
        textView1 = (TextView) viewGroup.findViewById(R.id.kefu_btn);
        textView2 = (TextView) viewGroup.findViewById(R.id.ipone_number);
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips both text views together and inverts isMenuOpen, so the views and
                // the flag stay in step.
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
        MenuUtils.Info(getActivity(), textView1, textView2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getBroadReceVer.
        getActivity().unregisterReceiver(receiver);
    }

    class ShopBroadcastReceiver extends BroadcastReceiver {
        // 覆写onReceive方法
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("shop");
            // A missing "shop" extra, or any value other than "html", is ignored.
            if (data != null) {
                if (data.equals("html")) {
                    webView.reload();
                }
            }
        }
    }


}
