/*
 * Shows one rental car with an order form and places the order. It only runs for a logged-in user.
 * The RentInfo extra supplies the car, the start and end times, the city and the filters; its
 * times fill the start and end labels and the fallback millisecond values. Server calls load the
 * car detail (banner images, seat count, colors) and the usage categories, which become a grid of
 * checkboxes. A shared three-level picker re-picks either time and recalculates days and price
 * into rentInfo, and a POI search fills the pickup address. goPay validates the form and submits
 * the order, then opens MeetingPayActivity with the returned order.
 */
package com.brasatro.client.activity.autoService.rent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.activities.pay.MeetingPayActivity;
import com.brasatro.client.activity.autoService.rent.location.PoiSearchActivity;
import com.brasatro.client.model.AutoDetailInfo;
import com.brasatro.client.model.Locations;
import com.brasatro.client.model.RentInfo;
import com.brasatro.client.model.SortInfo;
import com.brasatro.client.model.TimeCustom;
import com.brasatro.client.network.request.AutoServiceRequest;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.AutoServiceDetailResponse;
import com.brasatro.client.network.response.MeetingSignResponse;
import com.brasatro.client.network.response.OrderReceiptDetailResponse;
import com.brasatro.client.network.response.UsageListResponse;
import com.brasatro.client.utils.DiestPopupTwoWindow;
import com.brasatro.client.utils.DiestPopupWindow;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.ImageLoaderUtil;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.OptionUtils;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.TextViewUtils;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class CarOrderDetailActivity extends BaseActivity {
    public static final int REQUEST_POISEARCH = 0;
    public static final int REQUEST_BACK_POISEARCH = 1;

    /**
     * Color options from the car detail response; these are the rows of the color picker.
     */
    private ArrayList<SortInfo> cardItem = new ArrayList<>();
    /**
     * Usage options of the color last chosen in the color picker; it is cleared and refilled on
     * each choice.
     */
    private ArrayList<SortInfo> cardItem1 = new ArrayList<>();

    /**
     * Car detail from the server; it stays null until the detail response arrives.
     */
    AutoDetailInfo data;
    TextView tvGoAddress, tvTitle, tvOwnerIntroduce, tvStartTime, tvStartTime2, tvStartTime3, tvEndTime, tvPrice, tvEndTime2, tvEndTime3, tvPayPrice;
    TextView tvOwnerAddress;
    TextView tvSifferTime;
    LinearLayout ll_go_time;
    LinearLayout ll_back_time;
    RelativeLayout backLayout;
    RentInfo rentInfo;
    String address;
    TextView tvNotic;
    RelativeLayout rl1;
    private OptionsPickerView pvOptions;
    private OptionsPickerView pvCustomOptions;
    private OptionsPickerView pvCustomOptions1;
    /**
     * Index of the banner page currently shown.
     */
    int postion;

    /**
     * Tells the shared time picker which end it edits: 1 is the start time, 2 is the end time, and
     * 0 means no picker has opened yet.
     */
    int typeStype = 0;
    /**
     * Rental length in days, as a fraction, from the last pair of times that setTime computed. It
     * stays 0 until setTime has both times, so goPay's negative check passes and no broadcast is
     * sent before then.
     */
    float diff;
    /**
     * While true, the next tap on meun_point shows the two contact views; while false, the next
     * tap hides them.
     */
    boolean isMenuOpen = true;
    BGABanner mBGABanner;
    DiestPopupWindow menuWindow;
    DiestPopupTwoWindow menuWindowtwo;
    /**
     * Picker level one is the selectable days. Level two holds the hour lists per day, and level
     * three the minute lists per day and hour; indexes must line up across all three levels.
     */
    private ArrayList<TimeCustom> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Picked start and end in epoch milliseconds; 0 in a slot means that end was never picked in
     * the picker.
     */
    long[] seconds = new long[2];
    /**
     * Start and end of the incoming rental in epoch milliseconds; setTime falls back to these for
     * an end the user has not picked.
     */
    long ll_go;
    long ll_back;
    ImageView meun_point;
    TextView textView1;
    TextView textView2;
    TextView textcopy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The login check sends the user to LoginActivity and finishes, skipping all setup, so no
        // view or picker exists on that path.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_order_detail);

        if (!MySharedpreferences.getBoolean("isLogin")) {
            Intent intent=new Intent(CarOrderDetailActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
        }else {
            ExitToLoginActivityUtil.getInstance().pushActivity(CarOrderDetailActivity.this);
            OptionUtils.translucentBars(CarOrderDetailActivity.this);
            rentInfo = (RentInfo) getIntent().getSerializableExtra("rentInfo");
            address = getIntent().getStringExtra("address");
            // padding must be set before the usage checkboxes are built in set(), which runs from
            // the requestPurposeData callback started below.
            padding = DisplayUtil.dip2px(this, 1);
            initView();
            initCustomOptionPicker();
            initCustomOptionPicker1();
            requestPurposeData();
        }

    }



    private void initView() {
        textcopy= (TextView) findViewById(R.id.textcopy);
       // Spans characters 34 to 40 of the trimmed text, so that text must be at least 40
       // characters long or setSpan throws.
       Spannable textString= new SpannableString(textcopy.getText().toString().trim());
        //添加下划线
        UnderlineSpan underlineSpan= new UnderlineSpan();
        textString.setSpan(underlineSpan, 34, 40, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan= new ForegroundColorSpan(Color.BLACK);
        textString.setSpan(foregroundColorSpan, 34, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textcopy.getPaint().setAntiAlias(true);
        textcopy.setText(textString);
        llType3 = (LinearLayout) findViewById(R.id.ll_type3);
        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindowtwo = new DiestPopupTwoWindow(CarOrderDetailActivity.this);
                menuWindowtwo.showAtLocation((View) findViewById(R.id.ord_layout),
                        Gravity.BOTTOM, 0, 0);
            }
        });
        tvNotic = (TextView) findViewById(R.id.tv_notic);
        tvNotic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl1.setVisibility(View.GONE);
            }
        });
        mBGABanner = (BGABanner) findViewById(R.id.banner_home);

        mBGABanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the car name and the passed-in address; every other page shows the
                // car description. Banner pages only exist after the detail response sets images,
                // so data is non-null here.
                postion = position;
                if (postion == 0) {
                    tvTitle.setText(data.getName());
                    tvOwnerAddress.setText(address);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvOwnerAddress.setVisibility(View.VISIBLE);
                    tvOwnerIntroduce.setVisibility(View.GONE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                    tvOwnerAddress.setVisibility(View.GONE);
                    tvOwnerIntroduce.setVisibility(View.VISIBLE);
                    tvOwnerIntroduce.setText(data.getDesc());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBGABanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
                // Each banner model is an image URL string; an empty one falls back to the
                // placeholder drawable.
                String advertiseMent = (String) model;
                if (!TextUtils.isEmpty(advertiseMent)) {
                    ImageLoaderUtil.showBanner(CarOrderDetailActivity.this, advertiseMent, (ImageView) view);
                } else {
                    ((ImageView) view).setImageResource(R.drawable.placeholder);
                }
            }
        });
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        tvStartTime2 = (TextView) findViewById(R.id.tv_start_time2);
        tvSifferTime = (TextView) findViewById(R.id.tv_differ_time);
        tvStartTime3 = (TextView) findViewById(R.id.tv_start_time3);
        tvGoAddress = (TextView) findViewById(R.id.tv_go_address);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvOwnerAddress = (TextView) findViewById(R.id.tv_owner_address);
        tvOwnerIntroduce = (TextView) findViewById(R.id.tv_owner_introduce);
        tvPayPrice = (TextView) findViewById(R.id.tv_pay_price);

        tvEndTime2 = (TextView) findViewById(R.id.tv_end_time2);
        tvPrice = (TextView) findViewById(R.id.tv_price);

        tvEndTime3 = (TextView) findViewById(R.id.tv_end_time3);

        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the date label and the time label with three spaces; for example "03-05"
                // and "09:30" become "03-05   09:30".
                go_str_time = tvStartTime.getText().toString() + "   " + tvStartTime3.getText().toString();
                go_back_time = tvEndTime.getText().toString() + "   " + tvEndTime3.getText().toString();
                AllTime = tvSifferTime.getText().toString();
                // The changed times are sent only when the last setTime produced a positive
                // duration; without that the page just closes.
                if (diff > 0) {
                    long[] found_all_time = rentInfo.getTime();
                    rentInfo.setTime(found_all_time);
                    Intent intent = new Intent();
                    intent.setAction("BROADCAST_ACTION");
                    intent.putExtra("rebt", rentInfo);
                    intent.putExtra("start_time", go_str_time);
                    intent.putExtra("end_time", go_back_time);
                    intent.putExtra("all_time", AllTime);
                    sendBroadcast(intent);
                }
                finish();
            }
        });
        // rentInfo comes from the intent extra and must be non-null here; its two times are turned
        // back into display labels and millisecond values.
        long[] time = rentInfo.getTime();
        String beginTime = TimeUtil.getCurrentTimeStr(time[0]);
        String endTime = TimeUtil.getCurrentTimeStr(time[1]);
        String[] sBeginTime = beginTime.split(" ");
        String[] sEndTime = endTime.split(" ");
        // The formatted time must split into a date part and a time part on one space; otherwise
        // the labels keep their layout text and ll_go stays 0.
        if (sBeginTime.length == 2) {
            tvStartTime.setText(TimeUtil.getyyyyMMdd2MMdd(sBeginTime[0]));
            tvStartTime2.setText(TimeUtil.dateToWeek(sBeginTime[0]) + "");
            // Only a time part longer than five characters is cut to HH:mm, for example "09:30:00"
            // becomes "09:30"; a time part of exactly five characters leaves the label unchanged.
            if (sBeginTime[1].length() > 5) {
                tvStartTime3.setText(sBeginTime[1].substring(0, 5));
            }
            // Midnight of the date plus hours and minutes taken from fixed positions of HH:mm. For
            // example, "09:30" adds 9*3600000 + 30*60000 = 34,200,000 ms; the int product peaks at
            // 23*3600000, which fits.
            ll_go=getSecondsFromDate(sBeginTime[0])+Integer.parseInt(sBeginTime[1].substring(0, 2))*60*60*1000+Integer.parseInt(sBeginTime[1].substring(3, 5))*1000*60;
        }
        if (sEndTime.length == 2) {
            tvEndTime.setText(TimeUtil.getyyyyMMdd2MMdd(sEndTime[0]));
            tvEndTime2.setText(TimeUtil.dateToWeek(sEndTime[0]) + "");
            if (sEndTime[1].length() > 5) {
                tvEndTime3.setText(sEndTime[1].substring(0, 5));
            }
            ll_back=getSecondsFromDate(sEndTime[0])+Integer.parseInt(sEndTime[1].substring(0, 2))*60*60*1000+Integer.parseInt(sEndTime[1].substring(3, 5))*1000*60;
        }
        // The option lists must be filled before initOptionPicker hands them to the picker.
        getOptionData();
        initOptionPicker();
        ll_go_time = (LinearLayout) findViewById(R.id.ll_go_time);
        ll_go_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows open the same picker; typeStype decides whether setTime writes the
                // start or the end.
                typeStype = 1;
                pvOptions.show();
            }
        });
        ll_back_time = (LinearLayout) findViewById(R.id.ll_back_time);
        ll_back_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeStype = 2;
                pvOptions.show();
            }
        });
        // Shows the whole rental days as hours, for example 3 days gives "72h".
        tvSifferTime.setText(rentInfo.getDay() * 24 + "h");
        tvSifferTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow = new DiestPopupWindow(CarOrderDetailActivity.this);
                menuWindow.showAtLocation((View) findViewById(R.id.ord_layout),
                        Gravity.BOTTOM, 0, 0);
            }
        });
        // The total is the daily price times the day count, for example 200 per day for 3 days
        // gives 600; tvPrice below shows the daily price with a per-day suffix.
        SpannableString spannableString = TextViewUtils.get$(this, rentInfo.getCar().getPrice() * rentInfo.getDay() + "");
        tvPayPrice.setText(spannableString);
        tvPrice.setText(TextViewUtils.get$(this, rentInfo.getCar().getPrice() + "") + "/天");
        // Loads the car detail, which fills the banner, the seat count and the color list.
        requestData(rentInfo.getCar().getUid());
        //招电话号码
        meun_point= (ImageView) findViewById(R.id.meun_point);
        textView1 = (TextView) findViewById(R.id.kefu_btn);
        textView2 = (TextView) findViewById(R.id.ipone_number);
       //点击显示和隐藏
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isMenuOpen) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen = false;
                }else{
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen = true;

                }
            }
        });
       //点击调用打电话
        MenuUtils.Info(CarOrderDetailActivity.this,textView1,textView2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same broadcast as the back button, built after the default back handling has run.
        go_str_time = tvStartTime.getText().toString() + "   " + tvStartTime3.getText().toString();
        go_back_time = tvEndTime.getText().toString() + "   " + tvEndTime3.getText().toString();
        AllTime = tvSifferTime.getText().toString();
        if (diff > 0) {
            long[] found_all_time = rentInfo.getTime();
            rentInfo.setTime(found_all_time);
            Intent intent = new Intent();
            intent.setAction("BROADCAST_ACTION");
            intent.putExtra("rebt", rentInfo);
            intent.putExtra("start_time", go_str_time);
            intent.putExtra("end_time", go_back_time);
            intent.putExtra("all_time", AllTime);
            sendBroadcast(intent);
        }
    }

    /**
     * 确认租赁 下单
     *
     * @param view
     */
    public void goPay(View view) {
        // Checks run in order (address, then time order, then usage), and the first one that fails
        // shows its toast and stops the order.
        String tvGoAddress_par = tvGoAddress.getText().toString().trim();

        if (TextUtils.isEmpty(tvGoAddress_par)) {
            ToastUtils.showShort("请选择用车地址");
            return;
        }
        String check2 = "";
        // Collects the ticked usage checkboxes as usage ids.
        check2 = getCheck(llType3, ck3);
        // Only a negative duration is refused here; diff is still 0 when no time was re-picked.
        if (diff < 0) {
            ToastUtils.showShort("租赁开始时间需小于租赁结束时间");
            return;
        }
        if (TextUtils.isEmpty(check2)) {
            ToastUtils.showShort("请选择使用范围");
            return;
        }

        // Color id is sent empty, and the pickup coordinates and address are passed again as the
        // return ones; the times come from rentInfo, which setTime updates.
        requestData(rentInfo.getCar().getUid(), "", check2, TimeUtil.getCurrentTimeStr(rentInfo.getTime()[0]), TimeUtil.getCurrentTimeStr(rentInfo.getTime()[1]), rentInfo.getCityId(), rentInfo.getPickLng(), rentInfo.getPickLon(), rentInfo.getAddress(), rentInfo.getPickLng(), rentInfo.getPickLon(), rentInfo.getAddress());
    }

    /**
     * Usage categories from the server; they back the checkbox grid and map checkbox text to ids.
     */
    ArrayList<SortInfo> ck3 = new ArrayList<>();

    /**
     * Walks the two-level grid that set() builds, rows then cells. Filler cells are not CheckBoxes
     * and are skipped, and each ticked box's text is mapped to its uid. It returns an empty string
     * when llCheck is null or nothing is ticked.
     */
    public String getCheck(LinearLayout llCheck, ArrayList<SortInfo> cks) {
        String s = "";
        if (llCheck == null) {
            return s;
        }
        ArrayList<String> sqs = new ArrayList<>();
        for (int k = 0; k < llCheck.getChildCount(); k++) {
            LinearLayout childAt = (LinearLayout) llCheck.getChildAt(k);
            for (int j = 0; j < childAt.getChildCount(); j++) {
                View childAt2 = childAt.getChildAt(j);
                if (childAt2 instanceof CheckBox) {
                    CheckBox childAt1 = (CheckBox) childAt.getChildAt(j);
                    if (childAt1.isChecked()) {
                        // A ticked box whose text matches no entry still adds an empty string,
                        // because indexOf returns "" then.
                        sqs.add(indexOf(childAt1.getText().toString().trim(), cks));
                    }
                }
            }
        }
        if (sqs.size() == 0) {
            return s;
        }
        s = StringUtils.jsonJoins(sqs);
        return s;
    }

    /**
     * Linear search by exact name; returns the first match's uid as a string, or "" when no entry
     * matches.
     */
    public String indexOf(String name, ArrayList<SortInfo> cks) {
        String s = "";
        for (int i = 0; i < cks.size(); i++) {
            SortInfo sortInfo = cks.get(i);
            if (sortInfo.getName().equals(name)) {
                s = s + sortInfo.getUid();
                return s;
            }
        }
        return s;
    }


    /**
     * 把日期转为毫秒
     *
     * @param expireDate
     * @return
     */
    public static long getSecondsFromDate(String expireDate) {
        // Returns epoch milliseconds of midnight of a yyyy-MM-dd date in the device's default time
        // zone, or 0 for null, blank or unparseable input.
        long secs = 0;
        if (expireDate == null || expireDate.trim().equals("")) {
            return secs;
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        try {
            java.util.Date date = format.parse(expireDate);
            secs = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return secs;

    }

    /**
     * Detail request that sends the rental filters with the car uid. The wait dialog is hidden on
     * both outcomes; an error only hides it.
     */
    private void requestData(String uid) {
        showWaitDialog();
        AutoServiceRequest.requestAutoServiceDetail(uid, rentInfo.getCityId(), TimeUtil.getCurrentTimeStr(rentInfo.getTime()[0]) + "", TimeUtil.getCurrentTimeStr(rentInfo.getTime()[1]) + "", rentInfo.getBrandId(), rentInfo.getModelId(), rentInfo.getColorIdString(), rentInfo.getMinPrice(), rentInfo.getMaxPrice(), rentInfo.getUsageString(), new OkHttpClientManager.ResultCallback<AutoServiceDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(AutoServiceDetailResponse response) {
                data = response.getData();
                if (data != null) {
                    ArrayList<String> image = data.getImage();
                    if (image != null && image.size() > 0) {
                        mBGABanner.setData(image, null);
                    }
                    // The seat count is stored on rentInfo as text.
                    rentInfo.setSeat(data.getSeat() + "");
                    ArrayList<SortInfo> color = data.getColor();
                    // Adds the colors to the color picker's list; getColor must be non-null
                    // whenever data is.
                    cardItem.addAll(color);
                }
                hideWaitDialog();
            }
        });
    }

    /**
     * 初始化租车时间
     */
    private void getOptionData() {
        // The first day offers hours from the current hour onward, and every later day shares one
        // full hour list starting at 0; the minute lists are built from the days and the current
        // minute.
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
    }

    private void initOptionPicker() {//条件选择器初始化

        pvOptions = new OptionsPickerBuilder(CarOrderDetailActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indexes pick a minute string, an hour string and a day; setTime parses
                // the leading token of the hour and minute strings.
                String min = options3Items.get(options1).get(options2).get(options3);
                String s = options2Items.get(options1).get(options2);
                TimeCustom timeCustom = options1Items.get(options1);
                //返回的分别是三个级别的选中位置
                setTime(timeCustom, s, min, typeStype);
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
                        // returnData reports the current wheel positions to onOptionsSelect, so it
                        // has to run before dismiss.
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
                .setTextColorCenter(getResources().getColor(R.color.CN25))
                .isRestoreItem(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                    }
                })
                .build();

        // The three lists must have matching shapes, for example options2Items.get(d) and
        // options3Items.get(d) both hold one entry per hour of day d.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * The result is the day's base time plus the picked hours and minutes; for example hour token
     * "9" and minute "05" add 9*3600000 + 5*60000 ms, and the label reads "9:05" because the hour
     * is not zero-padded. The day name must contain a space, since its second token goes to the
     * weekday label.
     */
    public void setTime(TimeCustom timeCustom, String s, String s1, int typeStype) {
        String name = timeCustom.getName();
        String min = s1.split(" ")[0];
        int integer = Integer.valueOf(s.split(" ")[0]);


        String min111 = s1.split(" ")[0];
        long time = timeCustom.getTime() + integer * 1000 * 60 * 60+ Integer.valueOf(min111) * 1000 * 60;


        String[] split = name.split(" ");
        if (typeStype == 1) {
            tvStartTime.setText(split[0] + "");
            tvStartTime2.setText(split[1] + "");
            tvStartTime3.setText(integer + ":" + min);
            seconds[0] = time;
        } else if (typeStype == 2) {
            tvEndTime.setText(split[0]);
            tvEndTime2.setText(split[1] + "");
            tvEndTime3.setText(integer + ":" + min);
            seconds[1] = time;
        }
        // An end the user has not picked falls back to the rental's original time, so editing one
        // end still yields a duration.
        if (seconds[0] == 0) {
            seconds[0] = ll_go;
        }
        if (seconds[1] == 0) {
            seconds[1] = ll_back;
        }
        if (seconds[0] != 0 && seconds[1] != 0) {
            long tvStartTime1 = seconds[0];
            long tvEndTime1 = seconds[1];
            // Milliseconds difference divided by one day, as a float; a start of 10:00 and an end
            // two days later at 14:00 gives about 2.17.
            diff = (float) (tvEndTime1 - tvStartTime1) / (1000 * 60 * 60 * 24);

            if (diff > 0) {
                int tempDiff = (int) diff;
                // Anything shorter than a day is billed as one day.
                if (tempDiff == 0) {
                    tvSifferTime.setText("24h");
                    rentInfo.setDay(1);
                    SpannableString spannableString = TextViewUtils.get$(this, rentInfo.getCar().getPrice() * rentInfo.getDay() + "");
                    tvPayPrice.setText(spannableString);
                } else {
                    int day = tempDiff;
                    // Partial days round up; 2.17 becomes 3 days and "72h".
                    if (diff > tempDiff) {
                        day = day + 1;
                    }
                    tvSifferTime.setText(24 * day + "h");
                    rentInfo.setDay(day);
                    SpannableString spannableString = TextViewUtils.get$(this, rentInfo.getCar().getPrice() * rentInfo.getDay() + "");
                    tvPayPrice.setText(spannableString);
                }
                // The new times reach rentInfo only for a positive duration; otherwise the hours
                // label is cleared and a toast shows, and rentInfo keeps its old times and day
                // count.
                rentInfo.setTime(seconds);
                String beginTime = TimeUtil.getCurrentTimeStr(seconds[0]);
                String endTime = TimeUtil.getCurrentTimeStr(seconds[1]);
                Log.e("info", "pp:" + beginTime + "---2---" + endTime);
            } else {
                tvSifferTime.setText("");
                ToastUtils.showLong("租赁开始时间需小于租赁结束时间");
            }
        }
    }

    /**
     * Strings sent in the broadcast when leaving; they are rebuilt from the labels each time.
     */
    String go_str_time;
    String go_back_time;
    String AllTime;

    /**
     * 选择使用地址
     *
     * @param view
     */
    public void getGoAddress(View view) {
        // The result comes back to onActivityResult under REQUEST_POISEARCH.
        Intent intent = new Intent(this, PoiSearchActivity.class);
        intent.putExtra("title", "用车地址");
        intent.putExtra("type", 3);
        startActivityForResult(intent, REQUEST_POISEARCH);
    }

    /**
     * 选择取车地址
     *
     * @param view
     */
    public void getBackAddress(View view) {
        // onActivityResult has no case for REQUEST_BACK_POISEARCH, so this pick changes nothing on
        // the screen.
        Intent intent = new Intent(this, PoiSearchActivity.class);
        intent.putExtra("title", "取车地址");
        intent.putExtra("type", 2);
        startActivityForResult(intent, REQUEST_BACK_POISEARCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search returns no intent and is ignored; resultCode is not checked.
        if (data == null) {
            return;
        }
        Locations locations;
        switch (requestCode) {
            case REQUEST_POISEARCH:     //车辆使用地点
                locations = (Locations) data.getSerializableExtra("searchResult");
                // The shown address is the result's address and title joined without a space.
                // Latitude is stored as pickLng and longitude as pickLon, and goPay sends them in
                // that order.
                tvGoAddress.setText(locations.address + locations.title);
                rentInfo.setPickLng(locations.latitude + "");
                rentInfo.setPickLon(locations.longitude + "");
                rentInfo.setAddress(locations.address + locations.title);
                break;
        }
    }

    /**
     * Shows the success toast for any response that reaches onResponse, without checking its
     * content.
     */
    public void requestReceipt(String uid) {
        showWaitDialog();
        PersonRequest.requestReceipt(uid, new OkHttpClientManager.ResultCallback<OrderReceiptDetailResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(OrderReceiptDetailResponse response) {
                hideWaitDialog();
                ToastUtils.showShort("接单成功");
            }
        });
    }

    private void requestPurposeData() {
        // No wait dialog is shown here, but both outcomes call hideWaitDialog.
        PersonRequest.requestPurposeData(new OkHttpClientManager.ResultCallback<UsageListResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(UsageListResponse response) {
                hideWaitDialog();
                ArrayList<SortInfo> data = response.getData();
                if (data != null) {
                    ck3.addAll(data);
                }

                // Clears any previous grid before set() adds new rows.
                llType3.removeAllViews();
                set(llType3, ck3);

            }
        });
    }

    int padding;
    LinearLayout llType3;

    /**
     * Lays the options out four per row, each CheckBox at weight 1 of 4 and tagged with its
     * SortInfo. For example, 6 options give a row of 4 and a row of 2, and 4 - 6 % 4 = 2 empty
     * weight-1 fillers keep the last row's boxes the same width.
     */
    public void set(LinearLayout llCheck, ArrayList<SortInfo> cks) {
        LinearLayout linearLayout = null;
        for (int k = 0; k < cks.size(); k++) {
            if (k % 4 == 0) {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(4);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                llCheck.addView(linearLayout);
            }

            CheckBox checkBox = new CheckBox(this);
            checkBox.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.setMargins(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 13), DisplayUtil.dip2px(this, 10), 0);
            checkBox.setPadding(padding, padding, padding, padding);
            checkBox.setLayoutParams(layoutParams);
            checkBox.setButtonDrawable(null);
            checkBox.setBackgroundResource(R.drawable.selector_rent_detail_open_check_box);
            checkBox.setTextColor(getResources().getColorStateList(R.color.selector_rent_detail));
            checkBox.setText(cks.get(k).getName());
            cks.get(k).getUid();
            checkBox.setTag(cks.get(k));
            linearLayout.addView(checkBox);
        }
        // For a count that is a multiple of 4, including 0, i is 4 and the loop breaks at once.
        // That means the null row variable is never used when the list is empty.
        int i = 4 - cks.size() % 4;
        for (int j = 0; j < i; j++) {
            if (i == 4) {
                break;
            }
            LinearLayout view = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            view.setLayoutParams(layoutParams);
            linearLayout.addView(view);
        }
    }

    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局

        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Choosing a color replaces the usage list with that color's usages and stores the
                // color name and id on rentInfo.
                SortInfo sortInfo = cardItem.get(options1);
                cardItem1.clear();
                cardItem1.addAll(sortInfo.getUsage());
                String s = sortInfo.getName();
                rentInfo.setColor(sortInfo.getName());
                // getId is turned into text by concatenation, so rentInfo always gets a string id.
                rentInfo.setColorId(sortInfo.getId()+"");
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                        tvType.setText("选择颜色");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });


                    }
                })
                .isDialog(false)
                .build();



        // 添加数据源
        pvCustomOptions.setPicker(cardItem);
    }

    private void initCustomOptionPicker1() {//条件选择器初始化，自定义布局
        pvCustomOptions1 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                SortInfo sortInfo = cardItem1.get(options1);
                String s = sortInfo.getName();
                // Usage is stored as one-element arrays of id and name, the same shape as a
                // multi-choice value.
                rentInfo.setUsageId(new String[]{sortInfo.getId()+""});
                rentInfo.setUsage(new String[]{sortInfo.getName()});
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                        tvType.setText("选择使用范围");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions1.returnData();
                                pvCustomOptions1.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions1.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .build();
        // Uses cardItem1, which only has entries after a color has been chosen.
        pvCustomOptions1.setPicker(cardItem1);//添加数据源
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * 下单
     *  @param carId       车辆id
     * @param colorId     颜色id
     * @param usageId     使用范围id
     * @param beginTime   开始时间
     * @param endTime     结束时间
     * @param cityId      城市id
     * @param pickLng     接车坐标
     * @param pickLon     接车坐标
     * @param address     接车地址
     * @param returnLng   还车坐标
     * @param returnLat   还车坐标
     * @param returnAddress 还车地址
     */
    private void requestData(String carId, String colorId, String usageId, String beginTime, String endTime, String cityId, String pickLng, String pickLon, String address, String returnLng, String returnLat, String returnAddress) {
        // Order submission: a response with non-null data closes this screen and opens the payment
        // screen with the order. Null data or an error only hides the dialog and leaves the form
        // on screen.
        showWaitDialog();
        AutoServiceRequest.requestAutoServiceOrder(carId, colorId, usageId, beginTime, endTime, cityId, pickLng, pickLon, address, returnLng, returnLat, returnAddress, new OkHttpClientManager.ResultCallback<MeetingSignResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(MeetingSignResponse response) {
                hideWaitDialog();
                MeetingSignResponse data = response.getData();
                if (data != null) {
                    finish();
                    Intent intent = new Intent(CarOrderDetailActivity.this, MeetingPayActivity.class);
                    intent.putExtra("order", data);
                    startActivity(intent);
                }
            }
        });
    }

}
