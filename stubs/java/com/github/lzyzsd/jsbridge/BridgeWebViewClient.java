// Stand-in for the JsBridge library's web view client: it puts the bridge script into each loaded
// page, and hands links that are not http(s) (tel:, app schemes) to the system through context.
package com.github.lzyzsd.jsbridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final Context context;
    private final BridgeWebView webView;

    public BridgeWebViewClient(Context context, BridgeWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectScript();
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app for this link
        }
        return true;
    }
}
