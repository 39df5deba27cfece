/*
 * Shows a car-rental home screen where the user picks a region, a start and end time and a price
 * order, then opens car detail or filter screens. On creation it builds a three-level date, hour
 * and minute picker from TimeUtil, seeds both times, loads the area dictionary on a background
 * thread and starts an AMap location client. Whichever of those two paths first has both the
 * dictionary and a province sets the region once in getCityInfo and triggers getFirstData. Later
 * changes (a time picked, a region chosen, the sort toggled, filters returned, pull to refresh)
 * lead to requestData(), which reads the shared rentInfo, the seconds pair and priceOrder.
 * chooseView must point at the tapped time view before setTime runs.
 */
package com.brasatro.client.main.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.autoService.rent.AutoRentListActivity;
import com.brasatro.client.activity.autoService.rent.CarOrderDetailActivity;
import com.brasatro.client.adapter.AutoChooseRentListAdapter;
import com.brasatro.client.model.AreaInfo;
import com.brasatro.client.model.AutoInfo;
import com.brasatro.client.model.Cityinfo;
import com.brasatro.client.model.RentInfo;
import com.brasatro.client.model.TimeCustom;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.city.ExSubViewAreaStyle;
import com.brasatro.client.myview.city.action.ExSubViewGravity;
import com.brasatro.client.network.request.AutoServiceRequest;
import com.brasatro.client.network.response.CityShowResponse;
import com.brasatro.client.utils.SpaceItemDecoration;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * Acts as the list adapter's item-click target and as the region popup's dismiss listener.
 */
