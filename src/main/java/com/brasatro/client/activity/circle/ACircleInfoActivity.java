/*
 * Shows another user's profile. onCreate reads the viewed user's id from the intent and the
 * current user's id from shared preferences, binds the views, then requests the profile once. The
 * response fills the header, the badges, the follow button and a two-tab pager whose titles carry
 * the post and car counts. The follow button sends a follow request and then fetches the profile
 * again, but only to redraw the button. The first profile is kept in a field that the chat button
 * and the RongIM user-info provider read, so both have nothing to show until that response
 * arrives.
 */
package com.brasatro.client.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.activity.userinfolist.LikeFansFocusActivity;
import com.brasatro.client.adapter.FragmentTopVPAdapter;
import com.brasatro.client.model.FansModel;
import com.brasatro.client.model.FoundModel;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.utils.DisplayUtils;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.TabIndicatorUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * Registers itself as RongIM's user-info provider in initView and clears that registration in
 * onDestroy, so it answers only while this screen exists.
 */
public class ACircleInfoActivity extends BaseActivity implements View.OnClickListener,RongIM.UserInfoProvider{

    RelativeLayout img_head;
    ImageView  img_back;//返回

    TextView tv_nickname;//昵称
    TextView tv_signature;//签名
    TextView focus_num;//关注数
    TextView fans_num;//粉丝数

    ImageView men_and_women;//男女
    TextView tv_usertype;//认证类型
    ImageView img_crown;//皇冠

    View roundview;//头像外部小圆圈
    ImageView mine_head_img;//头像
    TextView focus_btn;//关注按钮
    LinearLayout layout_focus;//关注列表
    LinearLayout layout_fans;//粉丝列表

    TextView home_address;//家乡

    /**
     * Profile from the first request. It is null until onResponse runs, and the chat button and
     * getUserInfo read it later. The refresh after a follow click does not replace it.
     */
    FoundModel data;
    ImageView meaagaeinfo;

    TabLayout mTabTop;
    ViewPager mVpTop;

    CircleInfoTACircleFragment taCircleFragment;
    CircleInfoTATheGarageFragment taTheGarageFragment;

