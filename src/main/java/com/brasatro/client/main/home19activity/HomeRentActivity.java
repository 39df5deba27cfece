/*
 * Runs a car-rental home screen where the user picks a rental start and end time, a region and a
 * price order, then browses available cars in a paged list and opens an order screen for one. On
 * creation it builds the views and fills a day/hour/minute picker whose two default picks seed the
 * seconds array and rentInfo. It also loads banner images, starts loading area data on a worker
 * thread through mHandler, and starts location updates. When a location fix and the area data are
 * both present, getCityInfo turns the names into region codes and may trigger the first car query.
 * Every list request is built from rentInfo, seconds and priceOrder: refresh replaces the list and
 * load-more appends to it, while the filter screen and a broadcast can replace rentInfo.
 */
package com.brasatro.client.main.home19activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.autoService.rent.AutoRentListActivity;
import com.brasatro.client.activity.autoService.rent.CarOrderDetailActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.adapter.AutoChooseRentListAdapter;
import com.brasatro.client.model.AreaInfo;
import com.brasatro.client.model.AutoInfo;
import com.brasatro.client.model.Cityinfo;
import com.brasatro.client.model.HomeRentActivityModel;
import com.brasatro.client.model.RentInfo;
import com.brasatro.client.model.TimeCustom;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.city.ExSubViewAreaStyle;
import com.brasatro.client.myview.city.action.ExSubViewGravity;
import com.brasatro.client.myview.grllery.MyGridLayoutManager;
import com.brasatro.client.network.request.AutoServiceRequest;
import com.brasatro.client.network.request.HomeRequest;
import com.brasatro.client.network.response.AutoServiceResponse;
import com.brasatro.client.network.response.CityShowResponse;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.SpaceItemDecorations;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 租车首页
 */

public class HomeRentActivity extends BaseActivity implements AutoChooseRentListAdapter.OnItemClick, PopupWindow.OnDismissListener {

