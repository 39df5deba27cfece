/*
 * Shows one headline in a WebView and lets a logged-in user collect or share it. onCreate reads
 * the "id" extra, sets up the views and the share popup, then asks the server for the item's
 * details and reports it as read. The detail response sets the collect checkbox from the server
 * state and builds the share entry from the title, the brief and the page address that initView
 * stored in url. The isInit flag makes checkbox changes made by code skip the collect and
 * uncollect requests, and a failed request puts the box back.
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

/**
 * 头条详情
 */
public class CarInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Headline id from the launching Intent's "id" extra; it goes into the page address and into
     * every request made here.
     */
    String id;
    CheckBox iv_love;
    ImageView settingIvAll;
    ShareFriendsDialog inviteAndShareFriendsDialog;//邀请|分享的界面
    RelativeLayout rlAll;
    private WebView webView;
    /**
     * Stays null until the detail response arrives; the share buttons do nothing until then.
     */
    ShareEntity shareEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_hot_detail);
        id = getIntent().getStringExtra("id");
        // initView must run before requestData: it sets iv_love and url, and the detail response
        // uses both.
        initView();
        initInViteAndShareDialog();
        requestData(id);
        requestRead(id);

    }
    private void requestData(String id) {
        showWaitDialog();
        HomeRequest.requestCarDetail(id, new OkHttpClientManager.ResultCallback<HotDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(HotDetailResponse response) {
                hideWaitDialog();
                New data = response.getData();
                // setChecked(true) fires the listener, which uses up isInit and returns without
                // sending a request. setChecked(false) on a box that is already unchecked fires
                // nothing, so isInit is cleared by hand below.
                iv_love.setChecked(data.isCollect());
                if(!data.isCollect()){
                    isInit=false;
                }
                shareEntity = new ShareEntity(data.getTitle(), "", data.getBrief(), url);
            }
        });
    }
    /**
     * Adds the headline to the collection. On failure the box is set back to unchecked with isInit
     * raised, so the listener uses up the flag instead of sending an uncollect request, and the
     * flag is then cleared again.
     */
    private void requestCollection(String id) {

        HomeRequest.requestHotCollection( id, new OkHttpClientManager.ResultCallback<BaseResponse>() {

            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                isInit=true;
                iv_love.setChecked(false);
                isInit=false;
            }

            @Override
            public void onResponse(BaseResponse response) {
            }
        });
    }
    /**
     * Reports the headline as read; a successful result is ignored.
     */
    private void requestRead(String id) {

        HomeRequest.requestRead( id, new OkHttpClientManager.ResultCallback<BaseResponse>() {

            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
            }
        });
    }
    /**
     * True while the box's next change comes from code rather than the user: the server's
     * collect state on load, or putting the box back after a failed request.
     */
    boolean isInit=true;
    private void initView() {
        iv_love = (CheckBox) findViewById(R.id.iv_love);

        iv_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // While logged out, any change to the box, including the server's initial state,
                // unchecks it and opens LoginActivity instead of sending a request.
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    iv_love.setChecked(false);
                    Intent intent = new Intent(CarInfoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if(isInit){
                        isInit=false;
                        return;
                    }
                    // The toast is shown when the request is sent, not when it succeeds; a failed
                    // request reverts the box.
                    if (isChecked) {
                        ToastUtils.showLong("收藏成功");
                        requestCollection(id);
                    } else {
                        ToastUtils.showLong("取消收藏成功");
                        requestDeleteData("news", id + "");
                    }
                }
            }
        });
        LinearLayout ivShare = (LinearLayout) findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);

        rlAll=(RelativeLayout) findViewById(R.id.rl_all);
        settingIvAll= (ImageView) findViewById(R.id.setting_iv_all);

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
                // Each page stays hidden behind the wait dialog from the start of its load until
                // onPageFinished.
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
        WebSettings webSettings = webView.getSettings();
        //设置WebView属性，能够执行JavaScript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // url is kept in a field because the detail response uses it as the link of the share
        // entry.
        url = "http://h5.example/apph5/headline-detail-new.html?uId="+id;

        Log.e("info","---"+url);
        webView.loadUrl(url);
    }
    private void requestDeleteData(String type,String uid){
        PersonRequest.requestDeleteCollection(type,uid,new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // Failure re-checks the box under isInit, so the listener neither shows a toast
                // nor sends a collect request.
                isInit=true;
                iv_love.setChecked(true);
                isInit=false;
            }

            @Override
            public void onResponse(BaseResponse response) {
            }
        });
    }

    private void initInViteAndShareDialog(){
        inviteAndShareFriendsDialog = new ShareFriendsDialog(CarInfoDetailActivity.this);
        inviteAndShareFriendsDialog.setIsShow();
        // Both share actions need shareEntity, so they do nothing until the detail response has
        // arrived.
        inviteAndShareFriendsDialog.setOnContentClickListener(new ShareFriendsDialog.OnContentClickListener() {
            @Override
            public void onWinxinCircleClick() {//点击微信朋友圈分享
                if (shareEntity != null) {
                    ShareManager.getInstance().shareWXQ(CarInfoDetailActivity.this, shareEntity);
                }
            }

            @Override
            public void onWinxinClick() {
                if (shareEntity != null) {
                    ShareManager.getInstance().shareWX(CarInfoDetailActivity.this, shareEntity);
                }
            }
        });



    }

    @Override
    public void onResume() {
        super.onResume();

    }


    public void back_finish(View v) {
        finish();
    }


    private String url;
    /**
     * Shows the share popup at the bottom of rlAll and runs one AnimUtil animation on
     * settingIvAll; the other runs when the popup is dismissed. The dismiss listener is set again
     * on every show.
     */
    private void showShareDialog() {
    inviteAndShareFriendsDialog.showAtLocation(rlAll, Gravity.BOTTOM, 0, 0);
    AnimUtil.propetyAnim(100,settingIvAll);
        inviteAndShareFriendsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            AnimUtil.propetyAnim2(100,settingIvAll);
        }
    });
}
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:

                // Sharing requires login; a logged-out user is sent to LoginActivity instead.
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(CarInfoDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    showShareDialog();
                }


                break;
        }


    }
}
