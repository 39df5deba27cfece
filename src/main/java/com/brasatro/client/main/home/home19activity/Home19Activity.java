/*
 * A support-library Fragment that builds a home screen with an auto-playing image banner, tiles
 * that open other screens, and a profile header that reflects login state. onCreateView inflates
 * the layout only while the cached viewGroup is null, so initView and the two network requests
 * (home data and car brands) run once per fragment instance, and later calls reuse the same view.
 * The home response fills carousel and imgStr in the same order, so a banner position maps
 * straight to a carousel entry in OnBannerClick. onResume refreshes the nickname and avatar from
 * the "isLogin" preference each time the fragment becomes visible.
 */
package com.brasatro.client.main.home.home19activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brasatro.client.MainActivity;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.activity.personinfo.member.PersonMemberActivity;
import com.brasatro.client.activity.personinfo.message.MessageAllActivity;
import com.brasatro.client.model.AdvertiseMent;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.CarListResponse;
import com.brasatro.client.network.response.HomeResponse;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.SharedPreferencesUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;

import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * The fragment is its own click listener for the six tiles wired in initView and its own banner
 * listener, so both onClick and OnBannerClick are routed here.
 */
public class Home19Activity extends Fragment implements View.OnClickListener,OnBannerListener {
    @Nullable
    ViewGroup viewGroup;
    private MyImageLoader mMyImageLoader;

    /**
     * Replaced wholesale by the server list in requestData; OnBannerClick indexes it by banner
     * position, so it must stay in the same order as imgStr.
     */
    ArrayList<AdvertiseMent> carousel =new ArrayList<>();
    /**
     * Image URLs appended in carousel order, which keeps banner position i pointing at
     * carousel.get(i).
     */
    ArrayList<String> imgStr = new ArrayList<>();
    Handler mHandler = new Handler();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's own layout_* attributes from the XML are not
        // applied; initView runs before the requests so banner is bound before requestData's
        // callback uses it.
        if (viewGroup == null) {
            viewGroup = (ViewGroup) inflater.inflate(R.layout.activity_19_home, null);
            initView(viewGroup);

            requestData();
            requestCarBrand();
        }
        // Looked up on every call, including when the cached view is reused; fitsSystemWindows
        // makes the view take padding for system window insets such as the status bar.
        tile = (View) viewGroup.findViewById(R.id.tile);
        tile.setFitsSystemWindows(true);
        return viewGroup;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A logged-in flag with no cached User leaves the header unchanged rather than switching
        // to the logged-out text.
        if(MySharedpreferences.getBoolean("isLogin")){
            User info = UserDataManeger.getInstance().getUserInfo();

            if(info != null) {
                setView(info);
            }

        }else{
            setViewNo();
        }
    }

    TextView tv_notic;
    Banner banner;

    TextView icon1,icon2,icon3;
    View tile;
    public void requestData(){

        // Assumes the host is MainActivity; the wait dialog shown here is hidden in both the error
        // and the success callback.
        final MainActivity host = (MainActivity) getActivity();
        host.showWaitDialog();
        HomeRequest.requestHome(new OkHttpClientManager.ResultCallback<HomeResponse>() {

            @Override
            public void onError(Exception e) {
                host.hideWaitDialog();
            }

            @Override
            public void onResponse(HomeResponse response) {
                host.hideWaitDialog();
                // The useful payload is the nested getData() object; when it is null the banner is
                // never given images and never started.
                HomeResponse homeResponse=response.getData();
                if (homeResponse!=null){
                    //轮播列表
                    carousel =  homeResponse.getCarousel();

                    // Copies each carousel image into imgStr in order; start() is called only
                    // after the images are set, because the banner was only configured, not
                    // started, in initView.
                    if(carousel.size()>0){
                        for (int i=0;i<carousel.size();i++){
                            imgStr.add(carousel.get(i).getImage());
                        }
                    }
                    //设置图片集合
                    banner.setImages(imgStr)
                            //banner设置方法全部调用完毕时最后调用
                            .setOnBannerListener(Home19Activity.this)
                            .start();

                }

            }
        });
    }
