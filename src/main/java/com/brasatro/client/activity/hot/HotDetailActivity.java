/*
 * Shows one news item by loading its H5 detail page into a WebView, and lets the user collect the
 * item or share it through ShareManager. onCreate reads the item id from the intent and sets up
 * the views and the share dialog. It then fires the detail request and a read request. The detail
 * response sets the collect checkbox and builds the ShareEntity. When the user changes the
 * checkbox, its listener sends a collect or delete request. The isInit flag keeps checkbox changes
 * made by code from being sent to the server as user actions. Collecting and sharing both need the
 * isLogin preference; without it the login screen opens.
 */
package com.brasatro.client.activity.hot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.model.New;
import com.brasatro.client.myview.ShareFriendsDialog;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.HotDetailResponse;
import com.brasatro.client.share.ShareEntity;
import com.brasatro.client.share.ShareManager;
import com.brasatro.client.utils.AnimUtil;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.ToastUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class HotDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Item id from the "id" intent extra; it goes into the page address and into every request.
     */
    String id;
    CheckBox iv_love;
    ShareFriendsDialog inviteAndShareFriendsDialog;
    RelativeLayout rlAll;
    ImageView settingIvAll;
    /**
     * Stays null until the detail response arrives, so the share callbacks do nothing before then.
     */
    ShareEntity shareEntity;
    /**
     * Detail page address built in initView and reused as the link inside shareEntity.
     */
    private String url;
    private WebView webView;
    /**
     * While true, the next checked-state change counts as set by code: it only clears the flag and
     * sends nothing. It starts true so the state applied from the detail response is not sent back
     * to the server.
     */
    boolean isInit=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_hot_detail);
        id= getIntent().getStringExtra("id");
        // initView must run before requestData. It finds iv_love, which the response callback
        // writes, and it sets url, which goes into shareEntity.
        initView();
        initInViteAndShareDialog();
        requestData(id);
        requestRead(id);
    }

    private void requestData(String id) {
        showWaitDialog();
        HomeRequest.requestHotDetail(id, new OkHttpClientManager.ResultCallback<HotDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(HotDetailResponse response) {
                hideWaitDialog();
                New data = response.getData();
                // setChecked only fires the listener when the state actually changes. For a
                // collected item the box goes from false to true, and the listener sees isInit
                // true, clears it and sends nothing. For an item that is not collected nothing
                // changes and no callback runs, so the flag is cleared here directly.
                iv_love.setChecked(data.isCollect());
                if(!data.isCollect())
                    isInit=false;
                // The second argument is an empty string; the brief is the description and the
                // page address is the link.
                shareEntity=new ShareEntity(data.getTitle(),"",data.getBrief(),url);
            }
        });
    }
    /**
     * Success needs no UI work because the box is already checked.
     */
    private void requestCollection(String id) {
        HomeRequest.requestHotCollection(id, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                // A failed collect unchecks a box that is still checked. isInit is raised first so
                // the listener swallows this change instead of sending a delete request.
                if (iv_love.isChecked()) {
                    isInit = true;
                    iv_love.setChecked(false);
                    isInit = false;
                }
            }

            @Override
            public void onResponse(BaseResponse response) {

            }
        });
    }
    /**
     * Reports the item as read; the user sees nothing of the outcome beyond the wait dialog
     * closing on error.
     */
    private void requestRead(String id) {
        HomeRequest.requestRead(id, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {

            }
        });
    }

    private void initView() {
        iv_love = (CheckBox) findViewById(R.id.iv_love);
        iv_love.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Logged out: the tick is undone and the login screen is opened instead of
                        // contacting the server.
                        if (!MySharedpreferences.getBoolean("isLogin")) {//判断是否用户登录
                            iv_love.setChecked(false);
                            //设置没选中
                            Intent intent=new Intent(HotDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }else{
                            if(isInit){
                                isInit=false;
                            }else{
                                if(isChecked){
                                    //请求服务器收藏
                                    ToastUtils.showLong("收藏成功");
                                    requestCollection(id);

                                }else{
                                    //请求服务器取消收藏
                                    ToastUtils.showLong("取消收藏成功");
                                    // Uncollecting goes through the generic delete-collection call
                                    // with the "news" type and this item's id.
                                    requestDeleteData("news", id + "");
                                }
                            }
                        }

                    }
                });

        LinearLayout ivShare = (LinearLayout) findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
        rlAll = (RelativeLayout) findViewById(R.id.rl_all);
        settingIvAll = (ImageView) findViewById(R.id.setting_iv_all);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The page stays hidden, with the wait dialog shown, from each page start until
                // onPageFinished makes it visible again.
                webView.setVisibility(View.INVISIBLE);
                showWaitDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(View.VISIBLE);
                hideWaitDialog();
            }
        });
        //启用支持javascript
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the H5 page, and the built-in zoom controls are turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // The item id is passed to the page as the uId query parameter.
        url="http://apph5.news-portal.example/apph5/headline-detail.html?uId="+id;

        Log.e("info","---"+url);
        webView.loadUrl(url);
    }

    private void requestDeleteData(String type, String uid) {
        PersonRequest.requestDeleteCollection(type, uid, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // Mirrors the rollback in requestCollection: a failed delete re-checks the box
                // under isInit, so no collect request is sent.
                if (!iv_love.isChecked()) {
                    isInit = true;
                    iv_love.setChecked(true);
                    isInit = false;
                }
            }

            @Override
            public void onResponse(BaseResponse response) {

            }
        });
    }

    private void initInViteAndShareDialog() {
        inviteAndShareFriendsDialog = new ShareFriendsDialog(this);
        // Both share targets stay inert until shareEntity exists.
        inviteAndShareFriendsDialog.setIsShow();
        inviteAndShareFriendsDialog.setOnContentClickListener(new ShareFriendsDialog.OnContentClickListener() {
            @Override
            public void onWinxinCircleClick() {
                if (shareEntity != null) {
                    ShareManager.getInstance().shareWXQ(HotDetailActivity.this, shareEntity);
                }
            }

            @Override
            public void onWinxinClick() {
                if (shareEntity != null) {
                    ShareManager.getInstance().shareWX(HotDetailActivity.this, shareEntity);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    public void back_finish(View view){
        finish();
    }

    private void showShareDialog() {
        inviteAndShareFriendsDialog.showAtLocation(rlAll, Gravity.BOTTOM, 0, 0);
        // An animation runs on settingIvAll when the dialog opens and another on dismiss. The
        // dismiss listener is set again on each open and replaces the previous one.
        AnimUtil.propetyAnim(100, settingIvAll);
        inviteAndShareFriendsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AnimUtil.propetyAnim2(100, settingIvAll);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                // Sharing requires login; a logged-out tap opens LoginActivity instead of the
                // dialog.
                if(!MySharedpreferences.getBoolean("isLogin")){
                    Intent intent=new Intent(this, com.brasatro.client.activity.account.LoginActivity.class);
                    startActivity(intent);
                }else{
                    showShareDialog();
                }
                break;
        }
    }
}