public class HomeRentFragment extends Fragment implements AutoChooseRentListAdapter.OnItemClick,PopupWindow.OnDismissListener {
    SpringView sv;
    /**
     * Holds the current query (region, days, time range, filters, chosen car); it is passed to
     * other screens and replaced wholesale by the filter screen's result.
     */
    RentInfo rentInfo;
    AliFooter aliFooter;
    TextView tvLine;
    private OptionsPickerView pvOptions;
    /**
     * The three picker lists are parallel: options2Items has one hour list per date and
     * options3Items one minute list per date and hour, so positions picked in one level stay valid
     * in the next.
     */
    private ArrayList<TimeCustom> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items  = new ArrayList<>();
    /**
     * Start and end times in epoch milliseconds at index 0 and 1; zero means not yet chosen, and
     * the day count is only computed once both are nonzero.
     */
    long[] seconds = new long[2];
    AutoChooseRentListAdapter meetingSelectedListAdapter;
    TextView tvSortCar;
    TextView tvOrderPrice;
    ViewGroup viewGroup;
    private PopupWindow popupWindow;
    TextView tvDifferTime;
    TextView tvAddress;
    TextView tvStartTime;
    private Thread thread;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_rent_home, null);
        rentInfo = new RentInfo();
        initView(viewGroup);
        return viewGroup;
    }
    /**
     * Must run after getOptionData, since setPicker hands over the list objects as they are then
     * and getOptionData replaces options3Items with a new list.
     */
    private  void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String min = options3Items.get(options1).get(options2).get(options3);
                // The three positions index the parallel lists from the outside in; the chosen
                // day, hour text and minute text go to setTime, which writes to whichever view
                // chooseView holds.
                String s = options2Items.get(options1).get(options2);
                TimeCustom timeCustom = options1Items.get(options1);
                setTime(timeCustom,s,min);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                tvType.setText("选择日期");
                tvSubmit.setText("确定");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData makes the picker report its current positions to
                        // onOptionsSelect before the dialog closes; cancel only closes it, so no
                        // time changes.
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
        })
                .setSelectOptions(0, 0)
                .setTextColorCenter(getResources().getColor(R.color.CN25))
                .isRestoreItem(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();
        pvOptions.setPicker(options1Items,options2Items,options3Items);
    }

    /**
     * Builds the moment from the day's base millis plus the leading numbers of the hour and minute
     * texts, shows it in the tapped view, and, once both ends are set, derives the rental days.
     */
    public void setTime(TimeCustom timeCustom,String s,String smin) {
        String name = timeCustom.getName();
        int integer = Integer.valueOf(s.split(" ")[0]);
        String min = smin.split(" ")[0];
        // For example, an hour text starting with 9 and a minute text starting with 30 add 9 ×
        // 3,600,000 + 30 × 60,000 = 34,200,000 ms to the day's base time.
        long second = timeCustom.getTime()+(60 *60* 1000L * integer)+(Integer.valueOf(min)*1000*60);
        String[] split = name.split(" ");
        // Only the two time views are matched; if chooseView is anything else neither slot
        // changes, but the day count below is still recomputed.
        if(chooseView.equals(tvStartTime)){
            chooseView.setText(split[0]+" "+integer+":"+min);
            seconds[0] = second;
        }else if (chooseView.equals(tvEndTime)){
            chooseView.setText(split[0]+" "+integer+":"+min);
            seconds[1] = second;
        }
        if(seconds[0] != 0 && seconds[1] != 0){

            long tvStartTime = seconds[0];
            long tvEndTime = seconds[1];
            // The gap in days is rounded up with a minimum of one: 5 hours gives 0 and so 1 day,
            // 30 hours gives 1.25 and so 2 days, exactly 48 hours gives 2.0 and stays 2 days.
            // Equal start and end also count as one day.
            float v = (float) (tvEndTime - tvStartTime) / (24 * 60 * 60 * 1000L);
            if(v>=0){
                int z = (int) v;
                if(z ==0){
                    tvDifferTime.setText("1天");
                    rentInfo.setDay(1);
                }else {
                    if(v>z){
                        z++;
                    }
                    tvDifferTime.setText(z + "天");
                    rentInfo.setDay(z);
                }
                rentInfo.setTime(seconds);
                // No request is sent until a province has been set, so the initial seeding in
                // getOptionData only fills in the labels and days.
                if(!TextUtils.isEmpty(rentInfo.getProvinceId())){
                    requestData();
                }
            }else {
                // An end before the start clears the day label and leaves rentInfo's previous day
                // count and time range in place.
                tvDifferTime.setText("");
                ToastUtils.showLong("租赁开始时间需小于租赁结束时间");
            }
        }
    }
    TextView tvEndTime;
    /**
     * The order at the end matters: getOptionData needs tvStartTime and tvEndTime already looked
     * up because it seeds them through setTime, and initOptionPicker must follow getOptionData.
     */
    private void initView(ViewGroup viewGroup) {
        RecyclerView rlOther = (RecyclerView) viewGroup.findViewById(R.id.rl_other);
        tvLine = (TextView) viewGroup.findViewById(R.id.tv_line);
        tvSortCar = (TextView) viewGroup.findViewById(R.id.tv_sort_car);
        tvOrderPrice = (TextView) viewGroup.findViewById(R.id.tv_order_price);
        tvDifferTime = (TextView) viewGroup.findViewById(R.id.tv_differ_time);
        tvAddress = (TextView) viewGroup.findViewById(R.id.tv_address);
        tvStartTime = (TextView) viewGroup.findViewById(R.id.tv_startTime);
        tvEndTime = (TextView) viewGroup.findViewById(R.id.tv_endTime);
        tvStartTime.setOnClickListener(onClickListener);
        tvEndTime.setOnClickListener(onClickListener);
        tvSortCar.setOnClickListener(onSortClickListener);
        tvOrderPrice.setOnClickListener(onOrderClickListener);
        tvAddress.setOnClickListener(onAddressClickListener);
        sv = (SpringView) viewGroup.findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(getActivity(), true));
        aliFooter = new AliFooter(getActivity(), false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        // Pull-down reloads through requestData; pull-up calls requestNext.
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
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(getActivity());
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOther.setLayoutManager(linearLayoutListManager);
        rlOther.setNestedScrollingEnabled(false);

        meetingSelectedListAdapter = new AutoChooseRentListAdapter(getActivity());
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getActivity(), 8), false));
        rlOther.setAdapter(meetingSelectedListAdapter);
        getOptionData();
        initOptionPicker();
        // Starts the area-dictionary load through the handler while the location client starts in
        // parallel; getCityInfo reconciles whichever result comes second.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initLocation();

    }

    ExSubViewAreaStyle viewArea;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final  int MSG_LOAD_SUCCESS = 0x0002;
    private static final  int MSG_LOAD_FAILED = 0x0003;
    AreaInfo areaInfo;//数据字典
    String province;//当前省份
    String city;//当前市
    String provinceId;

    String cityId;

    /**
     * Fills showData with the regions open for rental; isCan checks selected cities against it, so
     * until this answer arrives, or if it fails, every selection is refused.
     */
    private void getShowLocation(String url) {
        AutoServiceRequest.getShowLocation(url, new OkHttpClientManager.ResultCallback<CityShowResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CityShowResponse response) {
                showData = response.getData();
                viewArea.setShowData(showData);
            }
        });
    }
    /**
     * Created on the fragment's thread in a field initializer, so it handles messages and posted
     * runnables on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The dictionary is built off the main thread; both follow-ups go
                                // through the handler, so the popup view and getCityInfo run on
                                // the main thread, the success message first since it is queued
                                // first.
                                areaInfo = new AreaInfo(getActivity(),false);
                                mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Uses the province and city fields as they are at that
                                        // moment; if no location fix has come yet, province is
                                        // empty and getCityInfo waits for the listener to call it.
                                        getCityInfo(province,city);
                                    }
                                });
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // isLoaded is set together with viewArea, so the address click only opens the
                    // popup once the view exists.
                    isLoaded = true;
                    viewArea = new ExSubViewAreaStyle(areaInfo,getActivity(),ExSubViewGravity.LEFT);
                    viewArea.setOnSelectListener(new ExSubViewAreaStyle.OnSelectListener() {
                        @Override
                        public void getValue(String cityName, String cId) {//哪个市区
                            popupWindow.dismiss();
                            // Checks the id read from viewArea, not the cId argument, against the
                            // open regions.
                            if(!isCan(viewArea.getCityId())){
                                ToastUtils.showShort("当前区域未开通");
                            }else {
                                String provinceName = viewArea.getProvinceName();
                                // When the province and city names match the name is shown once;
                                // otherwise the city is appended to the province.
                                if(!provinceName.equals(cityName)){
                                    provinceName += cityName;
                                }
                                //添加条件过滤设置
                                tvAddress.setText(provinceName);
                                // Writing provinceId here also makes getCityInfo's empty-province
                                // guard skip later calls, so a location result cannot overwrite
                                // the user's choice.
                                provinceId = viewArea.getProvinceId();
                                cityId = viewArea.getCityId();
                                rentInfo.setProvinceId(provinceId);
                                rentInfo.setCityId(cityId);
                                requestData();
                            }
                        }
                    });
                    getShowLocation("https://api.rental.example/config/online/region");
                    break;
                case MSG_LOAD_FAILED:

                    break;
            }
        }
    };
    private boolean isLoaded = false;
    ArrayList<Cityinfo> showData = new ArrayList<>();

    /**
     * Linear scan of showData for a matching uid; an empty list gives false, and uid must not be
     * null.
     */
    public boolean isCan(String uid) {
        boolean canUid = false;
        for (int k = 0; k < showData.size(); k++) {
            if (uid.equals(showData.get(k).getUid())) {
                canUid = true;
                break;
            }
        }
        return canUid;
    }
    View.OnClickListener onAddressClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isLoaded){
                startAnimation();
            }else {
                ToastUtils.showShort("数据加载失败，请重新加载");
            }
        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Remembers which time view was tapped so setTime knows whether to write seconds[0] or
            // seconds[1].
            chooseView = ((TextView) v);
            pvOptions.show();
        }
    };
    TextView chooseView;
    View.OnClickListener onOrderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // timeSort only drives the label; sortData flips priceOrder in step, so from the start
            // values one tap gives the high-to-low label with priceOrder "-1", and a second tap
            // returns both to their first state.
            if(timeSort){
                timeSort=false;
                tvOrderPrice.setText("价格从低到高");
            }else {
                tvOrderPrice.setText("价格从高到低");
                timeSort=true;
            }
            sortData();
        }
    };
    boolean timeSort = false;

    View.OnClickListener onSortClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Request code 1 pairs with onActivityResult, which accepts the returned query only
            // when request and result codes are both 1.
            Intent intent = new Intent(getActivity(), AutoRentListActivity.class);
            intent.putExtra("rentInfo",rentInfo);
            startActivityForResult(intent,1);
        }
    };
    public AMapLocationClient mLocationClient = null;
    private void startAnimation() {
        // The popup is built once, full width and the screen height less 64 dp, then reused; each
        // later call toggles it between shown and dismissed.
        if (popupWindow == null && viewArea != null) {
            popupWindow = new PopupWindow(viewArea, DisplayUtil.getDisplayWidthPixels(getActivity()),DisplayUtil.getDisplayheightPixels(getActivity()) - DisplayUtil.dip2px(getActivity(),64));
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so outside touches can dismiss the popup on older
            // platform versions, which only honour outside touch when a background exists.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(this);
        }
        if (!popupWindow.isShowing()&&viewArea!=null) {
            showPopup();
        } else {
            popupWindow.dismiss();
        }
    }

    private void showPopup() {
        // On API 24 and up the popup is placed explicitly at tvLine's bottom edge in window
        // coordinates; below that it drops down from tvLine.
        if (Build.VERSION.SDK_INT >= 24) {
            int[] a = new int[2];
            tvLine.getLocationInWindow(a);
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, a[1] + tvLine.getHeight());
        } else {
            popupWindow.showAsDropDown(tvLine);
        }
    }
    /**
     * priceOrder alternates between "1" and "-1" on each call, then the list is reloaded with the
     * new order.
     */
    public void sortData() {
        if (priceOrder.equals("1")) {
            priceOrder = "-1";
        } else {
            priceOrder = "1";
        }
        requestData();
    }
    @Override
    public void onDismiss() {

    }


    /**
     * Builds the picker lists and seeds both times; it needs at least two dates from
     * TimeUtil.dates().
     */
    private void getOptionData() {
        options1Items.addAll(TimeUtil.dates());
        int timeMM = TimeUtil.getTimeMM();
        options3Items = TimeUtil.getMinute(options1Items,options3Items,timeMM);
        // Only the first date's hours start from the current hour; each later date offers hours
        // from 0.
        ArrayList<String> startTime = TimeUtil.getHour(new ArrayList<String>(), TimeUtil.getTimeHH());
        ArrayList<String> endTime = TimeUtil.getHour(new ArrayList<String>(), 0);
        for (int j = 0; j < options1Items.size(); j++) {
            if (j==0){
                options2Items.add(startTime);
            }else {
                options2Items.add(endTime);
            }
        }
        // Start defaults to the first date's first hour and minute, end to the second date with
        // the same hour and minute texts, so the default span is the gap between the first two
        // dates.
        String s = options2Items.get(0).get(0);
        chooseView = tvStartTime;
        setTime(options1Items.get(0),s,options3Items.get(0).get(0).get(0));
        chooseView = tvEndTime;
        setTime(options1Items.get(1),s,options3Items.get(0).get(0).get(0));

    }
    String priceOrder = "1";
    private void initLocation() {
        // Uses the application context so the client does not keep the fragment's activity alive.
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        // Asks for high-accuracy fixes with addresses every 5000 ms; the listener stops the client
        // after the first successful fix.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(5000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if(null != aMapLocation) {
                // An error code of 0 marks a successful fix; failed fixes are ignored and updates
                // continue.
                if (aMapLocation.getErrorCode() == 0) {
                    province = aMapLocation.getProvince();
                    city = aMapLocation.getCity();
                    // The lookup needs the bare province name, so only the shown address joins
                    // province with city.
                    getCityInfo(province,city);
                    String address = province;
                    if(!province.equals(city)){
                        address +=city;
                    }
                    tvAddress.setText(address);
                    // After the first good fix the client is stopped, so later updates never
                    // overwrite the address label.
                    stopLocation();
            }
        }
        }};

    private void requestData(String provinceId,String cityId,String beginTime,String endTime,
                             String brandId,String modelId,String colorId,String minPrice,
                             String MaxPrice,String uses,String priceType) {

    }
    /**
     * Clears mLocationClient after stopping, so a second call, as from onDestroy after a fix, does
     * nothing.
     */
    public void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
    }
    public void getCityInfo(String province,String city) {
        // Runs only once: the first caller that has both areaInfo and a province sets provinceId,
        // and every later call is skipped. It is reached on the main thread from both the area
        // loader and the location listener.
        if(TextUtils.isEmpty(provinceId)&&!TextUtils.isEmpty(province)&&areaInfo!=null){
            provinceId = areaInfo.queryProvinceCodeByName(province);
            cityId = areaInfo.queryCityCodeByName(provinceId, city);
            rentInfo.setProvinceId(provinceId);
            rentInfo.setCityId(cityId);
            // getFirstData only requests when the user is logged in and the list is still empty.
            getFirstData();
        }
    }
    DefaultFoot defaultFoot;

    private void requestNext() {
    }

    @Override
    public void onClickMark(AutoInfo resultBean) {
        // Stores the chosen car in the shared rentInfo, then passes it with the shown address text
        // to the detail screen.
        Intent intent = new Intent(getActivity(), CarOrderDetailActivity.class);
        rentInfo.setCar(resultBean);
        intent.putExtra("rentInfo",rentInfo);
        intent.putExtra("address",tvAddress.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void onClickMark() {

    }

    /**
     * Loads the first page only when the saved login flag is true and the adapter holds no cars
     * yet.
     */
    public void getFirstData() {
        if(MySharedpreferences.getBoolean("isLogin")){
            List<AutoInfo> listBookSelecteds = meetingSelectedListAdapter.getListBookSelecteds();
            if(listBookSelecteds.size()==0){
                requestData();
            }
        }
    }
    /**
     * Gathers the query from rentInfo, both times formatted by TimeUtil, and priceOrder, and
     * passes them as strings to the eleven-argument overload.
     */
    public void requestData() {
        requestData(rentInfo.getProvinceId(),rentInfo.getCityId(),""+
                TimeUtil.getCurrentTimeStr(seconds[0]),""+ TimeUtil.getCurrentTimeStr(seconds[1]),rentInfo.getBrandId()
                ,rentInfo.getModelId(),rentInfo.getColorIdString(),rentInfo.getMinPrice(),rentInfo.getMaxPrice(),rentInfo.getUsageString(),priceOrder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1&& resultCode == 1) {
            // Replaces rentInfo with the filter screen's copy; seconds is kept as it was and still
            // supplies the time range.
            rentInfo = (RentInfo) data.getSerializableExtra("rentInfo");
            requestData();
        }
    }
}
