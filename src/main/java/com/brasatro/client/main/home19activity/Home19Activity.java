/*
 * Home-screen fragment that builds its view once and keeps it in viewGroup. On that first build it
 * wires the tiles and starts requests for the banner ads, car brands, splash image and membership
 * levels, then registers a "HOME" receiver. Banner results go into the Banner, and the other
 * results are cached in shared preferences. A chat token is requested on every onCreateView and
 * used to connect RongIM. onResume redraws the profile header from the login flag, and the
 * activity, headline and car-map tiles show "new" markers driven by preference keys that the
 * receiver re-reads and that tapping a tile clears.
 */
package com.brasatro.client.main.home19activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.brasatro.client.activity.account.regulations.RegulationsFiveActivity;
import com.brasatro.client.activity.account.regulations.RegulationsFourActivity;
import com.brasatro.client.activity.activities.MeetingDetailActivity;
import com.brasatro.client.activity.hot.HotDetailActivity;
import com.brasatro.client.activity.personinfo.PartnerActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.activity.personinfo.member.PersonMemberActivity;
import com.brasatro.client.activity.personinfo.message.MessageAllActivity;
import com.brasatro.client.model.AdvertiseMent;
import com.brasatro.client.model.RunYunToken;
import com.brasatro.client.model.VersionInfo;
import com.brasatro.client.model.VipInfo;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.CarListResponse;
import com.brasatro.client.network.response.HomeResponse;
import com.brasatro.client.network.response.SplashInfoResponse;
import com.brasatro.client.network.response.SystemInfoResponse;
import com.brasatro.client.network.response.VipResponse;
import com.brasatro.client.utils.ImageDownload;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.SharedPreferencesUtils;
import com.brasatro.client.utils.UpdateManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 首页
 */

public class Home19Activity extends Fragment implements View.OnClickListener, OnBannerListener {
    /**
     * Root view kept across onCreateView calls; once non-null, later calls reuse it and skip setup
     * and the one-time requests.
     */
    ViewGroup viewGroup;
    Banner banner;
    private MyImageLoader mMyImageLoader;

    LinearLayout rental; // 租车
    LinearLayout a_car; // A享用车
    LinearLayout insurance;  // 保险
    LinearLayout members;    // 会员
    ImageView activity_img;       // 活动
    ImageView headlines; // 头条
    LinearLayout activity_map; // 汽车地图
    LinearLayout photo_age; // 个人信息
    ImageView image_portrait;
    TextView photo_name;
    RelativeLayout rl_message;
    TextView tv_notic;
    TextView icon1;
    TextView icon2;
    TextView icon3;
    GifImageView img_git;

    ImageView head_new;
    ImageView activty_new;
    ImageView appreciation_new;
    /**
     * Ads from the last home response; OnBannerClick indexes it by banner position, so it must
     * stay in the same order as imgStr.
     */
    ArrayList<AdvertiseMent> carousel = new ArrayList<>();
    /**
     * Image URLs handed to the banner, filled from carousel in the same order.
     */
    ArrayList<String> imgStr = new ArrayList<String>();
    Handler mHandler = new Handler();
    /**
     * Registered by getHomeRerver and unregistered in onDestroy.
     */
    HomeBroadcastReceiver homeRever;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup, the four requests and receiver registration run only when the view is first
        // built, not when it is recreated from the cached root.
        if (viewGroup == null) {
            viewGroup = (ViewGroup) inflater.inflate(R.layout.activity_19_home, null);
            initView(viewGroup);
            requestData();          // 获取广告
            requestCarBrand();      // 获取车辆品牌
            requestFirstPic();      // 获取splash图片
            requestVipLeve();       // 获取会员等级
            getHomeRerver();
        }
        // Runs on every onCreateView, unlike the block above, so the chat token is fetched and
        // RongIM reconnected each time the view is handed out.
        getToKenInfo();