    /**
     * Action code sent with the follow request: "2" when isFocus is true, "1" otherwise.
     */
    String type;
    /**
     * True when the last response's follow status was 1 or 3, and drives which action code the
     * next button press sends.
     */
    boolean isFocus;
    /**
     * peopleuid is the user whose profile is shown. usrid is the logged-in user read from shared
     * preferences, sent alongside peopleuid in the follow request.
     */
    String peopleuid,usrid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acircleinfo);
        peopleuid=getIntent().getStringExtra("each_uid");
        usrid= MySharedpreferences.getString("uid");
        // initView must run before the request because the callback writes straight into the views
        // it looks up.
        initView();
        getRetData(peopleuid+"");
    }

    //网络请求
    private void getRetData(String peopleuid) {
        CircleRequest.requestFoundCircle(peopleuid, new OkHttpClientManager.ResultCallback<FoundModel>() {
            @Override
            public void onError(Exception exception) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(FoundModel response) {
                // Stored in the field rather than a local, so later clicks and getUserInfo can use
                // it.
                data=response.getData();

                if (data!=null){

                    tv_nickname.setText(data.getNickname()+"");

                    tv_signature.setText(data.getSignature()+"");

                    // A null or empty city hides the row instead of showing blank text.
                    if (data.getCityName()!=null&&!data.getCityName().equals("")){

                        home_address.setText(data.getCityName()+"");

                    }else {
                        home_address.setVisibility(View.GONE);
                    }

                    // The trailing space is why onClick trims the text before comparing it with
                    // "0".
                    focus_num.setText(data.getFollowCount()+" ");

                    fans_num.setText(data.getFansCount()+" ");

                    //头像
                    PhotoManager.getInstance().loadClirlcPhoto(data.getHeadImg(),mine_head_img,R.drawable.head_icon);

                    // VIP users get the yellow icon set. Within either set, sex 1 picks the male
                    // icon and every other value picks the female one.
                    if (data.isVvip()){
                        //男
                        if (data.getSex()==1){
                            Glide.with(ACircleInfoActivity.this).load(R.drawable.icon_yellow_man).into(men_and_women);
                        }else {//女
                            Glide.with(ACircleInfoActivity.this).load(R.drawable.icon_yellow_woman).into(men_and_women);
                        }
                    }else {
                        //男
                        if (data.getSex()==1){
                            Glide.with(ACircleInfoActivity.this).load(R.drawable.icon_man).into(men_and_women);
                        }else {//女
                            Glide.with(ACircleInfoActivity.this).load(R.drawable.icon_women).into(men_and_women);
                        }
                    }

                //普通用户 applyMember：认证用户  registerMember：注册用户 failOrdinary：注册，认证资格认证失败 joinMember：提供认证&直接加入
                    if (data.getVvipType()!=null){
                        if (data.getVvipType().equals("failOrdinary")){
                            tv_usertype.setVisibility(View.VISIBLE);
                            tv_usertype.setText("普通用户");
                        }else if (data.getVvipType().equals("applyMember")){//认证
                            tv_usertype.setVisibility(View.VISIBLE);
                            tv_usertype.setBackground(getResources().getDrawable(R.drawable.person_back_rz_bg));
                            tv_usertype.setText("认证用户");
                        }else if (data.getVvipType().equals("registerMember")){//注册
                            tv_usertype.setVisibility(View.VISIBLE);
                            tv_usertype.setBackground(getResources().getDrawable(R.drawable.person_back_zc_bg));
                            tv_usertype.setText("注册用户");
                        }else if (data.getVvipType().equals("joinMember")){
                            tv_usertype.setVisibility(View.GONE);

                            roundview.setBackground(getResources().getDrawable(R.drawable.round_img_yellow_translucent));
                            img_crown.setVisibility(View.VISIBLE);
                            tv_nickname.setTextColor(getResources().getColor(R.color.CN48));
                        }
                    }

                    //0没关系 1我关注他  2他关注我 3相互关注
                    if (data.isFollowStatus()==1){
                        focus_btn.setText("已关注");
                        focus_btn.setBackground(getResources().getDrawable(R.drawable.shape_s_back_bg));
                        isFocus=true;
                    }else if (data.isFollowStatus()==2){
                        focus_btn.setText("对方已关注");
                        focus_btn.setBackground(getResources().getDrawable(R.drawable.shape_i_back_bg));
                        isFocus=false;
                    }else if (data.isFollowStatus()==3){
                        focus_btn.setText("互相关注");
                        focus_btn.setBackground(getResources().getDrawable(R.drawable.shape_s_back_bg));
                        isFocus=true;
                    }else {
                        focus_btn.setText("+关注");
                        focus_btn.setBackground(getResources().getDrawable(R.drawable.shape_i_back_bg));
                        isFocus=false;
                    }

                    // The pager is built only once data exists, so the tabs stay empty if the
                    // request fails or returns no data.
                    FragmentTopVPAdapter adapter = new FragmentTopVPAdapter(getSupportFragmentManager());
                    taCircleFragment=new CircleInfoTACircleFragment();
                    taTheGarageFragment=new CircleInfoTATheGarageFragment();
                    // Tab titles append the raw counts, so a trend count of 5 puts 5 directly
                    // after the first tab's label.
                    adapter.addFragment(taCircleFragment, "圈子" + data.getTrendCount());
                    adapter.addFragment(taTheGarageFragment, "车库" +data.getCarCount());
                    mVpTop.setAdapter(adapter);
                    // With two pages, a limit of 2 keeps both fragments alive while switching
                    // tabs.
                    mVpTop.setOffscreenPageLimit(2);

                    // Posted so the indicator is adjusted after the tab strip has been laid out.
                    mTabTop.post(new Runnable() {
                        @Override
                        public void run() {
                            TabIndicatorUtils.setIndicator(mTabTop, DisplayUtils.sp2px(ACircleInfoActivity.this, 16));
                        }
                    });

                    //关联TabLayout
                    mTabTop.setupWithViewPager(mVpTop);
                    mTabTop.setTabsFromPagerAdapter(adapter);


                }



            }
        });

    }

    /**
     * Looks up every view and attaches the listeners. focus_btn and both count layouts route to
     * this activity's onClick.
     */
    private void initView() {
        mTabTop = (TabLayout) findViewById(R.id.tabtop);
        mVpTop = (ViewPager) findViewById(R.id.top);

        img_head=(RelativeLayout)findViewById(R.id.img_heads);
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });

        img_back=(ImageView)findViewById(R.id.img_back);//返回
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ACircleInfoActivity.this.finish();
            }
        });

        tv_nickname=(TextView)findViewById(R.id.tv_nickname);//昵称
        tv_signature=(TextView)findViewById(R.id.tv_signature);//签名
        focus_num=(TextView)findViewById(R.id.focus_num); //关注数
        fans_num=(TextView)findViewById(R.id.fans_num);//粉丝数

        home_address=(TextView)findViewById(R.id.home_address);//家乡

        mine_head_img=(ImageView)findViewById(R.id.mine_head_img);//头像
        men_and_women=(ImageView)findViewById(R.id.men_and_women);//男女
        tv_usertype=(TextView)findViewById(R.id.tv_usertype); //认证类型
        img_crown=(ImageView)findViewById(R.id.img_crown);//皇冠
        roundview=findViewById(R.id.roundview);//头像外部小圆圈

        focus_btn=(TextView)findViewById(R.id.focus_btn);//关注按钮
        focus_btn.setOnClickListener(this);

        layout_focus=(LinearLayout)findViewById(R.id.layout_focus);
        layout_fans=(LinearLayout)findViewById(R.id.layout_fans);

        layout_focus.setOnClickListener(this);
        layout_fans.setOnClickListener(this);

        meaagaeinfo=(ImageView)findViewById(R.id.meaagaeinfo);
        meaagaeinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (RongIM.getInstance()!=null){
                    //资料未加载时不带标题
                    RongIM.getInstance().startPrivateChat(ACircleInfoActivity.this,peopleuid,data!=null?data.getNickname():null);
                }

            }
        });

        // Registered here and cleared in onDestroy, so RongIM asks this activity for user info
        // only while it is alive.
        RongIM.setUserInfoProvider(this,true);

    }

    @Override
    public void onClick(View view) {
        // Handles the follow button and the two list rows. Any other view id falls through and
        // does nothing.
        switch (view.getId()){
            case R.id.focus_btn://关注他
                getFausInfo();
                break;
            case R.id.layout_fans://粉丝列表

                // Counts are shown as the number plus a space. A count of 0 reads "0 ", trims to
                // "0" and opens nothing. Any other text opens the fans list for peopleuid.
                if (!fans_num.getText().toString().trim().equals("0")){
                    Intent intfans=new Intent(ACircleInfoActivity.this, LikeFansFocusActivity.class);
                    intfans.putExtra("taId",peopleuid);
                    intfans.putExtra("settype","fans");
                    startActivity(intfans);
                }

                break;
            case R.id.layout_focus://关注列表

                // Same zero check on the follow count, opening the list in focus mode.
                if (!focus_num.getText().toString().trim().equals("0")){
                    Intent intfoucs=new Intent(ACircleInfoActivity.this, LikeFansFocusActivity.class);
                    intfoucs.putExtra("taId",peopleuid);
                    intfoucs.putExtra("settype","focus");
                    startActivity(intfoucs);
                }

                break;
        }
    }

    //关注 或 取消关注
    private void getFausInfo() {

        // Worked example: after a status 3 response isFocus is true, so type becomes "2". After
        // status 0 or 2 it becomes "1".
        if (isFocus){
            type="2";
        }else {
            type="1";
        }

        // Both callbacks hide the wait dialog, so it closes whether the request succeeds or fails.
        showWaitDialog();


        Log.e("info","booleantype="+type);

        // Sends the action code, the logged-in usrid and the viewed peopleuid.
        CircleRequest.requestFocusCircle(type, usrid, peopleuid, new OkHttpClientManager.ResultCallback<FansModel>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            // On success the profile is requested again, and the button then shows whatever follow
            // status the server returns rather than a locally flipped state.
            @SuppressLint("NewApi")
            @Override
            public void onResponse(FansModel response) {
                //关注成功
                getRetDatas(peopleuid+"");
                hideWaitDialog();

            }
        });

    }

    /**
     * Repeats the profile request but only redraws the follow button and isFocus, using the same
     * status mapping as getRetData.
     */
    private void getRetDatas(String peopleuid) {

        CircleRequest.requestFoundCircle(peopleuid, new OkHttpClientManager.ResultCallback<FoundModel>() {
            @Override
            public void onError(Exception exception) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onResponse(FoundModel response) {
                // This local shadows the field, so the stored profile, the counts and the tab
                // titles keep their first values.
                FoundModel data=response.getData();
                if (data!=null){
                    if (data.isFollowStatus()==1){
                        focus_btn.setText("已关注");
                        focus_btn.setBackground(getResources().getDrawable(R.drawable.shape_s_back_bg));
                        isFocus=true;
                    }else if (data.isFollowStatus()==2){
                        focus_btn.setText("对方已关注");
                        focus_btn.setBackground(getResources().getDrawable(R.drawable.shape_i_back_bg));
                        isFocus=false;
                    }else if (data.isFollowStatus()==3){
                        focus_btn.setText("互相关注");
                        focus_btn.setBackground(getResources().getDrawable(R.drawable.shape_s_back_bg));
                        isFocus=true;
                    }else {
                        focus_btn.setText("+关注");
                        focus_btn.setBackground(getResources().getDrawable(R.drawable.shape_i_back_bg));
                        isFocus=false;
                    }
                }
            }
        });


    }


    /**
     * RongIM callback. Returns null until the profile has loaded, and for any id other than
     * peopleuid. Otherwise it builds the user from the loaded nickname and avatar URL.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        //资料未加载时暂不提供
        if (data==null||!(peopleuid+"").equals(s)){
            return null;
        }
        Log.e("info","---: "+peopleuid+data.getNickname()+data.getHeadImg());
        return new UserInfo(peopleuid+"",data.getNickname(), Uri.parse(data.getHeadImg()));
    }

    @Override
    protected void onDestroy() {
        // Clears the provider set in initView so RongIM no longer calls back into this finished
        // activity.
        RongIM.setUserInfoProvider(null,true);
        super.onDestroy();
    }
}