    SpringView sv;
    DefaultFoot defaultFoot;
    AliFooter aliFooter;
    TextView tvLine;
    AutoChooseRentListAdapter meetingSelectedListAdapter;
    /**
     * province and city hold names from the latest location fix, and provinceId and cityId hold
     * codes resolved from AreaInfo or chosen in the area popup. An empty provinceId is what lets
     * getCityInfo do its one-time lookup.
     */
    String province, city, provinceId, cityId;
    Banner banner;
    /**
     * Carries the region codes, filters, day count and times for each list request and is handed
     * to the filter and order screens. It is replaced wholesale by an activity result or a
     * broadcast.
     */
    RentInfo rentInfo;
    TextView textNext;
    TextView text_cotext, tvStartTime, tvEndTime, tvDifferTime, tvAddress;
    LinearLayout photo_age;
    ImageView image_portrait;
    TextView photo_name;
    RelativeLayout img_back;
    LinearLayout layout_img;
    TextView tvSortCar, tvOrderPrice;
    //轮播
    private MyImageLoader mMyImageLoader;
    /**
     * The picker indexes all three lists with the same positions: options1Items holds one entry
     * per day, options2Items holds that day's hour strings, and options3Items holds minute strings
     * per day and hour.
     */
    private ArrayList<TimeCustom> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Start time is held in slot 0 and end time in slot 1, both in milliseconds. Zero means not
     * chosen yet, so the rental length is only computed once both slots are set.
     */
    long[] seconds = new long[2];
    MyBroadcastReceiver broadcarRecver;
    ArrayList<String> imgStr = new ArrayList<>();
    private static final int MSG_LOAD_DATA = 0x001;
    private static final int MSG_LOAD_SUCCESS = 0x002;
    private static final int MSG_LOAD_FAILED = 0x003;
    /**
     * Regions open for rental, as returned by getShowLocation. It stays empty until that response
     * arrives, so isCan rejects every city before then.
     */
    ArrayList<Cityinfo> showData = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Written on the worker thread and read on the main thread by getCityInfo and the popup setup,
     * hence volatile.
     */
    volatile AreaInfo areaInfo;
    ExSubViewAreaStyle viewArea;
    private Thread thread;
    /**
     * Rental length in days as a fraction. It holds its last computed value, including a
     * non-positive one, and onClickMark refuses to open an order unless it is above zero.
     */
    float diff;
    View.OnClickListener onAddressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isLoaded) {
                startAnimation();
            } else {
                ToastUtils.showShort("数据加载失败，请重新加载");
            }

        }
    };
    View.OnClickListener onOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The label toggles here while sortData toggles priceOrder, one step each per click.
            // From the initial state the first click shows "价格从高到低" with priceOrder "-1".
            if (timeSort) {
                timeSort = false;
                tvOrderPrice.setText("价格从低到高");
            } else {
                tvOrderPrice.setText("价格从高到低");
                timeSort = true;
            }
            sortData();
        }
    };
    /**
     * Only drives the price-order button label. The value actually sent to the server is
     * priceOrder.
     */
    boolean timeSort = false;
    /**
     * Shared by the start and end labels. It records which label was tapped so setTime knows which
     * seconds slot to fill.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chooseView = (TextView) v;
            pvOptions.show();
        }
    };
    TextView chooseView;
    /**
     * Opens the filter list with the current rentInfo. Request code 1 is matched in
     * onActivityResult, which takes back an updated rentInfo.
     */
    View.OnClickListener onSortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(HomeRentActivity.this, AutoRentListActivity.class);
            intent.putExtra("rentInfo", rentInfo);
            startActivityForResult(intent, 1);
        }
    };

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Becomes true only in MSG_LOAD_SUCCESS. Address taps before then show a toast instead of the
     * area popup.
     */
    private boolean isLoaded = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check means the area data is loaded at most once, even if
                    // MSG_LOAD_DATA is sent again.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // AreaInfo is built on the worker thread, and only the message and
                                // posted runnable touch the UI afterwards.
                                areaInfo = new AreaInfo(HomeRentActivity.this, false);
                                mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                                // The location fix may arrive before AreaInfo exists, when
                                // getCityInfo cannot resolve codes. This call retries the lookup
                                // on the main thread once the data is ready.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCityInfo(province, city);
                                    }
                                });
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    // The popup content is built on the main thread once areaInfo is ready.
                    // startAnimation needs this view before it can create the popup.
                    viewArea = new ExSubViewAreaStyle(areaInfo, HomeRentActivity.this, ExSubViewGravity.LEFT);
                    viewArea.setOnSelectListener(new ExSubViewAreaStyle.OnSelectListener() {

                        @Override
                        public void getValue(String value, String cId) {
                            popupWindow.dismiss();
                            // The chosen city code must appear in showData. Otherwise a toast is
                            // shown and the previous region, label and list stay as they were.
                            if (!isCan(viewArea.getCityId())) {
                                ToastUtils.showShort("当前区域未开通");
                                return;
                            }
                            String provinceName = viewArea.getProvinceName();
                            // The label shows the province alone when the picked value equals it,
                            // otherwise both joined: province "A" with value "B" gives "AB".
                            if (!provinceName.equals(value)) {
                                provinceName = provinceName + value;
                            }
                            tvAddress.setText(provinceName);
                            provinceId = viewArea.getProvinceId();
                            cityId = viewArea.getCityId();
                            Log.e("info", "name =" + viewArea.getProvinceName());
                            rentInfo.setProvinceId(provinceId);
                            rentInfo.setCityId(cityId);
                            // A new region reloads the first page with the new codes.
                            requestData();
                        }
                    });
                    // Fetched only after viewArea exists, because the response pushes the
                    // open-region list into it.
                    getShowLocation("https://api.carclub.example/config/online/region");
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_home);
        // rentInfo must exist before initView, since getOptionData inside initView calls setTime,
        // which writes the day count and times into it.
        rentInfo = new RentInfo();
        initView();
        requestDatas();
        getBroadCast();
    }

    private void getBroadCast() {
        broadcarRecver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION");
        // From API 33 on, the receiver is registered with RECEIVER_NOT_EXPORTED so broadcasts from
        // other apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcarRecver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcarRecver, intentFilter);
        }
    }

    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The picked day, hour and minute are looked up with the wheel positions and
                // passed to setTime. setTime parses the hour and minute strings by their leading
                // token before a space.
                String min = options3Items.get(options1).get(options2).get(options3);
                String s = options2Items.get(options1).get(options2);
                TimeCustom timeCustom = options1Items.get(options1);
                setTime(timeCustom, s, min);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                TextView tvType = (TextView) v.findViewById(R.id.tv_type);

                tvType.setText("选择日期");
                tvSubmit.setText("确定");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect with the current wheel positions before
                        // the picker closes.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });

            }
        }).setSelectOptions(0, 0)
                .setTextColorCenter(getResources().getColor(R.color.CN25)) //设置选中项文字颜色
                .isRestoreItem(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        // The lists must already be filled, which is why initView calls getOptionData before this
        // method.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. stopLocation also frees the client if no fix ever
        // arrived.
        unregisterReceiver(broadcarRecver);
        stopLocation();
    }

    /**
     * Computes a time as the day's base time plus hours and minutes. For hour "9 …" and minute "30
     * …" that is getTime() + 9*3,600,000 + 30*60,000 = getTime() + 34,200,000 ms, with the label
     * set to the day name's first token plus " 9:30". It then stores the value in the slot for the
     * tapped label and recomputes the rental length.
     */
    public void setTime(TimeCustom timeCustom, String s, String smin) {
        String name = timeCustom.getName();
        // The hour string must begin with a number followed by a space, or Integer.valueOf throws.
        int integer = Integer.valueOf(s.split(" ")[0]);
        String min = smin.split(" ")[0];
        long second = timeCustom.getTime() + 60 * 60 * 1000 * integer + Integer.valueOf(min) * 1000 * 60;
        Log.e("info", "GETtime:" + "sssssss" + integer + "-----" + min);
        Log.e("info", "GETtime:" + timeCustom.getTime() + "+" + (60 * 60 * 1000 * integer) + " + " + (Integer.valueOf(min) * 1000 * 60));
        String[] split = name.split(" ");
        // Only the start and end labels are matched. For any other chooseView, no label or slot
        // changes.
        if (chooseView.equals(tvStartTime)) {
            chooseView.setText(split[0] + " " + integer + ":" + min);
            seconds[0] = second;
        } else if (chooseView.equals(tvEndTime)) {
            chooseView.setText(split[0] + " " + integer + ":" + min);
            seconds[1] = second;
        }
        if (seconds[0] != 0 && seconds[1] != 0) {
            long tvStartTime = seconds[0];
            long tvEndTime = seconds[1];
            // Converts milliseconds to days. For example, start day 1 at 10:00 and end day 3 at
            // 09:00 is 47 hours, so diff is about 1.96.
            diff = (tvEndTime - tvStartTime) / ((float) 1000 * 60 * 60 * 24);
            if (diff > 0) {
                int tempDiff = (int) diff;
                // Any positive span under one day counts as a full day, so start 10:00 and end
                // 16:00 on the same day shows 24 hours and sets 1 day.
                if (tempDiff == 0) {
                    tvDifferTime.setText(24 + "小时");
                    rentInfo.setDay(1);
                } else {
                    // Partial days round up: 1.96 becomes 2, giving 48 hours and 2 days. An exact
                    // 2.0 stays 2.
                    if (diff > tempDiff) {
                        tempDiff += 1;
                    }
                    tvDifferTime.setText(tempDiff * 24 + "小时");
                    rentInfo.setDay(tempDiff);
                }
                rentInfo.setTime(seconds);
                // Queries only once a region code is known, so the default times set from
                // getOptionData before the location resolves send no request.
                if (!TextUtils.isEmpty(rentInfo.getProvinceId())) {
                    requestData();
                }
            } else {
                // When end is not after start, the label is cleared and rentInfo keeps its earlier
                // day count and times.
                tvDifferTime.setText("");
                ToastUtils.showLong("租赁开始时间需小于租赁结束时间");
            }
        }

    }

    /**
     * Feeds banner images through Glide using the application context.
     */
    private class MyImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context.getApplicationContext()).load(path).into(imageView);
        }
    }

    //初始化控件
    private void initView() {
        tvLine = (TextView) findViewById(R.id.tv_line);
        layout_img = (LinearLayout) findViewById(R.id.layout_img);
        text_cotext = (TextView) findViewById(R.id.text_cotext);
        textNext = (TextView) findViewById(R.id.textNext);
        textNext.setVisibility(View.GONE);
        // An optional "title" extra replaces the header text.
        String stringExtra = getIntent().getStringExtra("title");
        if (stringExtra != null) {
            text_cotext.setText(stringExtra);
        }

        img_back = (RelativeLayout) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photo_age = (LinearLayout) findViewById(R.id.photo_age);
        image_portrait = (ImageView) findViewById(R.id.image_portrait);
        photo_name = (TextView) findViewById(R.id.photo_name);
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login flag in shared preferences decides whether the header opens the
                // profile editor or the login screen.
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(HomeRentActivity.this, PersonInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HomeRentActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        //轮播
        mMyImageLoader = new MyImageLoader();
        banner = (Banner) findViewById(R.id.banner);
        banner.setImageLoader(mMyImageLoader);
        //--设置banner样式
        banner.setBannerStyle(0);
        //--设置banner动画效果
        banner.setBannerAnimation(Transformer.ForegroundToBackground);
        //--设置轮播时间
        banner.setDelayTime(3000);
        //--设置自动轮播
        banner.isAutoPlay(true);

        RecyclerView rlOther = (RecyclerView) findViewById(R.id.rl_other);
        tvSortCar = ((TextView) findViewById(R.id.tv_sort_car));
        tvOrderPrice = ((TextView) findViewById(R.id.tv_order_price));
        tvDifferTime = ((TextView) findViewById(R.id.tv_differ_time));
        tvAddress = ((TextView) findViewById(R.id.tv_address));
        tvStartTime = ((TextView) findViewById(R.id.tv_startTime));
        tvEndTime = ((TextView) findViewById(R.id.tv_endTime));
        tvStartTime.setOnClickListener(onClickListener);
        tvEndTime.setOnClickListener(onClickListener);
        tvSortCar.setOnClickListener(onSortClickListener);
        tvOrderPrice.setOnClickListener(onOrderClickListener);
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoaded) {
                    startAnimation();
                } else {
                    ToastUtils.showShort("数据加载失败，请重新加载");
                }

            }
        });
        // Pull-down refresh reloads the first page and pull-up loads the next. Responses swap
        // between defaultFoot and aliFooter depending on whether more pages exist.
        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        aliFooter = new AliFooter(this, false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }

            @Override
            public void onLoadmore() {
                requestNext();
            }
        });
        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        rlOther.setLayoutManager(gridLayoutManager);
        rlOther.addItemDecoration(new SpaceItemDecorations(2, 24, false));

        meetingSelectedListAdapter = new AutoChooseRentListAdapter(HomeRentActivity.this);
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.setAdapter(meetingSelectedListAdapter);

        // The order matters: getOptionData needs the time labels found above and must fill the
        // lists before initOptionPicker. Area loading starts before location so the code lookup
        // can succeed soon after the first fix.
        getOptionData();
        initOptionPicker();
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initLocation();

    }

    //初始化获取数据
    public void requestDatas() {
        // Adds each returned item's image to imgStr and starts the banner only when the list is
        // non-empty. Errors leave the banner unset.
        HomeRequest.requestFinac(new OkHttpClientManager.ResultCallback<HomeRentActivityModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(HomeRentActivityModel response) {
                HomeRentActivityModel data = response.getData();
                if (data != null && data.getList().size() > 0) {
                    for (int i = 0; i < data.getList().size(); i++) {
                        imgStr.add(data.getList().get(i).getImage());
                    }
                    banner.setImages(imgStr).start();
                }
            }
        });
    }

    //设置顶部头像
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a login or profile change made elsewhere shows in
        // the header.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User userInfo = UserDataManeger.getInstance().getUserInfo();
            if (userInfo != null) {
                setView(userInfo);
            }

        } else {
            setViewNo();
        }
    }

    //登录查询顶部信息
    public void setView(User user) {
        photo_name.setText(user.getNickName());
        PhotoManager.getInstance().loadClirlcPhoto(user.getHeadImg(), image_portrait, R.drawable.head_icon);
    }

    //未登录查询顶部信息
    public void setViewNo() {
        photo_name.setText("未登录");
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.head_icon);
    }

    //判断列表是否符合
    public boolean isCan(String uid) {
        // Linear search by uid that stops at the first match. It returns false when showData is
        // empty.
        boolean z = false;

        for (int k = 0; k < showData.size(); k++) {
            if (uid.equals(showData.get(k).getUid())) {
                z = true;
                break;
            }
        }
        return z;
    }

    //获取是否有新的城市
    private void getShowLocation(String url) {
        AutoServiceRequest.getShowLocation(url, new OkHttpClientManager.ResultCallback<CityShowResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CityShowResponse response) {
                // The response replaces showData and is pushed into the popup view. On error the
                // previous list remains.
                showData = response.getData();
                viewArea.setShowData(showData);
            }
        });
    }

    //上拉刷新下一次
    private void requestNext() {
        // Sends the same parameters as requestData but through the next-page request, appending
        // results instead of replacing them.
        requestNextData(rentInfo.getProvinceId(), rentInfo.getCityId(), ""
                + TimeUtil.getCurrentTimeStr(seconds[0]), ""
                + TimeUtil.getCurrentTimeStr(seconds[1]), rentInfo.getBrandId(), rentInfo.getModelId()
                , rentInfo.getColorIdString(), rentInfo.getPriceId(), rentInfo.getUsageString(), priceOrder);
    }

    //网络请求
    private void requestNextData(String provinceId, String cityId, String beginTime, String endTime,
                                 String brandId, String modelId, String colorId, String priceId
            , String usage, String priceOrder) {
        AutoServiceRequest.requestNextAutoService(provinceId, cityId, beginTime, endTime, brandId
                , modelId, colorId, priceId, usage, priceOrder, new OkHttpClientManager.ResultCallback<AutoServiceResponse>() {
                    @Override
                    public void onError(Exception e) {
                        sv.onFinishFreshAndLoad();
                    }

                    @Override
                    public void onResponse(AutoServiceResponse response) {
                        // The spring animation is finished first on both paths. The results are
                        // passed to the adapter with false, where the first-page request passes
                        // true.
                        sv.onFinishFreshAndLoad();
                        AutoServiceResponse data = response.getData();
                        if (data != null) {
                            ArrayList<AutoInfo> news = data.getList();
                            meetingSelectedListAdapter.setlistBookSelected(news, false);
                            // When page equals pageCount there is nothing more to load, so the
                            // plain footer is set; otherwise the loading footer stays available.
                            if (data.getPage() == data.getPageCount()) {
                                sv.setFooter(defaultFoot);
                            } else {
                                sv.setFooter(aliFooter);
                            }
                        }
                    }
                });
    }


    /**
     * Lazily creates the popup at full screen width and screen height minus 64 dp. Each later call
     * toggles it, showing it when hidden and dismissing it when showing.
     */
    private void startAnimation() {
        if (popupWindow == null) {
            if (viewArea != null) {
                popupWindow = new PopupWindow(viewArea, DisplayUtil.getDisplayWidthPixels(this),
                        DisplayUtil.getDisplayheightPixels(this) - DisplayUtil.dip2px(this, 64));
                popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                // A background drawable together with outside-touchable lets a touch outside the
                // popup close it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOnDismissListener(this);
            }
        }
        if (!popupWindow.isShowing() && viewArea != null) {
            showPopup();
        } else {
            popupWindow.dismiss();
        }
    }

    private void showPopup() {
        // From API 24 on, the popup is placed by tvLine's window position at the y just below it;
        // earlier versions anchor it with showAsDropDown.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            tvLine.getLocationInWindow(location);
            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + tvLine.getHeight());
        } else {
            popupWindow.showAsDropDown(tvLine);
        }
        popupWindow.showAsDropDown(tvLine, 0, 0);
    }

    /**
     * Sent to the server as "1" or "-1" and starts at "1". sortData flips it.
     */
    String priceOrder = "1";

    /**
     * Flips the order and reloads the first page. For example, "1" becomes "-1" and a fresh list
     * is requested.
     */
    public void sortData() {
        if (priceOrder.equals("1")) {
            priceOrder = "-1";
        } else {
            priceOrder = "1";
        }
        requestData();
    }

    /**
     * Builds the picker data from TimeUtil. The first day's hours start from the current hour, and
     * every later day shares one hour list starting at 0.
     */
    private void getOptionData() {
        options1Items.addAll(TimeUtil.dates());
        int timeMM = TimeUtil.getTimeMM();
        options3Items = TimeUtil.getMinute(options1Items, options3Items, timeMM);
        ArrayList<String> startTime = TimeUtil.getHour(new ArrayList<String>(), TimeUtil.getTimeHH());
        ArrayList<String> endTime = TimeUtil.getHour(new ArrayList<String>(), 0);
        for (int j = 0; j < options1Items.size(); j++) {
            if (j == 0) {
                options2Items.add(startTime);
            } else {
                options2Items.add(endTime);
            }
        }
        // Seeds default times: start is the first day's first hour and minute, and end is the
        // second day with the same hour and minute strings. This assumes dates() returns at least
        // two days.
        String s = options2Items.get(0).get(0);
        // chooseView is set before each setTime call because setTime picks the slot by comparing
        // against it.
        chooseView = tvStartTime;
        setTime(options1Items.get(0), s, options3Items.get(0).get(0).get(0));
        chooseView = tvEndTime;
        setTime(options1Items.get(1), s, options3Items.get(0).get(0).get(0));
    }

    //初始化定位
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        mLocationClient.setLocationListener(mLocationListener);
        // Requests continuous high-accuracy fixes every 5000 ms with address data, which is needed
        // for the province and city names, and rejects mock locations. The listener stops the
        // client after the first successful fix.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(5000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();

    }

    /**
     * First-page request. Both paths hide the wait dialog and end the refresh animation. An empty
     * result swaps the list for the empty-state layout_img, and page 0 selects the plain footer.
     */
    private void requestData(String provinceId, String cityId, String beginTime, String endTime
            , String brandId, String modelId, String colorId, String priceId, String usage, String priceOrder) {
        AutoServiceRequest.requestAutoService(provinceId, cityId, beginTime, endTime, brandId
                , modelId, colorId, priceId, usage, priceOrder, new OkHttpClientManager.ResultCallback<AutoServiceResponse>() {
                    @Override
                    public void onError(Exception e) {
                        hideWaitDialog();
                        sv.onFinishFreshAndLoad();
                    }

                    @Override
                    public void onResponse(AutoServiceResponse response) {
                        hideWaitDialog();
                        sv.onFinishFreshAndLoad();
                        AutoServiceResponse data = response.getData();
                        if (data != null) {
                            ArrayList<AutoInfo> news = data.getList();
                            if (news.size() > 0) {
                                layout_img.setVisibility(View.GONE);
                                sv.setVisibility(View.VISIBLE);
                            } else {
                                layout_img.setVisibility(View.VISIBLE);
                                sv.setVisibility(View.GONE);
                            }
                            meetingSelectedListAdapter.setlistBookSelected(news, true);
                            if (data.getPage() == 0) {
                                sv.setFooter(defaultFoot);
                            } else {
                                sv.setFooter(aliFooter);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClickMark() {
    }

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Null or failed fixes are ignored, and the client keeps trying at the set interval.
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    //解析定位结果
                    province = aMapLocation.getProvince();
                    city = aMapLocation.getCity();
                    // The joined display text goes into a local, so province keeps the bare
                    // province name for this lookup and any later retry.
                    getCityInfo(province, city);
                    String address = province;
                    // Equal province and city names are shown once; otherwise they are joined, so
                    // "A" and "B" give "AB".
                    if (!province.equals(city)) {
                        address = province + city;
                    }
                    tvAddress.setText(address);
                    // Stops after the first successful fix, so later movement does not change the
                    // region.
                    stopLocation();
                }
            }
        }
    };

    /**
     * Nulls the client after releasing it, so later calls, such as the one in onDestroy after a
     * fix, do nothing.
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    public void getCityInfo(String province, String city) {
        // Called both from the location fix and after the area data loads, and only the call that
        // finds both ready does the lookup. The parameters shadow the fields. Once provinceId is
        // set, further calls do nothing.
        if (TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(province)) {
            if (areaInfo != null) {
                String provinceId_temp = areaInfo.queryProvinceCodeByName(province);
                provinceId = provinceId_temp;
                cityId = areaInfo.queryCityCodeByName(provinceId_temp, city);
                rentInfo.setProvinceId(this.provinceId);
                rentInfo.setCityId(this.cityId);
                getFirstData();
            }
        }
    }

    @Override
    public void onClickMark(AutoInfo resultBean) {

        // Opens an order only for a positive rental length. The chosen car goes into rentInfo,
        // which is passed along with the current address label.
        if (diff > 0) {
            Intent intent = new Intent(this, CarOrderDetailActivity.class);
            rentInfo.setCar(resultBean);
            intent.putExtra("rentInfo", rentInfo);
            intent.putExtra("address", tvAddress.getText().toString().trim());
            startActivity(intent);
        } else {
            tvDifferTime.setText("");
            ToastUtils.showLong("租赁开始时间需小于租赁结束时间");
        }
    }

    public void getFirstData() {
        // Loads automatically only when logged in and the list is still empty. Otherwise the list
        // waits for a refresh or a region or time change.
        if (MySharedpreferences.getBoolean("isLogin")) {
            List<AutoInfo> listBookSelecteds = meetingSelectedListAdapter.getListBookSelecteds();
            if (listBookSelecteds.size() == 0) {
                requestData();
            }
        }

    }

    public void requestData() {
        // Times come from the seconds array formatted by TimeUtil, while region codes and filters
        // come from rentInfo.
        requestData(rentInfo.getProvinceId(), rentInfo.getCityId(), ""
                + TimeUtil.getCurrentTimeStr(seconds[0]), ""
                + TimeUtil.getCurrentTimeStr(seconds[1]), rentInfo.getBrandId(), rentInfo.getModelId()
                , rentInfo.getColorIdString(), rentInfo.getPriceId(), rentInfo.getUsageString(), priceOrder);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the filter screen. Only result code 1 replaces rentInfo with
        // the returned one and reloads.
        if ((requestCode == 1) && (resultCode == 1)) {
            rentInfo = (RentInfo) data.getSerializableExtra("rentInfo");
            requestData();
        }
    }


    @Override
    public void onDismiss() {

    }


    /**
     * Handles "BROADCAST_ACTION" and ignores intents without a RentInfo under "rebt". It replaces
     * rentInfo and updates any time labels supplied. The local seconds shadows the field, so the
     * activity's seconds and diff stay unchanged.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String start_data = intent.getStringExtra("start_time");
            String end_data = intent.getStringExtra("end_time");
            String all_data = intent.getStringExtra("all_time");
            Object rebt = intent.getSerializableExtra("rebt");
            if (!(rebt instanceof RentInfo)) {
                return;
            }
            rentInfo = (RentInfo) rebt;
            long[] seconds = rentInfo.getTime();
            if (seconds[0] != 0 && seconds[1] != 0) {
                rentInfo.setTime(seconds);
            }
            if (start_data != null) {
                tvStartTime.setText(start_data);
            }
            if (end_data != null) {
                tvEndTime.setText(end_data);
            }
            if (all_data != null) {
                // The total's last character is swapped for the hours suffix: a value of length n
                // keeps its first n-1 characters.
                all_data = all_data.substring(0, all_data.length() - 1) + "小时";
                tvDifferTime.setText(all_data);
            }
        }
    }
}
