/*
 * Wires a BridgeWebView's JavaScript bridge to native screens. getHtml5Utlis registers four named
 * handlers and a back-key listener on one view, so it belongs before page scripts call them.
 * getURL reads "path" from JSON and either starts an activity (login, member, rental, shop orders)
 * or broadcasts a "TREND" intent naming a home tab. getUserInfo returns login state with
 * credentials. The two tab-bar handlers post strings on the default EventBus, and the back key
 * walks the page history.
 */
package com.brasatro.client.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.personinfo.member.PersonMemberActivity;
import com.brasatro.client.activity.shopdetails.shoporder.OrderShopActivity;
import com.brasatro.client.main.home19activity.RentalActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class Html5Utils {

    /**
     * Only a loginFlag of exactly 100 changes behaviour, and only for the reg_login path.
     */
    public static void getHtml5Utlis(final Context context, final BridgeWebView webView, final int loginFlag) {
        webView.registerHandler("getURL", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                JSONObject jsonobj = null;
                try {
                    jsonobj = new JSONObject(data);
                    // A missing "path" key makes get() throw JSONException, which the catch below
                    // absorbs, so nothing is started.
                    Log.e("info", " jsdata:" + jsonobj.get("path"));
                    // get() returns an Object, so a non-string path such as a number never equals
                    // any name and matches no branch.
                    if (jsonobj.get("path").equals("reg_login")) {
                        // With flag 100, the login screen opens with the "html" extra even when
                        // already logged in; otherwise a logged-in user goes to the member page.
                        if (loginFlag == 100) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("html", "html");
                            context.startActivity(intent);
                        } else {
                            if (MySharedpreferences.getBoolean("isLogin")) {
                                context.startActivity(new Intent(context, PersonMemberActivity.class));
                            } else {
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    } else if (jsonobj.get("path").equals("buy_index")) {
                        Intent intent = new Intent(context, RentalActivity.class);
                        // Both rental entries open the same activity; only the "type" extra ("2"
                        // here, "1" below) and the display name tell them apart.
                        intent.putExtra("type", "2");
                        intent.putExtra("name", "名车易购");
                        context.startActivity(intent);
                    } else if (jsonobj.get("path").equals("rent_index")) {
                        Intent intent = new Intent(context, RentalActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("name", "豪车好租");
                        context.startActivity(intent);
                    } else if (jsonobj.get("path").equals("myMallList")) {
                        // The shop-order list needs a login; logged-out users get the login screen
                        // with the "html" extra instead.
                        if (!MySharedpreferences.getBoolean("isLogin")) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.putExtra("html", "html");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, OrderShopActivity.class);
                            context.startActivity(intent);
                        }

                    } else if (jsonobj.get("path").equals("homePage")) {
                        // A receiver registered for action TREND gets the tab name in extra
                        // "homebtn", equal to the path that was sent.
                        Intent intent = new Intent();
                        intent.setAction("TREND");
                        intent.putExtra("homebtn", "homePage");
                        context.sendBroadcast(intent);

                    } else if (jsonobj.get("path").equals("community")) {
                        Intent intent = new Intent();
                        intent.setAction("TREND");
                        intent.putExtra("homebtn", "community");
                        context.sendBroadcast(intent);

                    } else if (jsonobj.get("path").equals("myAccount")) {
                        Intent intent = new Intent();
                        intent.setAction("TREND");
                        intent.putExtra("homebtn", "myAccount");
                        context.sendBroadcast(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try/catch, so JavaScript always receives "android", even on bad
                // JSON or an unknown path.
                function.onCallBack("android");
            }
        });

        webView.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                try {
                    JSONObject jsonos = new JSONObject();
                    // When logged out, the reply holds only status 500; when logged in, it holds
                    // userId and Token with no status key.
                    if (!MySharedpreferences.getBoolean("isLogin")) {
                        jsonos.put("status", 500);
                    } else {
                        String usrid = MySharedpreferences.getString("uid");
                        String useToken = UserDataManeger.getInstance().getUserToken();
                        jsonos.put("userId", usrid);
                        jsonos.put("Token", useToken);
                    }
                    // Sent inside the try, so an exception while building the reply leaves the
                    // script without any callback.
                    function.onCallBack(jsonos.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        webView.registerHandler("tabBarHide", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Posts plain strings "hideshow" and "show"; neither tab-bar handler calls
                // function, so scripts get no reply from them.
                EventBus.getDefault().post("hideshow");
            }
        });

        webView.registerHandler("tabBarShow", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                EventBus.getDefault().post("show");
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                boolean flag=false;
                // Only a back-key press with page history is consumed. Otherwise false lets the
                // host handle back, for example by finishing the activity.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK) {
                    //表示按返回键时的操作
                    if(webView.canGoBack()){
                        //后退
                        webView.goBack();
                        //已处理
                        flag=true;
                    }
                    else {
                        flag=false;
                    }
                }
                return flag;
            }
        });

    }



}
