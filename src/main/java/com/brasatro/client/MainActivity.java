/*
 * Hosts the app's bottom-tab screen, which shows one of four fragments (home, circle, person,
 * shop) in one container and switches between them on tab clicks, on "homebtn" broadcasts and on
 * EventBus events. A push message handler reads each incoming message's business type, stores a
 * flag for it in shared preferences, rebroadcasts it under a HOME, TREND or PERSON action and
 * raises a launcher badge count. The stored "trend" flag drives the red dot on the circle tab: a
 * TREND push sets it and opening the circle tab clears it. EventBus and the TREND receiver are
 * registered in onCreate and unregistered in onDestroy. Fragments are hidden and shown rather than
 * replaced, and all but the shop fragment are created once and reused.
 */
package com.brasatro.client;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.main.PersonFragment;
import com.brasatro.client.main.ShopHtmlFragment;
import com.brasatro.client.main.home19activity.CircleNewFragment;
import com.brasatro.client.main.home19activity.Home19Activity;
import com.brasatro.client.model.NineGridTestModel;
import com.brasatro.client.model.TabHome;
import com.brasatro.client.model.TokenInfo;
import com.brasatro.client.myview.bgabadgeview.BGABadgeTextView;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.MessageNumResponse;
import com.brasatro.client.runtimepermissions.PermissionsManager;
import com.brasatro.client.utils.AnimationUtil;
import com.brasatro.client.utils.DifferentNotifications;
import com.brasatro.client.utils.OptionUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Badge-capable home tab label; for every tab, being selected plus the RAD colour marks the
     * active one and the others get CN36.
     */
    private BGABadgeTextView homeTv;
    private TextView meTv;
    private TextView circleTv;
    LinearLayout linear_main_tab;//App主要切换
    TextView tv_red;
    private Home19Activity homeFragment; // 首页
    private PersonFragment mineFragment; // 个人页
    private CircleNewFragment circleFragment;// 圈子
    PushAgent mPushAgent;
    private FragmentManager mManager;
    /**
     * Fragment now shown in the container; switchFragment hides it before showing the next one,
     * and onActivityResult forwards results to it. initFragments sets it to the home fragment
     * first.
     */
    private Fragment mFragmentBefor;
    private RelativeLayout rlHome, rlMe, rlCircle, rlshop;
    /**
     * Count of recognised push messages handled since the last reset; it is passed to the badge
     * helpers and set back to 0 in onResume on two device brands.
     */
    private int disNum = 0;
    private ShopHtmlFragment shopFragment;
    private TextView shopTv;
    /**
     * Counts taps on the person tab while logged out; only the first tap (mi == 1) opens
     * LoginActivity, and onResume resets it to 0 so the login screen can open again after
     * returning.
     */
    private int mi = 0;//只能点击一次跳转到登录页面
    private long clickTime = 0; // 第一次按的时间
    /**
     * Kept so a second back press within the window can cancel the hint before finishing.
     */
    private Toast toast;
    /**
     * Held so onDestroy can unregister the same instance that getBroadReceVer registered.
     */
    MainBroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fragments are rebuilt by initFragments, so saved fragment state is not restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // Registration makes the @Subscribe methods below live until onDestroy unregisters them.
        EventBus.getDefault().register(this);
        // The push agent must exist before getUmenInfo installs its handler and before setTag adds
        // an alias.
        mPushAgent = PushAgent.getInstance(this);
        init();
        // Runs after init because onReceive writes to views that initView looks up.
        getBroadReceVer();
        getUmenInfo();
    }

    /**
     * 实例化广播，注册
     */
    private void getBroadReceVer() {
        // Only the TREND action is in the filter, so the HOME and PERSON broadcasts sent by the
        // push handler do not reach this receiver; the "homebtn" extra is read only from TREND
        // intents.
        receiver = new MainBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("TREND");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 友盟推送消息信息
     */
    private void getUmenInfo() {
        // The push SDK calls getNotification for each notification message; the handler reads
        // body.biz_type from the raw JSON. Example: a raw message {"body":{"biz_type":"TREND"}}
        // stores "trend" = "TREND" and sends a TREND broadcast, which this activity's receiver
        // turns into a visible red dot.
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                try {
                    // A missing "body" object or "biz_type" field throws JSONException, which is
                    // caught below, so the default notification is still returned.
                    JSONObject jso = new JSONObject(msg.getRaw().toString());
                    JSONObject jsos = jso.getJSONObject("body");
                    String sType = jsos.getString("biz_type");
                    Log.e("info", "-----收到的：" + sType);
                    // Each recognised type stores its own lowercase key and broadcasts it. NEWS,
                    // ACTIVITY and CARS go out as HOME with a "home" extra, order types go out as
                    // PERSON with a "person" extra, and each of these adds 1 to disNum.
                    if (sType.equals("NEWS")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("news", "NEWS");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("HOME");
                        intent.putExtra("home", "NEWS");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("ACTIVITY")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("activity", "ACTIVITY");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("HOME");
                        intent.putExtra("home", "ACTIVITY");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("CARS")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("cars", "CARS");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("HOME");
                        intent.putExtra("home", "CARS");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("TREND")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("trend", "TREND");
                        //广播接受
                        Intent intent = new Intent();
                        // The TREND broadcast carries no extra, so the receiver sees a null
                        // "homebtn" and only refreshes the red dot.
                        intent.setAction("TREND");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("SYS_MSG")) {
                    } else if (sType.equals("ORDER_HIRE_MSG")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("order_hire_msg", "ORDER_HIRE_MSG");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("PERSON");
                        intent.putExtra("person", "ORDER_HIRE_MSG");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("ORDER_CAR_OWNER_MSG")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("order_car_owner_msg", "ORDER_CAR_OWNER_MSG");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("PERSON");
                        intent.putExtra("person", "ORDER_CAR_OWNER_MSG");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("ORDER_BUY_MSG")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("order_buy_msg", "ORDER_BUY_MSG");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("PERSON");
                        intent.putExtra("person", "ORDER_BUY_MSG");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("ORDER_SHOP_MSG")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("order_shop_msg", "ORDER_SHOP_MSG");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("PERSON");
                        intent.putExtra("person", "ORDER_SHOP_MSG");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("ORDER_ACTIVITY_MSG")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("order_activity_msg", "ORDER_ACTIVITY_MSG");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("PERSON");
                        intent.putExtra("person", "ORDER_ACTIVITY_MSG");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("ORDER_TAKING_MSG")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("order_taking_msg", "ORDER_TAKING_MSG");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("PERSON");
                        intent.putExtra("person", "ORDER_TAKING_MSG");
                        sendBroadcast(intent);
                        disNum++;
                    } else if (sType.equals("ORDER_CAR_OWNER_MSG")) {
                        //存值的sharepereference
                        MySharedpreferences.putString("order_car_owner_msg", "ORDER_CAR_OWNER_MSG");
                        //广播接受
                        Intent intent = new Intent();
                        intent.setAction("PERSON");
                        intent.putExtra("person", "ORDER_CAR_OWNER_MSG");
                        sendBroadcast(intent);
                        disNum++;
                    }
                    Log.e("info","aaaaaaanum=="+Build.BRAND.trim().toUpperCase());
                    // Three device brands get their launcher badge set to disNum through their own
                    // helper; every other brand gets no badge call here. Example: two NEWS pushes
                    // since the last reset give a badge of 2.
                    if (Build.BRAND.trim().toUpperCase().equals("SAMSUNG")) {
                        DifferentNotifications.setBadgeOfSamsungs(context, disNum);
                    } else if (Build.BRAND.trim().toUpperCase().equals("HUAWEI")) {
                        DifferentNotifications.setBadgeNum(context, disNum);
                    } else if (Build.BRAND.trim().toUpperCase().equals("VIVO")) {
                        DifferentNotifications.setBadeNum(context, disNum);
                    }
                    Log.e("info","aaaaaa:"+sType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The default notification is returned whether or not parsing succeeded, so the
                // message still reaches the tray.
                return super.getNotification(context, msg);
            }
        };
        mPushAgent.setMessageHandler(messageHandler);
        //前台显示消息
        mPushAgent.setNotificaitonOnForeground(true);
        //桌面显示角标
        mPushAgent.setDisplayNotificationNumber(disNum);
    }

    /**
     * 设置别名
     */
    public void setTag(User user) {
        // Registers the user's uid as an alias of type "uid" on the push agent; the callback only
        // logs the outcome, and nothing is retried on failure.
        mPushAgent.addAlias(user.getUid() + "", "uid", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                if (b)
                    Log.d("umtag", "设置成功");
                else
                    Log.d("umtag", "设置失败");
            }
        });
    }


    @Subscribe
    public void reflash(User user) {
        // A posted User sets the push alias and then reloads home data and person info for
        // whichever of those fragments exist.
        setTag(user);
        if (homeFragment != null) {
            homeFragment.requestData();
        }
        if (circleFragment != null) {
        }
        if (mineFragment != null) {
            mineFragment.requestInfoData();
        }
    }

    @Subscribe    //刷新圈子的
    public void reflash(NineGridTestModel user) {
        if (circleFragment != null) {
        }
    }

    @Subscribe    //刷新用户信息的
    public void reflash(TokenInfo user) {
        // Refreshes person info only if the person tab has been opened, because mineFragment is
        // created lazily.
        if (mineFragment != null) {
            mineFragment.requestInfoData();
        }
    }

    @Subscribe    //切换到首页
    public void reflash(TabHome user) {
        showHome();
    }

    private void init() {
        // Asks for all manifest permissions before the views are built; the null callback means
        // the result is not acted on here.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, null);

        initView();
    }

    private void initView() {
        // Each tab has a container and a label, and both are wired to onClick, where they share a
        // case.
        homeTv = (BGABadgeTextView)findViewById(R.id.brb_main_home);
        rlHome = (RelativeLayout) findViewById(R.id.rl_main_home);
        meTv = (TextView) findViewById(R.id.brb_main_me);
        rlMe = (RelativeLayout) findViewById(R.id.rl_main_me);
        circleTv = (TextView) findViewById(R.id.brb_main_circle);
        rlCircle = (RelativeLayout) findViewById(R.id.rl_main_circle);
        shopTv = (TextView) findViewById(R.id.brb_main_shop);
        rlshop = (RelativeLayout) findViewById(R.id.rl_main_shoop);
        tv_red = (TextView) findViewById(R.id.tv_red);
        rlHome.setOnClickListener(this);
        homeTv.setOnClickListener(this);
        rlMe.setOnClickListener(this);
        meTv.setOnClickListener(this);
        rlCircle.setOnClickListener(this);
        circleTv.setOnClickListener(this);
        shopTv.setOnClickListener(this);
        rlshop.setOnClickListener(this);
        // Home starts selected to match the fragment that initFragments adds.
        homeTv.setSelected(true);
        meTv.setSelected(false);
        circleTv.setSelected(false);
        shopTv.setSelected(false);
        linear_main_tab = (LinearLayout) findViewById(R.id.linear_main_tab);

        homeTv.setTextColor(getResources().getColor(R.color.RAD));
        meTv.setTextColor(getResources().getColor(R.color.CN36));
        circleTv.setTextColor(getResources().getColor(R.color.CN36));
        shopTv.setTextColor(getResources().getColor(R.color.CN36));

        initFragments();
    }

    private void initFragments() {
        // Only the home fragment is added at start; the other tabs are added on their first
        // switch. Setting mFragmentBefor here lets the first switch hide home.
        mManager = getSupportFragmentManager();
        FragmentTransaction transaction = mManager.beginTransaction();
        homeFragment = new Home19Activity();
        mFragmentBefor = homeFragment;
        transaction.add(R.id.container, homeFragment).commit();
    }

    private void switchFragment(Fragment to) {
        try {
            // Switching to the fragment already shown does nothing. A fragment that was never
            // added is added and shown, and one already added is only shown again.
            if (mFragmentBefor != to) {
                FragmentTransaction transaction = mManager.beginTransaction();
                if (!to.isAdded()) { // 先判断是否被add过
                    // commitAllowingStateLoss lets switches that come from broadcasts or EventBus
                    // go through even after the activity's state has been saved.
                    transaction.hide(mFragmentBefor).add(R.id.container, to).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    transaction.hide(mFragmentBefor).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
                }
                // Reached only if the commit did not throw, so after a caught exception the
                // current fragment stays as it was.
                mFragmentBefor = to;
            }
        } catch (Exception e) {
            e.printStackTrace(); // 忽略掉可能的IllegalStateException
        }
    }

    public void getMessage() {
        // When logged out, the counts are zeroed without a request. Otherwise the server's
        // activity, order and system counts are summed; for example 2 + 1 + 0 gives 3 on the
        // person and home fragments. Errors and null data leave the counts as they were.
        if (!MySharedpreferences.getBoolean("isLogin")) {
            setMessageCount(0);
        } else {
            PersonRequest.requestMessageNum(new OkHttpClientManager.ResultCallback<MessageNumResponse>() {
                @Override
                public void onError(Exception error) { }
                @Override
                public void onResponse(MessageNumResponse response) {
                    MessageNumResponse data = response.getData();
                    if (data != null) {
                        int activityCount = data.getActivityCount();
                        int orderCount = data.getOrderCount();
                        int systemCount = data.getSystemCount();
                        int counts = activityCount + orderCount + systemCount;
                        setMessageCount(counts);
                    }
                }
            });
        }
    }

    public void setMessageCount(int counts) {
        // Only fragments that already exist get the count, so a person fragment created later
        // shows it after the next getMessage call from onResume.
        if (mineFragment != null) {
            mineFragment.setMessageCount(counts);
        }
        if (homeFragment != null) {
            homeFragment.setMessageCount(counts);
        }
    }

    /**
     * 到首页
     */
    public void showHome() {
        OptionUtils.dismissTranslucentBar(MainActivity.this);
        homeTv.setSelected(true);
        meTv.setSelected(false);
        shopTv.setSelected(false);
        circleTv.setSelected(false);
        homeTv.setTextColor(getResources().getColor(R.color.RAD));
        meTv.setTextColor(getResources().getColor(R.color.CN36));
        circleTv.setTextColor(getResources().getColor(R.color.CN36));
        shopTv.setTextColor(getResources().getColor(R.color.CN36));
        // Guards the case where the home fragment was never created; after initFragments it is
        // normally set.
        if (homeFragment == null) {
            homeFragment = new Home19Activity();
        }
        switchFragment(homeFragment);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.brb_main_home:
            case R.id.rl_main_home://首页
                showHome();
                break;
            case R.id.brb_main_circle://圈子
                // Opening the circle tab clears the trend flag and hides the dot, so neither
                // onResume nor onReceive shows it again until the next TREND push.
                MySharedpreferences.putString("trend", null);
                tv_red.setVisibility(View.GONE);
                //把图标颜色修改
                OptionUtils.dismissTranslucentBar(this);
                homeTv.setSelected(false);
                meTv.setSelected(false);
                shopTv.setSelected(false);
                circleTv.setSelected(true);
                homeTv.setTextColor(getResources().getColor(R.color.CN36));
                meTv.setTextColor(getResources().getColor(R.color.CN36));
                circleTv.setTextColor(getResources().getColor(R.color.RAD));
                shopTv.setTextColor(getResources().getColor(R.color.CN36));
                if (circleFragment == null) {
                    circleFragment = new CircleNewFragment();
                }
                switchFragment(circleFragment);
                break;
            case R.id.brb_main_me:
            case R.id.rl_main_me://个人
                // The person tab opens only for a logged-in user; otherwise the login screen opens
                // once until the next onResume.
                if (MySharedpreferences.getBoolean("isLogin")) {
                    //把图标颜色修改
                    homeTv.setSelected(false);
                    meTv.setSelected(true);
                    shopTv.setSelected(false);
                    circleTv.setSelected(false);
                    homeTv.setTextColor(getResources().getColor(R.color.CN36));
                    meTv.setTextColor(getResources().getColor(R.color.RAD));
                    circleTv.setTextColor(getResources().getColor(R.color.CN36));
                    shopTv.setTextColor(getResources().getColor(R.color.CN36));
                    if (mineFragment == null) {
                        mineFragment = new PersonFragment();
                    }
                    switchFragment(mineFragment);
                } else {
                    mi = mi + 1;
                    if (mi == 1) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.brb_main_shop:
                // Opening the shop resets the badge to 0 on one device brand; disNum itself is not
                // reset here.
                if (Build.BRAND.trim().toUpperCase().equals("SAMSUNG")) {
                    DifferentNotifications.setBadgeOfSamsungs(getApplicationContext(), 0);
                }
                //把图标颜色修改
                OptionUtils.dismissTranslucentBar(MainActivity.this);
                homeTv.setSelected(false);
                meTv.setSelected(false);
                shopTv.setSelected(true);
                circleTv.setSelected(false);
                // A new instance is made on every shop click, so switchFragment always adds it
                // rather than showing an earlier one.
                shopFragment = new ShopHtmlFragment();
                homeTv.setTextColor(getResources().getColor(R.color.CN36));
                meTv.setTextColor(getResources().getColor(R.color.CN36));
                circleTv.setTextColor(getResources().getColor(R.color.CN36));
                shopTv.setTextColor(getResources().getColor(R.color.RAD));
                switchFragment(shopFragment);
                // The shop hides the whole tab bar with a slide-down animation. It comes back
                // through an Event string other than "hideshow" or through a "homePage" broadcast.
                linear_main_tab.setAnimation(AnimationUtil.moveToViewBottom());
                linear_main_tab.setVisibility(View.GONE);
                rlHome.setVisibility(View.GONE);
                rlCircle.setVisibility(View.GONE);
                rlshop.setVisibility(View.GONE);
                rlMe.setVisibility(View.GONE);
                linear_main_tab.invalidate();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen refreshes the message counts and re-enables the one-shot jump
        // to the login screen.
        getMessage();
        mi = 0;

        // The red dot shows only while the stored trend flag equals "TREND", which a TREND push
        // sets and opening the circle tab clears.
        if (MySharedpreferences.getString("trend").equals("TREND") && MySharedpreferences.getString("trend") != "") {
            tv_red.setVisibility(View.VISIBLE);
        } else {
            tv_red.setVisibility(View.GONE);
        }

        // On two device brands, resuming clears both the launcher badge and disNum; on other
        // brands disNum keeps counting from its last value.
        if (Build.BRAND.trim().toUpperCase().equals("HUAWEI")) {
            DifferentNotifications.setBadgeNum(getApplication(), 0);
            disNum = 0;
        } else if (Build.BRAND.trim().toUpperCase().equals("SAMSUNG")) {
            disNum = 0;
            DifferentNotifications.setBadgeOfSamsungs(getApplication(), disNum);
        }
    }

    /**
     * 退出应用事件
     */
    private void exit() {
        // A press more than 2000 ms after the last recorded one shows the hint and records the
        // time, while a press within 2000 ms finishes. Example: presses at 0 ms and 1500 ms
        // finish, but a second press at 2500 ms only shows the hint again.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            toast = Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT);
            toast.show();
            clickTime = System.currentTimeMillis();
        } else {
            finish();
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by exit(); any other key falls through to the base
        // class.
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exit();
                b = true;
                break;
        }
        if (!b) {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These undo the two registrations made in onCreate, so the subscriber methods and
        // onReceive stop running once the activity is destroyed.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the fragment on screen, not to the hidden tab fragments.
        if (mFragmentBefor != null) {
            mFragmentBefor.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Delivered on the main thread because it changes view visibility. Only "hideshow" hides the
     * tab bar; "show" and any other string bring it back with the slide-in animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(String data) {
        if (data.equals("hideshow")) {
            linear_main_tab.setAnimation(AnimationUtil.moveToViewBottom());
            linear_main_tab.setVisibility(View.GONE);
            rlHome.setVisibility(View.GONE);
            rlCircle.setVisibility(View.GONE);
            rlshop.setVisibility(View.GONE);
            rlMe.setVisibility(View.GONE);
            linear_main_tab.invalidate();
        } else if (data.equals("show")) {
            linear_main_tab.setAnimation(AnimationUtil.moveToViewLocation());
            linear_main_tab.setVisibility(View.VISIBLE);
            linear_main_tab.invalidate();
            rlHome.setVisibility(View.VISIBLE);
            rlCircle.setVisibility(View.VISIBLE);
            rlshop.setVisibility(View.VISIBLE);
            rlMe.setVisibility(View.VISIBLE);
        } else {
            linear_main_tab.setAnimation(AnimationUtil.moveToViewLocation());
            linear_main_tab.setVisibility(View.VISIBLE);
            linear_main_tab.invalidate();
            rlHome.setVisibility(View.VISIBLE);
            rlCircle.setVisibility(View.VISIBLE);
            rlshop.setVisibility(View.VISIBLE);
            rlMe.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 内部类收到广播后更新红点和底部导航状态
     */
    private class MainBroadcastReceiver extends BroadcastReceiver {
        /**
         * Syncs the red dot from the trend flag on every TREND broadcast. It then acts on a
         * "homebtn" extra of "homePage", "community" or "myAccount", which switch tabs the same
         * way the matching clicks do.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MySharedpreferences.getString("trend").equals("TREND") && MySharedpreferences.getString("trend") != "") {
                tv_red.setVisibility(View.VISIBLE);
            } else {
                tv_red.setVisibility(View.GONE);
            }
            String homeBtn = intent.getStringExtra("homebtn");
            // A null or empty "homebtn", as in TREND pushes from the handler, stops here after the
            // red dot update.
            if (homeBtn != null&&!homeBtn.equals("")) {
                if (homeBtn.equals("homePage")) {//首页
                    // Only the "homePage" case restores a tab bar hidden by the shop tab or by
                    // "hideshow".
                    linear_main_tab.setAnimation(AnimationUtil.moveToViewLocation());
                    linear_main_tab.setVisibility(View.VISIBLE);
                    rlHome.setVisibility(View.VISIBLE);
                    rlCircle.setVisibility(View.VISIBLE);
                    rlshop.setVisibility(View.VISIBLE);
                    rlMe.setVisibility(View.VISIBLE);
                    linear_main_tab.invalidate();
                    //把图标颜色修改
                    homeTv.setSelected(true);
                    meTv.setSelected(false);
                    shopTv.setSelected(false);
                    circleTv.setSelected(false);
                    homeTv.setTextColor(getResources().getColor(R.color.RAD));
                    meTv.setTextColor(getResources().getColor(R.color.CN36));
                    circleTv.setTextColor(getResources().getColor(R.color.CN36));
                    shopTv.setTextColor(getResources().getColor(R.color.CN36));
                    if (homeFragment == null) {
                        homeFragment = new Home19Activity();
                    }
                    switchFragment(homeFragment);
                }else if (homeBtn.equals("community")) {//社区
                    // Clears the trend flag just as a circle-tab click does, so the dot stays
                    // hidden.
                    MySharedpreferences.putString("trend", null);
                    tv_red.setVisibility(View.GONE);
                    //把图标颜色修改
                    homeTv.setSelected(false);
                    meTv.setSelected(false);
                    shopTv.setSelected(false);
                    circleTv.setSelected(true);
                    homeTv.setTextColor(getResources().getColor(R.color.CN36));
                    meTv.setTextColor(getResources().getColor(R.color.CN36));
                    circleTv.setTextColor(getResources().getColor(R.color.RAD));
                    shopTv.setTextColor(getResources().getColor(R.color.CN36));
                    if (circleFragment == null) {
                        circleFragment = new CircleNewFragment();
                    }
                    switchFragment(circleFragment);
                }else if (homeBtn.equals("myAccount")) {
                    if (MySharedpreferences.getBoolean("isLogin")) {
                        //把图标颜色修改
                        homeTv.setSelected(false);
                        meTv.setSelected(true);
                        shopTv.setSelected(false);
                        circleTv.setSelected(false);
                        homeTv.setTextColor(getResources().getColor(R.color.CN36));
                        meTv.setTextColor(getResources().getColor(R.color.RAD));
                        circleTv.setTextColor(getResources().getColor(R.color.CN36));
                        shopTv.setTextColor(getResources().getColor(R.color.CN36));
                        if (mineFragment == null) {
                            mineFragment = new PersonFragment();
                        }
                        switchFragment(mineFragment);
                    } else {
                        // Shares the mi counter with the tab click, so a broadcast and a click
                        // together still open the login screen only once per resume.
                        mi = mi + 1;
                        if (mi == 1) {
                            Intent intentslogin = new Intent(MainActivity.this, LoginActivity.class);
                            startActivity(intentslogin);
                        }
                    }
                }
            }

        }
    }
}
