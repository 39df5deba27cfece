package com.brasatro.client.activity.personinfo.member.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasatro.client.R;

/**
 * "会员介绍" tab of GrowthValueIntroduceAllActivity: the VIP membership introduction page that
 * MemberIntroduceActivity shows, here inside a tab.
 */
public class GrowthFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_growth, container, false);
        WebView webView = (WebView) mContentView.findViewById(R.id.webView);
        // Links followed on the page stay inside the tab.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://h5.app.example/apph5/vip-member.html");
        return mContentView;
    }
}