        // Looked up on each call; fitting system windows lets the title bar pad itself below the
        // status bar.
        tile = viewGroup.findViewById(R.id.tile);
        tile.setFitsSystemWindows(true);
        return viewGroup;
    }

    View tile;

    /**
     * 获取用户的融云token并连接
     */
    private void getToKenInfo() {
        // Request failures are ignored with no retry, leaving any previously stored token in
        // place.
        PersonRequest.requestTokenLeve(new OkHttpClientManager.ResultCallback<RunYunToken>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(final RunYunToken response) {
                final String data = response.getData();
                // Stored under "rongyuToken" before connecting, so it is saved whether or not the
                // connect succeeds.
                MySharedpreferences.putString("rongyuToken", data);
                // All three outcomes only log; nothing in this class reacts to a failed or
                // rejected connection.
                RongIM.connect(data, new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        Log.e("TAG", "--::" + "参数错误");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.e("TAG", "--::" + "成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.e("TAG", "--::" + "失败");
                    }
                });
            }
        });
    }

    /**
     * 注册广播
     */
    private void getHomeRerver() {
        // Listens only for the "HOME" action; registration is on the host activity, so onDestroy
        // must unregister from that same activity.
        homeRever = new HomeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HOME");
        getActivity().registerReceiver(homeRever, intentFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getHomeRerver, which happens only in the first
        // onCreateView.
        getActivity().unregisterReceiver(homeRever);
    }

    /**
     * Downloads the splash image only when the server URL differs from the value stored under
     * "bootpage.jpg" or the local file at ImageDownload.getImageUrl() is missing; with the same
     * URL stored and the file present, nothing is fetched.
     */
    private void requestFirstPic() {
        PersonRequest.requestFirstInfo(new OkHttpClientManager.ResultCallback<SplashInfoResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(final SplashInfoResponse response) {
                SplashInfoResponse splashInfoResponse = response.getData();
                if (splashInfoResponse != null) {
                    // With no stored value the default compares unequal to any non-empty server
                    // URL, so a first run downloads the image.
                    String bootpage = (String) SharedPreferencesUtils.get(getActivity(), "bootpage.jpg", "");
                    if (!bootpage.equals(splashInfoResponse.getBootpage()) || !ImageDownload.exists(ImageDownload.getImageUrl())) {
                        ImageDownload.downloadUrl(getActivity(), splashInfoResponse.getBootpage(), splashInfoResponse.getBootpage());
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 获取版本升级信息
     */
    public void requestSystemData() {
        PersonRequest.requestSystemInfo(new OkHttpClientManager.ResultCallback<SystemInfoResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(SystemInfoResponse response) {
                VersionInfo version = response.getData();
                if (version != null) {
                    UpdateManager.getUpdateManager().checkAppUpdate(version, getActivity(), false, true);
                }
            }
        });
    }

    /**
     * Caches the membership-level list as JSON under "vipLeve"; a null list leaves the previous
     * cache untouched.
     */
    private void requestVipLeve() {
        PersonRequest.requestVipLeve(new OkHttpClientManager.ResultCallback<VipResponse>() {

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(VipResponse response) {
                ArrayList<VipInfo> vipLeveInfo = response.getData();
                if (vipLeveInfo != null) {

                    String result = new Gson().toJson(vipLeveInfo);
                    SharedPreferencesUtils.put(getActivity(), "vipLeve", result);
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The login flag is checked first; if logged in but no cached User exists, the header is
        // left as it was.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User userInfo = UserDataManeger.getInstance().getUserInfo();
            if (userInfo != null) {
                setView(userInfo);
            }
        } else {
            setViewNo();
        }
    }

    /**
     * Both outcomes hide the wait dialog, guarded by getActivity() because the fragment may be
     * detached when the response arrives; the cast assumes the host is MainActivity.
     */
    public void requestData() {
        HomeRequest.requestHome(new OkHttpClientManager.ResultCallback<HomeResponse>() {
            @Override
            public void onError(Exception e) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).hideWaitDialog();
                }
            }

            @Override
            public void onResponse(HomeResponse response) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).hideWaitDialog();
                }
                HomeResponse homeResponse = response.getData();
                if (homeResponse != null) {
                    // The ad list is replaced wholesale by the response.
                    carousel = homeResponse.getCarousel();
                    if (carousel.size() > 0) {
                        imgStr = new ArrayList<String>();
                    }
                    for (int i = 0; i < carousel.size(); i++) {
                        imgStr.add(carousel.get(i).getImage());
                    }
                    // Images and the click listener are set together, then start() runs the banner
                    // with the options set in initView.
                    banner.setImages(imgStr).setOnBannerListener(Home19Activity.this).start();
                }
            }
        });
    }

    /**
     * Serializes the brand data to JSON under "carCrand" on a worker thread; nothing is saved when
     * the data is null or the fragment is already detached.
     */
    public void requestCarBrand() {
        PersonRequest.requestCarBrand(new OkHttpClientManager.ResultCallback<CarListResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(final CarListResponse response) {
                final Object carbeans = response.getData();
                // The application context is taken on the callback thread, so the worker does not
                // need the fragment to still be attached when it runs.
                final Context context = getActivity() != null ? getActivity().getApplicationContext() : null;
                if (carbeans != null && context != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String result = new Gson().toJson(carbeans);
                            SharedPreferencesUtils.put(context, "carCrand", result);
                        }
                    }).start();
                }
            }
        });
    }

    private void initView(ViewGroup viewGroup) {
        mMyImageLoader = new MyImageLoader();
        banner = (Banner) viewGroup.findViewById(R.id.banner);
        banner.setImageLoader(mMyImageLoader);
        banner.setBannerStyle(0);
        // 轮播动画
        banner.setBannerAnimation(Transformer.Accordion);
        // 3000 ms between slides, with autoplay on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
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
        activity_map = (LinearLayout) viewGroup.findViewById(R.id.activity_map);

        rl_message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageAllActivity.class));
            }
        });
        icon1 = (TextView) viewGroup.findViewById(R.id.icon1);
        icon2 = (TextView) viewGroup.findViewById(R.id.icon2);
        icon3 = (TextView) viewGroup.findViewById(R.id.icon3);

        activty_new = (ImageView) viewGroup.findViewById(R.id.activty_new);
        head_new = (ImageView) viewGroup.findViewById(R.id.head_new);
        appreciation_new = (ImageView) viewGroup.findViewById(R.id.appreciation_new);
        // Each marker shows only when its key holds its own tag ("activity" holds "ACTIVITY",
        // "news" holds "NEWS", "cars" holds "CARS"); any other value hides it.
        if (MySharedpreferences.getString("activity").equals("ACTIVITY")) {
            activty_new.setVisibility(View.VISIBLE);
        } else {
            activty_new.setVisibility(View.GONE);
        }
        if (MySharedpreferences.getString("news").equals("NEWS")) {
            head_new.setVisibility(View.VISIBLE);
        } else {
            head_new.setVisibility(View.GONE);
        }
        if (MySharedpreferences.getString("cars").equals("CARS")) {
            appreciation_new.setVisibility(View.VISIBLE);
        } else {
            appreciation_new.setVisibility(View.GONE);
        }


        // The cast assumes the layout gives this view a GIF drawable; playback starts as soon as
        // the view is built.
        img_git = (GifImageView) viewGroup.findViewById(R.id.img_git);
        //设置GifimageView的显示图片为Gif
        GifDrawable gifDrawable = (GifDrawable) img_git.getDrawable();
        //开始播放Gif
        gifDrawable.start();

        img_git.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PartnerActivity.class));
            }
        });

        rental.setOnClickListener(this);
        a_car.setOnClickListener(this);
        insurance.setOnClickListener(this);
        members.setOnClickListener(this);
        activity_img.setOnClickListener(this);
        headlines.setOnClickListener(this);
        activity_map.setOnClickListener(this);

        // Logged-in users go to profile editing, others to the login screen.
        photo_age.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(getActivity(), PersonInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Shows the user's nickname and loads the head image into the portrait, with head_icon as the
     * placeholder.
     */
    public void setView(User user) {
        photo_name.setText(user.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(user.getHeadImg(), image_portrait, R.drawable.head_icon);
    }

    /**
     * Passes no image path, so only the head_icon placeholder applies.
     */
    public void setViewNo() {
        photo_name.setText("未登录");
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.head_icon);
    }

    /**
     * Rental and a_car open the same RentalActivity, told apart by "type" "1" or "2", with the
     * tile's label passed as "name"; members is gated on the login flag like the profile header.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rental: // 租车
                Intent intent = new Intent(getContext(), RentalActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("name", icon1.getText().toString());
                startActivity(intent);
                break;
            case R.id.a_car: // A享用车
                Intent intent2 = new Intent(getContext(), RentalActivity.class);
                intent2.putExtra("type", "2");
                intent2.putExtra("name", icon2.getText().toString());
                startActivity(intent2);
                break;
            case R.id.insurance:  // 保险
                Intent intent3 = new Intent(getContext(), HomeInsuranceActivity.class);
                intent3.putExtra("name", icon3.getText().toString());
                startActivity(intent3);
                break;
            case R.id.members:   // 会员
                if (MySharedpreferences.getBoolean("isLogin")) {
                    startActivity(new Intent(getActivity(), PersonMemberActivity.class));
                } else {
                    Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.activity_img: // 活动
                if (activty_new.getVisibility() == View.VISIBLE) {
                    activty_new.setVisibility(View.GONE);
                }
                // Cleared even when the marker was already hidden, so initView and the receiver
                // keep it hidden until something stores the tag again.
                MySharedpreferences.putString("activity", "");
                startActivity(new Intent(getActivity(), ActivityActivity.class));
                break;
            case R.id.headlines: // 头条
                if (head_new.getVisibility() == View.VISIBLE) {
                    head_new.setVisibility(View.GONE);
                }
                MySharedpreferences.putString("news", "");
                startActivity(new Intent(getActivity(), HeadlinesActivity.class));
                break;
            case R.id.activity_map: // 汽车地图
                if (appreciation_new.getVisibility() == View.VISIBLE) {
                    appreciation_new.setVisibility(View.GONE);
                }
                MySharedpreferences.putString("cars", "");
                startActivity(new Intent(getActivity(), CarsmapActivity.class));
                break;
        }
    }

    /**
     * The count itself is not displayed; zero hides the badge, keeping its layout space, and any
     * other value, negative included, shows it.
     */
    public void setMessageCount(int counts) {
        if (counts == 0) {
            tv_notic.setVisibility(View.INVISIBLE);
        } else {
            tv_notic.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Position indexes carousel; types 1 and 2 pass the ad's content as "id", types 3 to 5 pass
     * title and content to the matching regulations screen, and any other type does nothing. For
     * example, a type 2 ad with content "x" opens MeetingDetailActivity with id "x".
     */
    @Override
    public void OnBannerClick(int position) {
        AdvertiseMent advertiseMent = carousel.get(position);
        int type = advertiseMent.getType();
        if (type == 1) {
            Intent intent = new Intent(getContext(), HotDetailActivity.class);
            intent.putExtra("id", advertiseMent.getContent());
            startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(getContext(), MeetingDetailActivity.class);
            intent.putExtra("id", advertiseMent.getContent());
            startActivity(intent);
        } else if (type == 3) {
            RegulationsActivity.startSelf(getContext(), advertiseMent.getTitle(), advertiseMent.getContent());
        } else if (type == 4) {
            RegulationsFourActivity.startSelf(getContext(), advertiseMent.getTitle(), advertiseMent.getContent());
        } else if (type == 5) {
            RegulationsFiveActivity.startSelf(getContext(), advertiseMent.getTitle(), advertiseMent.getContent());

        }
    }

    /**
     * 自定义广播，根据消息类型刷新活动、头条、汽车地图的新消息标记
     */
    private class HomeBroadcastReceiver extends BroadcastReceiver {

        /**
         * The "home" extra names which marker to refresh, but visibility comes from re-reading
         * that marker's preference key, so "ACTIVITY" shows the activity marker only if the
         * "activity" key also holds "ACTIVITY"; a null or unknown extra changes nothing.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String datainfo = intent.getStringExtra("home");
            if (datainfo == null) {
                return;
            }
            if (datainfo.equals("ACTIVITY")) {
                if (MySharedpreferences.getString("activity").equals("ACTIVITY")) {
                    activty_new.setVisibility(View.VISIBLE);
                } else {
                    activty_new.setVisibility(View.GONE);
                }
            } else if (datainfo.equals("NEWS")) {
                if (MySharedpreferences.getString("news").equals("NEWS")) {
                    head_new.setVisibility(View.VISIBLE);
                } else {
                    head_new.setVisibility(View.GONE);
                }
            } else if (datainfo.equals("CARS")) {
                if (MySharedpreferences.getString("cars").equals("CARS")) {
                    appreciation_new.setVisibility(View.VISIBLE);
                } else {
                    appreciation_new.setVisibility(View.GONE);
                }
            }

        }
    }

    // 自定义广告图片展示工具
    private class MyImageLoader extends ImageLoader {
        /**
         * Path is an entry from imgStr; Glide is bound to the application context, so loads follow
         * the application's lifecycle rather than the fragment's.
         */
        @Override
        public void displayImage(final Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }
}
