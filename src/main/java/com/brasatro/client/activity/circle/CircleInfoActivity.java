/*
 * Shows another user's circle profile: onCreate reads the "each_uid" extra, binds every view in
 * initView, then, when the id is present, fetches the profile through
 * CircleRequest.requestFoundCircle. The response fills the header (name, signature, city, counts,
 * avatar, sex icon, member badge) and only then builds the two-tab pager holding a circle fragment
 * and a garage fragment. The follow and fans rows open LikeFansFocusActivity for the same id,
 * unless the count shown is "0". The setting button opens a popup that dims the window until it is
 * dismissed. initView has to run before the request, because the callback writes straight into the
 * bound views.
 */
package com.brasatro.client.activity.circle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.activity.personinfo.member.PersonMemberActivity;
import com.brasatro.client.activity.userinfolist.LikeFansFocusActivity;
import com.brasatro.client.adapter.FragmentTopVPAdapter;
import com.brasatro.client.model.FoundModel;
import com.brasatro.client.myview.PermissionsTakePopWind;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.utils.DisplayUtils;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.TabIndicatorUtils;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

/**
 * 圈子别人主页
 */
public class CircleInfoActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout img_head;
    ImageView img_back;
    TextView tv_nickname;
    TextView tv_signature;
    TextView home_address;
    TextView focus_num;
    TextView fans_num;
    ImageView mine_head_img;
    ImageView men_and_women;
    TextView tv_usertype;
    ImageView img_crown;
    View roundview;
    LinearLayout layout_focus;
    LinearLayout layout_fans;
    TextView setting;
    ImageView icon_join;
    TabLayout mTabTop;
    ViewPager mVpTop;
    PermissionsTakePopWind PermissionsPopWin;
    /**
     * Taken from the "each_uid" extra; when it is null no request is made, so the header keeps its
     * layout defaults and the pager never gets an adapter.
     */
    String mUserId;
    /**
     * Both tab fragments are created only inside onResponse, so they stay null until a response
     * with data arrives.
     */
    CircleInfoTACircleFragment taCircleFragment;
    CircleInfoTATheGarageFragment taTheGarageFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circleinfo);
        // CircleInfoTACircleFragment reads this same extra from the activity's intent by itself;
        // it does not receive the id from this field.
        mUserId = getIntent().getStringExtra("each_uid");
        initView();
        if (mUserId != null) {
            getRetData("" + mUserId);
        }

    }


    private void getRetData(String peopleuid) {
        CircleRequest.requestFoundCircle(peopleuid, new OkHttpClientManager.ResultCallback<FoundModel>() {
            @Override
            public void onError(Exception e) {

            }

            // isDestroyed needs API 17, which is why the lint check is suppressed on this method.
            @SuppressLint("NewApi")
            @Override
            public void onResponse(FoundModel response) {
                // The reply can arrive after the user has left the page; returning here keeps it
                // from touching views or the fragment manager of a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // The payload is another FoundModel nested in the response; when it is null
                // nothing is updated and no tabs are built.
                FoundModel data = response.getData();
                if (data != null) {
                    tv_nickname.setText("" + data.getNickname());
                    tv_signature.setText("" + data.getSignature());
                    // A null or empty city hides the row rather than leaving a blank line.
                    if (data.getCityName() != null&&!data.getCityName().equals("")) {
                        home_address.setText("" + data.getCityName());
                    } else {
                        home_address.setVisibility(View.GONE);
                    }
                    // The trailing spaces are harmless to onClick, which trims the text before
                    // comparing it with "0".
                    focus_num.setText(data.getFollowCount() + "  ");
                    fans_num.setText(data.getFansCount() + "  ");
                    PhotoManager.getInstance().loadClirlcPhoto(data.getHeadImg(), mine_head_img, R.drawable.head_icon);
                    // VIP users get the yellow sex icons and the join icon is hidden; for others
                    // the join icon keeps its layout visibility. Only sex 1 counts as male, so 0
                    // or any other value shows the female icon.
                    if (data.isVvip()) {
                        if (data.getSex() == 1) {
                            Glide.with(CircleInfoActivity.this).load(R.drawable.icon_yellow_man).into(men_and_women);
                        } else {
                            Glide.with(CircleInfoActivity.this).load(R.drawable.icon_yellow_woman).into(men_and_women);
                        }
                        icon_join.setVisibility(View.GONE);
                    } else {
                        if (data.getSex() == 1) {
                            Glide.with(CircleInfoActivity.this).load(R.drawable.icon_man).into(men_and_women);
                        } else {
                            Glide.with(CircleInfoActivity.this).load(R.drawable.icon_women).into(men_and_women);
                        }
                    }
                    // Only four type strings are handled; any other value, or null, leaves
                    // tv_usertype as the layout defines it. "joinMember" hides the label and
                    // instead shows the crown, a yellow ring and a recoloured nickname.
                    if (data.getVvipType() != null) {
                        if (data.getVvipType().equals("failOrdinary")) {
                            tv_usertype.setVisibility(View.VISIBLE);
                            tv_usertype.setText("普通用户");
                        } else if (data.getVvipType().equals("applyMember")) {
                            tv_usertype.setVisibility(View.VISIBLE);
                            tv_usertype.setBackground(getResources().getDrawable(R.drawable.person_back_rz_bg));
                            tv_usertype.setText("认证用户");
                        } else if (data.getVvipType().equals("registerMember")) {
                            tv_usertype.setVisibility(View.VISIBLE);
                            tv_usertype.setBackground(getResources().getDrawable(R.drawable.person_back_zc_bg));
                            tv_usertype.setText("注册会员");
                        } else if (data.getVvipType().equals("joinMember")) {
                            tv_usertype.setVisibility(View.GONE);
                            roundview.setBackground(getResources().getDrawable(R.drawable.round_img_yellow_translucent));
                            img_crown.setVisibility(View.VISIBLE);
                            tv_nickname.setTextColor(getResources().getColor(R.color.CN48));
                        }
                    }
                    // Built fresh for each response. Tab titles are the label followed by the
                    // count, so a trend count of 5 gives the circle label with 5 appended.
                    FragmentTopVPAdapter adapter = new FragmentTopVPAdapter(getSupportFragmentManager());
                    taCircleFragment = new CircleInfoTACircleFragment();
                    taTheGarageFragment = new CircleInfoTATheGarageFragment();
                    adapter.addFragment(taCircleFragment, "圈子" + data.getTrendCount());
                    adapter.addFragment(taTheGarageFragment, "车库" + data.getCarCount());
                    mVpTop.setAdapter(adapter);
                    // A limit of 2 covers both pages, so neither fragment's view is torn down and
                    // reloaded when the user switches tabs.
                    mVpTop.setOffscreenPageLimit(2);
                    // post queues the indicator styling until after this callback returns, so it
                    // runs once setupWithViewPager below has created the tabs and the layout has a
                    // size to measure.
                    mTabTop.post(new Runnable() {
                        @Override
                        public void run() {
                            TabIndicatorUtils.setIndicator(mTabTop, DisplayUtils.sp2px(CircleInfoActivity.this, 16));//默认字号16sp
                        }
                    });
                    mTabTop.setupWithViewPager(mVpTop);
                    mTabTop.setTabsFromPagerAdapter(adapter);
                }
            }
        });

    }

    private void initView() {
        mTabTop = (TabLayout) findViewById(R.id.tabtop);
        mVpTop = (ViewPager) findViewById(R.id.top);
        img_head = (RelativeLayout) findViewById(R.id.img_heads);
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        focus_num = (TextView) findViewById(R.id.focus_num);
        fans_num = (TextView) findViewById(R.id.fans_num);
        home_address = (TextView) findViewById(R.id.home_address);
        mine_head_img = (ImageView) findViewById(R.id.mine_head_img);
        men_and_women = (ImageView) findViewById(R.id.men_and_women);
        tv_usertype = (TextView) findViewById(R.id.tv_usertype);
        img_crown = (ImageView) findViewById(R.id.img_crown);
        roundview = (View) findViewById(R.id.roundview);
        layout_focus = (LinearLayout) findViewById(R.id.layout_focus);
        layout_fans = (LinearLayout) findViewById(R.id.layout_fans);
        // Both rows go to this activity's onClick, which tells them apart by view id.
        layout_focus.setOnClickListener(this);
        layout_fans.setOnClickListener(this);
        setting = (TextView) findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is created on every click. The attributes are held in a one-element
                // array so the dismiss listener can replace the reference; it re-reads the window
                // attributes and restores alpha from 0.7 to 1.
                PermissionsPopWin = new PermissionsTakePopWind(CircleInfoActivity.this);
                PermissionsPopWin.showAtLocation((View) findViewById(R.id.rl_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                final WindowManager.LayoutParams[] params = {getWindow().getAttributes()};
                params[0].alpha = 0.7f;
                getWindow().setAttributes(params[0]);
                PermissionsPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        params[0] = getWindow().getAttributes();
                        params[0].alpha = 1f;
                        getWindow().setAttributes(params[0]);
                    }
                });
            }
        });
        icon_join = (ImageView) findViewById(R.id.icon_join);//加入会员
        icon_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CircleInfoActivity.this, PersonMemberActivity.class));
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The count text doubles as the gate: until the profile loads it holds whatever the layout
        // set, and after loading a count of 0 ("0  " trimmed) blocks navigation. The target
        // activity gets the user id as "taId" and a list type in "settype".
        Intent intfans;
        Intent intfoucs;
        switch (v.getId()) {
            case R.id.layout_fans://粉丝
                if (!fans_num.getText().toString().trim().equals("0")) {
                    intfans = new Intent(this, LikeFansFocusActivity.class);
                    intfans.putExtra("taId", mUserId);
                    intfans.putExtra("settype", "fans");
                    startActivity(intfans);
                }
                break;
            case R.id.layout_focus://关注
                if (!focus_num.getText().toString().trim().equals("0")) {
                    intfoucs = new Intent(this, LikeFansFocusActivity.class);
                    intfoucs.putExtra("taId", mUserId);
                    intfoucs.putExtra("settype", "focus");
                    startActivity(intfoucs);
                }
                break;
        }
    }
}
