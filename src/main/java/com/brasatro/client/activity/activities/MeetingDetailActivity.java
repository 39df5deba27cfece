/*
 * Shows one event's detail screen: a WebView renders the remote detail page, and a separate
 * HomeRequest call fetches the event record that drives the favourite checkbox, the registration
 * button and the share content. The fetched record is kept in data; sign() and the share entity
 * depend on it, so both stay inert until that response arrives. The isInit flag lets the code set
 * the checkbox without triggering the favourite or unfavourite requests. Page script can read the
 * user id and token through a bridge named useInfo. The bridge answers only while the current
 * page's https host matches the detail URL's host.
 */
package com.brasatro.client.activity.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.activities.pay.MeetingSignActivity;
import com.brasatro.client.model.Meeting;
import com.brasatro.client.myview.ShareFriendsDialog;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MeetingDetailResponse;
import com.brasatro.client.share.ShareEntity;
import com.brasatro.client.share.ShareManager;
import com.brasatro.client.utils.AnimUtil;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class MeetingDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView meun_point;
    TextView textView1;
    TextView textView2;
    /**
     * True means the next tap on meun_point reveals the two contact views; false means the next
     * tap hides them.
     */
    boolean isMenuOpen=true;
    RelativeLayout rlAll;
    ImageView settingIvAll;
    ShareFriendsDialog inviteAndShareFriendsDialog;
    ShareEntity shareEntity;
    /**
     * Event record from the detail response; stays null until requestData succeeds, which is why
     * sign() checks it.
     */
    Meeting data;
    CheckBox iv_love;
    String id;
    TextView tvOk;
    String Token;
    String userId;
    private String url;
    private WebView webView;
    /**
     * Written on the UI thread in onPageStarted and read from the bridge methods, which WebView
     * invokes on a separate thread; volatile makes the latest value visible there.
     */
    private volatile String pageHost;
    // 首次进入时由接口数据设置勾选状态，不应触发收藏接口
    boolean isInit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ExitToLoginActivityUtil, the same registration point used
        // before sending the user to login.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_meeting_detail);
        OptionUtils.translucentBars(this);
        // The extra "id" serves three purposes: it is the detail request key, the favourite key,
        // and the query value in the page URL.
        id = getIntent().getStringExtra("id");
        userId = MySharedpreferences.getString("uid");
        Token = UserDataManeger.getInstance().getUserToken();
        initView();
        initInViteAndShareDialog();
        requestData(id);
    }

    private void initView() {
        LinearLayout ivShare = (LinearLayout) findViewById(R.id.iv_share);
        meun_point= (ImageView) findViewById(R.id.meun_point);
        textView1= (TextView) findViewById(R.id.kefu_btn);
        textView2= (TextView) findViewById(R.id.ipone_number);

        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMenuOpen){
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen=false;
                }else{
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen=true;
                }

            }
        });
        MenuUtils.Info(MeetingDetailActivity.this,textView1,textView2);
        iv_love = (CheckBox) findViewById(R.id.iv_love);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        iv_love.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 这里的思路是：当isChecked为true时，调用接口，收藏帖子；为false时，调用取消收藏的接口
                // 需要判断当前的登录状态，如果没有登录，调用登录
                if(!MySharedpreferences.getBoolean("isLogin")){
                    // Reverts the tick before opening login. This change fires the listener again,
                    // which reaches this branch once more; since the box is then unchecked, a
                    // further setChecked(false) causes no change and no loop.
                    iv_love.setChecked(false);
                    Intent intent = new Intent(MeetingDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }else{
                    // 针对第一次进来时设置checked不想调用收藏帖子接口
                    if(isInit){
                        // Consumes the one programmatic change that requestData or an error
                        // rollback makes. For example, a response with isCollect true flips the
                        // box, lands here, and clears the flag without any request.
                        isInit = false;
                    }else{
                        // The toast is shown before the request is sent. If the request fails, its
                        // onError restores the previous checkbox state.
                        if(isChecked){// 代表收藏
                            ToastUtils.showLong("收藏成功");
                            requestCollection(id);
                        }else{//代表取消收藏
                            ToastUtils.showLong("取消收藏成功");
                            requestDeleteData("activity", id + "");
                        }
                    }

                }
            }
        });
        rlAll = (RelativeLayout) findViewById(R.id.rl_all);
        settingIvAll = (ImageView) findViewById(R.id.setting_iv_all);
        ivShare.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // Kept hidden behind the wait dialog until onProgressChanged reports 100.
        webView.setVisibility(View.INVISIBLE);
        showWaitDialog();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page follows is loaded in this same WebView, so each navigation
                // also passes through onPageStarted and updates pageHost.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the host only for https pages. Any other scheme, or a null URL, sets
                // pageHost to null, and isDetailPage then returns false.
                pageHost = url == null || !url.startsWith("https://") ? null : Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 is the single point where the page becomes visible and the wait
                // dialog is dismissed.
                if (newProgress == 100) {
                    webView.setVisibility(View.VISIBLE);
                    hideWaitDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // The JS side reaches AndroidtoJs under the name "useInfo"; this only works because
        // JavaScript is enabled just below.
        webView.addJavascriptInterface(new AndroidtoJs(), "useInfo");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);// 激活JavaScript
        webSettings.setBuiltInZoomControls(false);
        // This is stored in the url field because isDetailPage compares against its host and the
        // share entity reuses it as the link.
        url = "https://app.meetings.example/apph5/activity-detail.html?uId=" + id;
        webView.loadUrl(url);
    }

    /**
     * Sends the unfavourite request; the success callback does nothing, because the checkbox
     * already shows the new state.
     */
    private void requestDeleteData(String type, String uid) {
        PersonRequest.requestDeleteCollection(type, uid, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                // Restores the checked state without a second request. isInit is raised so that
                // the listener, if the state actually changes, clears it instead of calling the
                // API. It is then cleared explicitly, for the case where setChecked did not change
                // anything and the listener never ran.
                isInit = true;
                iv_love.setChecked(true);
                isInit = false;
            }

            @Override
            public void onResponse(BaseResponse response) {
            }
        });
    }

    // 添加收藏
    private void requestCollection(String id) {
        // Sends the favourite request; on error, the checkbox is rolled back to unchecked using
        // the same isInit pattern as requestDeleteData.
        HomeRequest.requestMeetingCollection(id, new OkHttpClientManager.ResultCallback<MeetingDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                isInit = true;
                iv_love.setChecked(false);
                isInit = false;
            }

            @Override
            public void onResponse(MeetingDetailResponse response) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void back_finish(View view) {
        finish();
    }

    public void sign(View view) {
        // Without the fetched record there is nothing to pass to MeetingSignActivity as the "new"
        // extra.
        if (data == null) {
            ToastUtils.showShort("请重新进入页面获取数据");
            return;
        }
        //判断是否已经登录
        if (!MySharedpreferences.getBoolean("isLogin")) {

            Intent intent = new Intent(MeetingDetailActivity.this, LoginActivity.class);
            startActivity(intent);

            return;
        }
        Intent intent = new Intent(this, MeetingSignActivity.class);

        intent.putExtra("id", id);
        intent.putExtra("new", data);
        startActivity(intent);
        // Closes this screen after handing off to the sign-up flow.
        finish();

    }

    /**
     * Fetches the event record. On success it sets the favourite state, picks one of four button
     * states, and builds the share entity.
     */
    private void requestData(String id) {
        showWaitDialog();
        HomeRequest.requestMeetingDetail(id, new OkHttpClientManager.ResultCallback<MeetingDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(MeetingDetailResponse response) {
                hideWaitDialog();
                data = response.getData();
                // Fires the listener only when the value changes from the initial unchecked state,
                // meaning only when isCollect is true.
                iv_love.setChecked(data.isCollect());
                // When isCollect is false the listener never fires, so the flag is cleared here.
                // Otherwise the user's first real tap would be swallowed.
                if (!data.isCollect()) {
                    isInit = false;
                }
                boolean join = data.isJoin();
                if (!join) {
                    int total = data.getTotalPeople();
                    int joinPeople = data.getJoinPeople();
                    // Full is detected by exact equality. For example, 30 total and 30 joined
                    // disables the button with the full label, while 30 and 29 goes on to the date
                    // check.
                    if (total == joinPeople) {//名额已满
                        tvOk.setEnabled(false);
                        tvOk.setBackgroundResource(R.drawable.shape_textview_hot_gray_bg);
                        tvOk.setText("名额已满");
                    } else {
                        String time = data.getApplyTime();
                        String[] split = TimeUtil.split(time);
                        // If the apply-time string cannot be split, the button keeps whatever
                        // state the layout gave it.
                        if (split != null) {
                            int result = TimeUtil.isEffectiveDate(TimeUtil.getSimpleTime(), split[0], split[1], "yyyy-MM-dd");
                            // Today is compared against the two split apply-time dates in
                            // yyyy-MM-dd format. Result 2 maps to the registration-ended label and
                            // result 3 to not-started; any other result enables sign-up.
                            if (result == 2) {
                                tvOk.setEnabled(false);
                                tvOk.setBackgroundResource(R.drawable.shape_textview_hot_gray_bg);
                                tvOk.setText("报名已结束");
                            } else if (result == 3) {
                                tvOk.setEnabled(false);
                                tvOk.setBackgroundResource(R.drawable.shape_textview_hot_gray_bg);
                                tvOk.setText("报名未开始");
                            } else {
                                tvOk.setEnabled(true);
                                tvOk.setText("我要报名");
                                tvOk.setBackgroundResource(R.drawable.shape_circle_bg_gray);
                            }
                        }
                    }
                } else {
                    tvOk.setEnabled(false);
                    tvOk.setBackgroundResource(R.drawable.shape_textview_hot_gray_bg);
                    tvOk.setText("已报名");

                }
                // Built only here, so share taps before the detail response arrives are ignored by
                // the null checks in the dialog listener.
                shareEntity = new ShareEntity(data.getTitle(), "", data.getBrief(), url);
            }
        });

    }

    /**
     * Both share targets read shareEntity at click time rather than capturing it when the listener
     * is created, so they pick up the entity once requestData has set it.
     */
    private void initInViteAndShareDialog() {
        inviteAndShareFriendsDialog = new ShareFriendsDialog(this);
        inviteAndShareFriendsDialog.setIsShow();
        inviteAndShareFriendsDialog.setOnContentClickListener(new ShareFriendsDialog.OnContentClickListener() {

            @Override
            public void onWinxinCircleClick() {
                if (shareEntity != null) {
                    ShareManager.getInstance().shareWXQ(MeetingDetailActivity.this, shareEntity);
                }
            }

            @Override
            public void onWinxinClick() {
                if (shareEntity != null) {
                    ShareManager.getInstance().shareWX(MeetingDetailActivity.this, shareEntity);
                }
            }
        });
    }

    /**
     * Methods exposed to page script under the name useInfo. Each one returns a value only when
     * isDetailPage holds; otherwise it returns null.
     */
    class AndroidtoJs {
        //定义JS需要调用的方法
        @JavascriptInterface
        public String getUser() {
            return isDetailPage() ? userId : null;
        }

        @JavascriptInterface
        public String getToken() {
            return isDetailPage() ? Token : null;
        }
    }

    /**
     * Reads pageHost once into a local so that the null check and the comparison use the same
     * value even if the field changes. For example, if the current page host equals the detail URL
     * host in any letter case, this returns true; if the page left that host or is not https, it
     * returns false.
     */
    private boolean isDetailPage() {
        String current = pageHost;
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(current);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                //判断是否已经登录
                if (!MySharedpreferences.getBoolean("isLogin")) {

                    Intent intent = new Intent(MeetingDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Only logged-in users reach the share dialog; others are sent to the login screen
                // instead.
                showShareDialog();
                break;

        }
    }

    private void showShareDialog() {
        // Shows the dialog anchored to the bottom of the root layout and animates settingIvAll.
        // The dismiss listener below runs the matching reverse animation.
        inviteAndShareFriendsDialog.showAtLocation(rlAll, Gravity.BOTTOM, 0, 0);
        AnimUtil.propetyAnim(100L, settingIvAll);
        inviteAndShareFriendsDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                AnimUtil.propetyAnim2(100L, settingIvAll);
            }
        });
    }

    //友盟分享
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MeetingDetailActivity.this, "成功                                        了", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MeetingDetailActivity.this, "失                                            败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MeetingDetailActivity.this, "取消                                          了", Toast.LENGTH_LONG).show();
        }
    };
}
