// Stand-in for the JsBridge library's web view: a two-way bridge between the app and the page.
// The page, once BridgeWebViewClient has put the script below into it, has
// WebViewJavascriptBridge.callHandler(name, data, callback) and .registerHandler(name, fn), and the
// event "WebViewJavascriptBridgeReady" on document. The page reaches the app through the
// JavaScript interface "AndroidBridge" (send and respond below) and the app reaches the page
// through evaluateJavascript. Handlers and answers run on the main thread.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=0,calls={},handlers={};"
            + "function str(d){return d==null||typeof d=='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js'+(++n);calls[id]=cb;}"
            + "AndroidBridge.send(name,str(data),id);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_respond:function(id,data){var cb=calls[id];delete calls[id];if(cb)cb(data);},"
            + "_invoke:function(name,data,id){var fn=handlers[name];if(fn)fn(data,function(r){"
            + "if(id)AndroidBridge.respond(id,str(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(e);})();";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private int lastId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "AndroidBridge");
        setWebViewClient(new BridgeWebViewClient(context, this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler; its answer reaches callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "java" + (++lastId);
            callbacks.put(id, callback);
        }
        js("_invoke", handlerName, data, id);
    }

    /** The page calls the app's handler; an answer goes back to the page's callback callbackId. */
    @JavascriptInterface
    public void send(final String handlerName, final String data, final String callbackId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId != null && !callbackId.isEmpty()) {
                                js("_respond", callbackId, answer);
                            }
                        }
                    });
                }
            }
        });
    }

    /** The page answers a callHandler. */
    @JavascriptInterface
    public void respond(final String callbackId, final String data) {
        main.post(new Runnable() {
            @Override
            public void run() {
                CallBackFunction callback = callbacks.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            }
        });
    }

    void injectScript() {
        evaluateJavascript(SCRIPT, null);
    }

    private void js(String function, String... args) {
        StringBuilder call = new StringBuilder("window.WebViewJavascriptBridge&&WebViewJavascriptBridge.")
                .append(function).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i > 0 ? "," : "").append(args[i] == null ? "null" : JSONObject.quote(args[i]));
        }
        evaluateJavascript(call.append(')').toString(), null);
    }
}