//获取品牌
    private void requestCarBrand() {
        // Brand list is serialized with Gson and written under the key "carCrand" on a new thread
        // instead of inside the callback; a null payload or a request error writes nothing.
        PersonRequest.requestCarBrand(new OkHttpClientManager.ResultCallback<CarListResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CarListResponse response) {
                final Object data = response.getData();
                if (data!=null){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            String str = gson.toJson(data);
                            SharedPreferencesUtils.put(getActivity(), "carCrand", str);
                        }
                    }).start();
                }
            }
        });

    }

    LinearLayout rental;//香蕉租赁
    LinearLayout a_car; //九块九租车
    LinearLayout insurance;//保险
    LinearLayout members; //会员
    ImageView activity_img;//活动入口
    ImageView headlines;//新闻资讯
    LinearLayout photo_age;
    ImageView image_portrait;
    TextView photo_name;
    RelativeLayout rl_message;

    /**
     * Sets up the banner ahead of any data: Glide loader, no indicator, accordion transition, 3000
     * ms between slides and autoplay on. The six tiles share onClick(this), while the message row
     * and profile row get their own listeners.
     */
    private void initView(ViewGroup viewGroup) {
        mMyImageLoader = new MyImageLoader();
        banner = (Banner) viewGroup.findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(mMyImageLoader);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Accordion);
        //设置自动轮播时间
        banner.setDelayTime(3000);
        //开启自动轮播
        banner.isAutoPlay(true);

        rental = (LinearLayout) viewGroup.findViewById(R.id.rental);
        a_car = (LinearLayout) viewGroup.findViewById(R.id.a_car);
        insurance = (LinearLayout) viewGroup.findViewById(R.id.insurance);
        members = (LinearLayout) viewGroup.findViewById(R.id.members);
        activity_img = (ImageView) viewGroup.findViewById(R.id.activity_img);
        headlines = (ImageView) viewGroup.findViewById(R.id.headlines);
        photo_age = (LinearLayout) viewGroup.findViewById(R.id.photo_age);
        image_portrait = (ImageView) viewGroup.findViewById(R.id.image_portrait);
        photo_name = (TextView) viewGroup.findViewById(R.id.photo_name);

        rl_message = (RelativeLayout) viewGroup.findViewById(R.id.rl_message);
        tv_notic = (TextView) viewGroup.findViewById(R.id.tv_notic);
        // Tapping the message row always opens MessageAllActivity; the unread badge itself is
        // toggled separately by setMessageCount.
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), MessageAllActivity.class));
            }
        });
        icon1 = (TextView) viewGroup.findViewById(R.id.icon1);
        icon2 = (TextView) viewGroup.findViewById(R.id.icon2);
        icon3 = (TextView) viewGroup.findViewById(R.id.icon3);

        rental.setOnClickListener(this);
        a_car.setOnClickListener(this);
        insurance.setOnClickListener(this);
        members.setOnClickListener(this);
        activity_img.setOnClickListener(this);
        headlines.setOnClickListener(this);

        // Login is checked at tap time, not at setup, so the target follows the current "isLogin"
        // value.
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(MySharedpreferences.getBoolean("isLogin")){
                    Intent intent=new Intent(getActivity(),PersonInfoEditActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 设置信息
     */
    public void setView(User info) {
        // Shows the stored nickname and head image, with R.drawable.portrait passed as the
        // drawable argument.
        photo_name.setText(info.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(info.getHeadImg(),image_portrait,R.drawable.portrait);
    }
    public void setViewNo() {
        photo_name.setText("未登录");
        // Logged-out state: fixed text and a null image path with the same portrait drawable.
        PhotoManager.getInstance().loadClirlcPhoto(null,image_portrait,R.drawable.portrait);
    }
    //首页banner
    private void requestBanner(ArrayList<AdvertiseMent> carousel) {
    }


    @Override
    public void onClick(View v) {
        // Maps each tile id to a screen. rental and a_car both open RentalActivity, told apart by
        // the "type" string "1" or "2", and rental, a_car and insurance pass their label text as
        // "name"; members needs login, and any other id does nothing.
        switch (v.getId()){
            case R.id.rental://香蕉租赁
                Intent intent1=new Intent(getContext(),RentalActivity.class);
                intent1.putExtra("type","1");/*1:普通租赁*/
                intent1.putExtra("name",icon1.getText().toString());
                startActivity(intent1);
                break;
            case R.id.a_car://易租车
                Intent intent2=new Intent(getContext(),RentalActivity.class);
                intent2.putExtra("type","2");/*2当租车*/
                intent2.putExtra("name",icon2.getText().toString());
                startActivity(intent2);
                break;
            case R.id.insurance://保险
                Intent intent3=new Intent(getContext(),HomeInsuranceActivity.class);
                intent3.putExtra("name",icon3.getText().toString());
                startActivity(intent3);
                break;
            case R.id.members://会员
                if(MySharedpreferences.getBoolean("isLogin")){
                    startActivity(new Intent(getActivity(), PersonMemberActivity.class));
                }else{
                    Intent intent=new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.headlines://热点资讯
                startActivity(new Intent(getActivity(), HeadlinesActivity.class));
                break;
            case R.id.activity_img://活动
                startActivity(new Intent(getActivity(), ActivityActivity.class));
                break;

        }
    }

    /**
     * Any non-zero count, including a negative one, shows the badge; INVISIBLE rather than GONE
     * keeps its space so the row does not shift.
     */
    public void setMessageCount(int count){
        if (count == 0){
            tv_notic.setVisibility(View.INVISIBLE);
        }else{
            tv_notic.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void OnBannerClick(int position) {

        // position is used directly as a carousel index. Type 1 opens HotDetailActivity and type 2
        // opens MeetingDetailActivity, each with getContent() as "id"; type 3 opens
        // RegulationsActivity with title and content; other types are ignored.
        AdvertiseMent advertiseMent = carousel.get(position);
        int advertiseType = advertiseMent.getType();
        if (advertiseType == 1){
            Intent intent2 = new Intent(getContext(), HotDetailActivity.class);
            intent2.putExtra("id",advertiseMent.getContent());
            startActivity(intent2);
        }else if(advertiseType == 2){
            Intent intent1 = new Intent(getContext(), MeetingDetailActivity.class);
            intent1.putExtra("id",advertiseMent.getContent());
            startActivity(intent1);
        }else if (advertiseType == 3) {
            RegulationsActivity.startSelf(getContext(), advertiseMent.getTitle(), advertiseMent.getContent());
        }
    }
    /**
     * Banner image loader backed by Glide; the application context is used so loads are not bound
     * to the fragment's lifecycle, and path is whatever object the banner holds, here the strings
     * from imgStr.
     */
    private class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context.getApplicationContext()).load(path).into(imageView);

        }
    }

}
