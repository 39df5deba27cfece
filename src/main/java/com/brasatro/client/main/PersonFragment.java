/*
 * Shows the signed-in user's profile page: nickname, avatar, ID or VIP label, points balance,
 * membership styling in the header, and red badges on six order entries, each of which opens
 * another screen when tapped. The content comes from three sources: the user cached in
 * UserDataManeger, shared preference values ("identifying", "userspace", "uid", "vipLeve" and six
 * order_*_msg flags), and two network requests started in onResume. The root view is inflated once
 * and cached, and initView must run before setData, getDisNumInfo and getTheMemberState, because
 * all three write into fields that initView fills. A "PERSON" broadcast re-checks one badge
 * against its flag, and tapping an order entry clears that flag and hides its badge.
 */
package com.brasatro.client.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.financial19.FinancialLIstActivity;
import com.brasatro.client.activity.order.activorder.ActivitiesOrderActivity;
import com.brasatro.client.activity.order.carowner.CarOrderActivity;
import com.brasatro.client.activity.order.receiptorder.CarOwnerReceiptAllActivity;
import com.brasatro.client.activity.order.rentorder.RentOrderActivity;
import com.brasatro.client.activity.personinfo.MyDynamicActivity;
import com.brasatro.client.activity.personinfo.PersonServiceActivity;
import com.brasatro.client.activity.personinfo.PersonSettingActivity;
import com.brasatro.client.activity.personinfo.businesscenter.BusinessActivity;
import com.brasatro.client.activity.personinfo.collection.CollectionAllActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.activity.personinfo.integralinfo.IntegralActivity;
import com.brasatro.client.activity.personinfo.member.PersonMemberActivity;
import com.brasatro.client.activity.personinfo.message.MessageAllActivity;
import com.brasatro.client.activity.personinfo.myauto.MyAutoAllActivity;
import com.brasatro.client.activity.personinfo.wallet.PersonWalletActivity;
import com.brasatro.client.activity.shopdetails.shoporder.OrderShopActivity;
import com.brasatro.client.model.IntegModel;
import com.brasatro.client.model.VipInfo;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.PersonInfoResponse;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.SharedPreferencesUtils;
import com.brasatro.client.utils.VIPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class PersonFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view kept across onCreateView calls, so the layout is inflated, looked up and wired
     * only once per fragment instance; later calls return this same view.
     */
    ViewGroup viewGroup;
    TextView tvName, tvId;
    ImageView mineHeadImg;
    LinearLayout llCarOrder, lyou, ivPersonMember, userinfo,merchants_zx;
    //我的消息
    TextView tvNotic, tv_member_name, white_members, my_integral;
    /**
     * Points payload from the latest getintegralData response. It is null until a response arrives
     * and is overwritten even when a response carries no data; the tv_center click checks it.
     */
    IntegModel data;
    ImageView img_member_type, img_money_icon, merchan_logo, img_crown;
    TextView tv_center;
    RelativeLayout rlHeadTitle, llSetting;
    /**
     * identifying is a role value from preferences: "2" shows the merchants_zx block and any other
     * value hides it. usrid is the stored uid, read in onResume and passed to the points request.
     */
    String usrid, identifying;
    LinearLayout tvOrder4, tvOrder5,shop_ord;
    /**
     * Registered on the host activity by getRecver and unregistered in onDestroy.
     */
    PersonBroadcastReceiver personRecver;
    /**
     * Badge views, each paired with one preference key: zl_rad/order_hire_msg,
     * activity_rad/order_activity_msg, moneycar_rad/order_buy_msg, shopord_red/order_shop_msg,
     * dd_rad/order_taking_msg, im_rad/order_car_owner_msg.
     */
    TextView zl_rad, activity_rad, moneycar_rad, shopord_red, dd_rad, im_rad, line;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is reused, this block is skipped, so badges and member styling are
        // refreshed only through onHiddenChanged and onResume. identifying is read before initView
        // because initView uses it to choose visibility.
        if (viewGroup == null) {
            viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_person, null);
            identifying = MySharedpreferences.getString("identifying");
            initView(viewGroup);
            setData();
            ((MainActivity) getActivity()).getMessage();
            getDisNumInfo();
            getTheMemberState();
        }
        // The receiver for the "PERSON" action is created and stored in personRecver only once,
        // even when the cached view is reused.
        if (personRecver == null) {
            getRecver();
        }
        return viewGroup;
    }

    /**
     * Registers on the activity rather than the fragment, so the receiver stays active while the
     * fragment is hidden. With no Handler argument, onReceive runs on the main thread, which lets
     * it change views directly.
     */
    private void getRecver() {
        personRecver = new PersonBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PERSON");
        getActivity().registerReceiver(personRecver, intentFilter);
    }

    public void setData() {
        // Uses the locally cached user so name and avatar show before requestInfoData returns;
        // with no cached user, the views keep their layout defaults.
        User userInfo = UserDataManeger.getInstance().getUserInfo();
        if (userInfo != null) {
            setView(userInfo);
        }
    }

    /*
    * 获取首页的订单数量
    * */
    private void getDisNumInfo() {
        // Each of the six blocks shows its badge only when its key holds its own uppercase tag,
        // e.g. "order_hire_msg" holding "ORDER_HIRE_MSG". Any other stored value hides the badge
        // and rewrites the key as "", so only the exact tag survives.
        if (MySharedpreferences.getString("order_hire_msg").equals("ORDER_HIRE_MSG") && (!MySharedpreferences.getString("order_hire_msg").equals(""))) {
            zl_rad.setVisibility(View.VISIBLE);
        } else {
            zl_rad.setVisibility(View.GONE);
            MySharedpreferences.putString("order_hire_msg", "");
        }
        if (MySharedpreferences.getString("order_activity_msg").equals("ORDER_ACTIVITY_MSG") && (!MySharedpreferences.getString("order_activity_msg").equals(""))) {
            activity_rad.setVisibility(View.VISIBLE);
        } else {
            activity_rad.setVisibility(View.GONE);
            MySharedpreferences.putString("order_activity_msg", "");
        }

        // order_buy_msg drives the badge on the tv_financial entry.
        if (MySharedpreferences.getString("order_buy_msg").equals("ORDER_BUY_MSG") && (!MySharedpreferences.getString("order_buy_msg").equals(""))) {
            moneycar_rad.setVisibility(View.VISIBLE);
        } else {
            moneycar_rad.setVisibility(View.GONE);
            MySharedpreferences.putString("order_buy_msg", "");
        }

        if (MySharedpreferences.getString("order_shop_msg").equals("ORDER_SHOP_MSG") && (!MySharedpreferences.getString("order_shop_msg").equals(""))) {
            shopord_red.setVisibility(View.VISIBLE);
        } else {
            shopord_red.setVisibility(View.GONE);
            MySharedpreferences.putString("order_shop_msg", "");
        }

        // order_taking_msg belongs to the tv_order_4 entry and order_car_owner_msg, below, to
        // tv_order_5.
        if (MySharedpreferences.getString("order_taking_msg").equals("ORDER_TAKING_MSG") && (!MySharedpreferences.getString("order_taking_msg").equals(""))) {
            dd_rad.setVisibility(View.VISIBLE);
        } else {
            dd_rad.setVisibility(View.GONE);
            MySharedpreferences.putString("order_taking_msg", "");
        }

        if (MySharedpreferences.getString("order_car_owner_msg").equals("ORDER_CAR_OWNER_MSG") && (!MySharedpreferences.getString("order_car_owner_msg").equals(""))) {
            im_rad.setVisibility(View.VISIBLE);
        } else {
            im_rad.setVisibility(View.GONE);
            MySharedpreferences.putString("order_car_owner_msg", "");
        }

    }

    /*
    * 获取状态的值，通过判断来操作view视图
    *
    * */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // identifying is refreshed on both hide and show, but only showing the fragment again
        // refreshes badges and member styling; merchants_zx visibility is not reapplied here.
        super.onHiddenChanged(hidden);
        identifying = MySharedpreferences.getString("identifying");
        if (!hidden) {
            getDisNumInfo();
            getTheMemberState();
        }
    }

    /**
     * Maps the "userspace" value to header styling; only four values are recognised and any other,
     * including empty, leaves the views as they are. onResume calls this right after starting
     * requestInfoData, so it applies the value saved by an earlier response; the freshly saved
     * value takes effect at the next call.
     */
    private void getTheMemberState() {
        String merState = MySharedpreferences.getString("userspace");
        // Plain user: label set, crown hidden, and the p_backimg drawable loaded into
        // merchan_logo.
        if (merState.equals("failOrdinary")) {
            tv_member_name.setText("普通用户");
            tv_member_name.setBackground(getResources().getDrawable(R.drawable.person_back_bg));
            rlHeadTitle.setBackground(getResources().getDrawable(R.drawable.person_img_bg));
            img_member_type.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.p_backimg).into(merchan_logo);
        } else if (merState.equals("applyMember")) {
            tv_member_name.setBackground(getResources().getDrawable(R.drawable.person_back_rz_bg));
            rlHeadTitle.setBackground(getResources().getDrawable(R.drawable.person_img_bg));
            tv_member_name.setText("认证用户");
        } else if (merState.equals("registerMember")) {
            img_member_type.setVisibility(View.VISIBLE);
            rlHeadTitle.setBackground(getResources().getDrawable(R.drawable.person_img_bg));
            tv_member_name.setBackground(getResources().getDrawable(R.drawable.person_back_zc_bg));
            tv_member_name.setText("注册会员");
            tv_member_name.setTextColor(getResources().getColor(R.color.white));
        } else if (merState.equals("joinMember")) {
            img_member_type.setVisibility(View.VISIBLE);
            img_member_type.setBackground(getResources().getDrawable(R.drawable.icon_crown));
            Glide.with(this)
                    .load(R.drawable.icon_crown)
                    .into(img_member_type);
            tv_member_name.setBackground(getResources().getDrawable(R.drawable.person_back_zc_bg));
            tv_member_name.setText("白金会员");
            Glide.with(this).load(R.drawable.gray_yellow_money).into(img_money_icon);
            tv_member_name.setTextColor(getResources().getColor(R.color.white));
            white_members.setText("进入会员中心");
            rlHeadTitle.setBackground(getResources().getDrawable(R.drawable.person_img_bj_bg));
            Glide.with(this).load(R.drawable.b_backimg).into(merchan_logo);
        }
    }

    /**
     * Builds a looping float: translationY goes 1 → -22 → 1 over 1000 ms, and translationX
     * keyframes are all zero, so the view moves only vertically. The set delays its start by delay
     * milliseconds.
     */
    @SuppressLint("WrongConstant")
    private void floatAnim(View view, int delay) {
        List<Animator> animators = new ArrayList<Animator>();
        ObjectAnimator animatorTranslationX = ObjectAnimator.ofFloat(view, "translationX", -0.0f, 0, -0.0f);
        animatorTranslationX.setDuration(1500);
        animatorTranslationX.setRepeatCount(ObjectAnimator.INFINITE);
        animatorTranslationX.setRepeatMode(-1);
        animatorTranslationX.start();
        animators.add(animatorTranslationX);

        ObjectAnimator animatorTranslationY = ObjectAnimator.ofFloat(view, "translationY", 1, -22, 1);
        animatorTranslationY.setDuration(1000);
        animatorTranslationY.setRepeatCount(ObjectAnimator.INFINITE);
        animatorTranslationY.setRepeatMode(-1);
        animatorTranslationY.start();
        animators.add(animatorTranslationY);

        AnimatorSet btnSexAnimatorSet = new AnimatorSet();
        btnSexAnimatorSet.playTogether(animators);
        btnSexAnimatorSet.setStartDelay(delay);
        btnSexAnimatorSet.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the role each resume so the merchants_zx block follows changes made on other
        // screens; the line view is set only in initView.
        identifying = MySharedpreferences.getString("identifying");
        merchants_zx = (LinearLayout) viewGroup.findViewById(R.id.merchants_zx);
        if (identifying != null && identifying.equals("2")) {
            merchants_zx.setVisibility(View.VISIBLE);
        } else if (identifying != null && identifying.equals("1")) {
            merchants_zx.setVisibility(View.GONE);
        } else {
            merchants_zx.setVisibility(View.GONE);
        }
        usrid = MySharedpreferences.getString("uid");
        // With no stored uid, nothing is fetched and the page keeps its previous content.
        if (usrid != null && !usrid.equals("")) {
            requestInfoData();
            getintegralData();
            getTheMemberState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made on the activity in getRecver.
        getActivity().unregisterReceiver(personRecver);
    }

    /*
     * 获取个人积分
     * */
    public void getintegralData() {
        // Errors are ignored, so my_integral keeps its previous text. On success the residual
        // points are written as text, e.g. a balance of 120 becomes "120".
        PersonRequest.Userintegral(new OkHttpClientManager.ResultCallback<IntegModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(IntegModel response) {
                // Assigned before the null check, so a response without data clears an earlier
                // balance and makes the tv_center click show the failure toast.
                data = response.getData();
                if (data != null)
                    my_integral.setText("" + data.getUserIntegral().getIntegralResidual());
            }
        }, usrid);
    }

    /*
    * 获取用户的信息
    * */
    public void requestInfoData() {
        // Errors are ignored. On success the user is saved for later setData calls, the name and
        // avatar are redrawn, and getUserSystem is stored under "userspace" for getTheMemberState.
        PersonRequest.requestPersonInfoDetail(new OkHttpClientManager.ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                User data = response.getData();
                if (data != null) {
                    UserDataManeger.getInstance().seveUserInfo(data);
                    setView(data);
                    // Runs after setView, so whatever VIP text setView put in tvId is replaced
                    // here. VVIP users get "会员ID:" plus their supermember value, others "19ID:"
                    // plus the stored uid.
                    if (data.isVVip()) {
                        tvId.setText("会员ID:" + data.getSupermember());
                    } else {
                        tvId.setText("19ID:" + MySharedpreferences.getString("uid"));
                    }
                    if (data.getUserSystem() != null) {
                        MySharedpreferences.putString("userspace", "" + data.getUserSystem());
                    }
                }
            }
        });
    }

    /*
    * 设置前台的显示
    * */
    public void setView(User user) {
        tvName.setText(user.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(user.getHeadImg(), mineHeadImg, R.drawable.head_icon);
        String vip = (String) SharedPreferencesUtils.get(getActivity(), "vipLeve", "");
        if (!TextUtils.isEmpty(vip)) {
            // A TypeToken is needed because List<VipInfo> loses its element type at runtime; Gson
            // throws JsonSyntaxException if the stored text is not valid JSON for this shape.
            Type type = new TypeToken<List<VipInfo>>() {
            }.getType();
            List<VipInfo> list = new Gson().fromJson(vip, type);
            int vipLeve1 = user.getVipLeve();
            boolean vVip = user.isVVip();
            if (vVip) {
                String vipString = VIPUtils.getVipString(vipLeve1, list);
                tvId.setText(vipString);
            }
        }
        user.isVVip();
    }

    /**
     * Only toggles visibility and never writes the number. Zero uses INVISIBLE, which keeps the
     * badge's layout space; any other value, including a negative one, shows it.
     */
    public void setMessageCount(int counts) {
        if (counts == 0) {
            tvNotic.setVisibility(View.INVISIBLE);
        } else {
            tvNotic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view, applies the role-based visibility, and makes this fragment the click
     * listener for 17 views, each of which has a matching case in onClick.
     */
    private void initView(ViewGroup viewGroup) {
        rlHeadTitle = (RelativeLayout) viewGroup.findViewById(R.id.rl_head_title);
        userinfo = (LinearLayout) viewGroup.findViewById(R.id.userinfo);
        llCarOrder = (LinearLayout) viewGroup.findViewById(R.id.ll_car_order);
        RelativeLayout llMessage = (RelativeLayout) viewGroup.findViewById(R.id.ll_message);
        mineHeadImg = (ImageView) viewGroup.findViewById(R.id.mine_head_img);
        LinearLayout tvOrder1 = (LinearLayout) viewGroup.findViewById(R.id.tv_order_1);
        lyou = (LinearLayout) viewGroup.findViewById(R.id.lyou);
        tvNotic = (TextView) viewGroup.findViewById(R.id.tv_notic);
        LinearLayout tvOrder2 = (LinearLayout) viewGroup.findViewById(R.id.tv_order_2);
        my_integral = (TextView) viewGroup.findViewById(R.id.my_integral);
        tvOrder4 = (LinearLayout) viewGroup.findViewById(R.id.tv_order_4);
        tvOrder5 = (LinearLayout) viewGroup.findViewById(R.id.tv_order_5);
        ivPersonMember = (LinearLayout) viewGroup.findViewById(R.id.iv_person_member);
        LinearLayout tv_financial = (LinearLayout) viewGroup.findViewById(R.id.tv_financial);
        TextView tvPerson2 = (TextView) viewGroup.findViewById(R.id.tv_person_2);
        TextView tvPerson3 = (TextView) viewGroup.findViewById(R.id.tv_person_3);
        TextView tvPerson4 = (TextView) viewGroup.findViewById(R.id.tv_person_4);
        TextView tvPerson5 = (TextView) viewGroup.findViewById(R.id.tv_person_5);
        TextView tvOther1 = (TextView) viewGroup.findViewById(R.id.tv_other_1);
        tv_member_name = (TextView) viewGroup.findViewById(R.id.tv_member_name);
        img_member_type = (ImageView) viewGroup.findViewById(R.id.img_member_type);
        img_money_icon = (ImageView) viewGroup.findViewById(R.id.img_money_icon);
        merchan_logo = (ImageView) viewGroup.findViewById(R.id.merchan_logo);
        tv_center = (TextView) viewGroup.findViewById(R.id.tv_center);
        llSetting = (RelativeLayout) viewGroup.findViewById(R.id.ll_setting);
        shop_ord = (LinearLayout) viewGroup.findViewById(R.id.shop_ord);//商品订单
        white_members = (TextView) viewGroup.findViewById(R.id.white_members);
        merchants_zx = (LinearLayout) viewGroup.findViewById(R.id.merchants_zx);
        line = (TextView) viewGroup.findViewById(R.id.line);
        //商城
        if (identifying != null && identifying.equals("2")) {
            line.setVisibility(View.VISIBLE);
            merchants_zx.setVisibility(View.VISIBLE);
        } else if (identifying != null && identifying.equals("1")) {
            merchants_zx.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.GONE);
            merchants_zx.setVisibility(View.GONE);
        }

        // Badge lookups must precede the getDisNumInfo call that onCreateView makes after
        // initView.
        zl_rad = (TextView) viewGroup.findViewById(R.id.zl_rad);
        activity_rad = (TextView) viewGroup.findViewById(R.id.activity_rad);
        moneycar_rad = (TextView) viewGroup.findViewById(R.id.moneycar_rad);
        shopord_red = (TextView) viewGroup.findViewById(R.id.shopord_red);
        dd_rad = (TextView) viewGroup.findViewById(R.id.dd_rad);
        im_rad = (TextView) viewGroup.findViewById(R.id.im_rad);

        tvName = (TextView) viewGroup.findViewById(R.id.tv_name);
        tvId = (TextView) viewGroup.findViewById(R.id.tv_id);
        mineHeadImg = (ImageView) viewGroup.findViewById(R.id.mine_head_img);
        tv_financial.setOnClickListener(this);
        userinfo.setOnClickListener(this);
        tvOrder1.setOnClickListener(this);
        tvOrder2.setOnClickListener(this);
        tvOrder4.setOnClickListener(this);
        tvOrder5.setOnClickListener(this);
        lyou.setOnClickListener(this);
        tv_center.setOnClickListener(this);
        ivPersonMember.setOnClickListener(this);
        tvPerson2.setOnClickListener(this);
        tvPerson3.setOnClickListener(this);
        tvPerson4.setOnClickListener(this);
        tvPerson5.setOnClickListener(this);
        tvOther1.setOnClickListener(this);
        llSetting.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        shop_ord.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo:
                //用户信息
                Intent intent = new Intent(getActivity(), PersonInfoEditActivity.class);
                startActivity(intent);
                break;
            // Each order entry clears its flag before leaving, so on return getDisNumInfo and the
            // receiver keep its badge hidden until the flag is written again.
            case R.id.tv_order_1:
                //租车订单
                MySharedpreferences.putString("order_hire_msg", "");
                zl_rad.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), RentOrderActivity.class));
                break;
            case R.id.tv_order_2:
                //活动订单
                MySharedpreferences.putString("order_activity_msg", "");
                activity_rad.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), ActivitiesOrderActivity.class));
                break;
            case R.id.tv_financial:
                //抵押订单
                MySharedpreferences.putString("order_buy_msg", "");
                moneycar_rad.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), FinancialLIstActivity.class));
                break;
            case R.id.tv_order_4:
                //接单中心
                MySharedpreferences.putString("order_taking_msg", "");
                dd_rad.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), CarOwnerReceiptAllActivity.class));//接单中心
                break;
            case R.id.tv_order_5:
                //车主订单
                MySharedpreferences.putString("order_car_owner_msg", "");
                im_rad.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), CarOrderActivity.class));
                break;
            case R.id.lyou:
                //我的积分
                startActivity(new Intent(getActivity(), IntegralActivity.class));
                break;
            case R.id.tv_center:
                //进入商家中心
                Intent in = new Intent(getActivity(), BusinessActivity.class);
                // A zero balance and a missing points response take the same branch and show the
                // network-failure toast; otherwise the balance travels as the "jifen" extra.
                if (data != null && data.getUserIntegral().getIntegralResidual() != 0) {
                    in.putExtra("jifen", data.getUserIntegral().getIntegralResidual());
                    startActivity(in);
                } else {
                    Toast.makeText(getActivity(), "网络访问失败！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_person_member:
                //点击会员，跳到会员中心
                startActivity(new Intent(getActivity(), PersonMemberActivity.class));
                break;
            case R.id.tv_person_2:
                //我的车辆
                startActivity(new Intent(getActivity(), MyAutoAllActivity.class));
                break;
            case R.id.tv_person_3:
                //我的收藏
                startActivity(new Intent(getActivity(), CollectionAllActivity.class));
                break;
            case R.id.tv_person_4:
                //我的动态
                startActivity(new Intent(getActivity(), MyDynamicActivity.class));
                break;
            case R.id.tv_person_5:
                //我的钱包
                startActivity(new Intent(getActivity(), PersonWalletActivity.class));
                break;
            case R.id.tv_other_1:
                //在线客服
                String user_namestr = tvId.getText().toString() + "-" + tvName.getText().toString();
                Intent ins = new Intent(getActivity(), PersonServiceActivity.class);
                ins.putExtra("username", user_namestr);
                startActivity(ins);
                break;
            case R.id.ll_message:
                //消息
                startActivity(new Intent(getActivity(), MessageAllActivity.class));
                break;
            case R.id.ll_setting:
                //设置
                startActivity(new Intent(getActivity(), PersonSettingActivity.class));
                break;
            case R.id.shop_ord:
                //商品订单
                MySharedpreferences.putString("order_shop_msg", "");
                shopord_red.setVisibility(View.GONE);
                startActivity(new Intent(getActivity(), OrderShopActivity.class));
                break;
        }
    }
    /**
     * 订单消息的广播接收者
     * */
    private class PersonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("person");
            if(data != null && !data.equals("")){
                // Logs every non-empty type at error level under the tag "info".
                Log.e("info","data===" + data);
                if(data.equals("ORDER_HIRE_MSG")){
                    if(MySharedpreferences.getString("order_hire_msg").equals("ORDER_HIRE_MSG")){
                        zl_rad.setVisibility(View.VISIBLE);
                    }else{
                        zl_rad.setVisibility(View.GONE);
                    }
                }else if(data.equals("ORDER_ACTIVITY_MSG")){
                    if(MySharedpreferences.getString("order_activity_msg").equals("ORDER_ACTIVITY_MSG")){
                        activity_rad.setVisibility(View.VISIBLE);
                    }else{
                        activity_rad.setVisibility(View.GONE);
                    }
                }else if(data.equals("ORDER_BUY_MSG")){
                    if(MySharedpreferences.getString("order_buy_msg").equals("ORDER_BUY_MSG")){
                        moneycar_rad.setVisibility(View.VISIBLE);
                    }else{
                        moneycar_rad.setVisibility(View.GONE);
                    }
                }else if(data.equals("ORDER_SHOP_MSG")){
                    if(MySharedpreferences.getString("order_shop_msg").equals("ORDER_SHOP_MSG")){
                        shopord_red.setVisibility(View.VISIBLE);
                    }else{
                        shopord_red.setVisibility(View.GONE);
                    }
                }else if(data.equals("ORDER_TAKING_MSG")){
                    if(MySharedpreferences.getString("order_taking_msg").equals("ORDER_TAKING_MSG")){
                        dd_rad.setVisibility(View.VISIBLE);
                    }else{
                        dd_rad.setVisibility(View.GONE);
                    }
                }else if(data.equals("ORDER_CAR_OWNER_MSG")){
                    if(MySharedpreferences.getString("order_car_owner_msg").equals("ORDER_CAR_OWNER_MSG")){
                        im_rad.setVisibility(View.VISIBLE);
                    }else{
                        im_rad.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
