/*
 * Lets the user switch a car between rentable and not rentable, pick its usage categories and the
 * cities where it may be rented, and save that choice. On creation it starts a background parse of
 * the province/city/district tables through a Handler. In parallel it fetches the car's rent
 * detail and the service-fee rate, and the detail callback then fetches the usage categories and
 * builds a grid of check boxes from them. City choices live in three lists: strCityUndata holds
 * the committed cities, strCityUnta a working copy edited inside the picker, and strCity a single
 * pick passed from the picker callback to the add button. Save joins the committed city ids and
 * the checked usage ids and posts them, while unchecking the switch posts a close request at once.
 */
package com.brasatro.client.activity.personinfo.myauto;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.adapter.CarVPAdater;
import com.brasatro.client.model.AreaInfo;
import com.brasatro.client.model.AutoRentInfo;
import com.brasatro.client.model.CityNameModel;
import com.brasatro.client.model.Cityinfo;
import com.brasatro.client.model.SortInfo;
import com.brasatro.client.myview.TagContainerLayout;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.AutoServiceRentResponse;
import com.brasatro.client.network.response.ServiceDataResponse;
import com.brasatro.client.network.response.UsageListResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.TextViewUtils;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;

/**
 * Acts as the check-change listener of the rent switch ckShow; the title-bar and picker buttons
 * use their own anonymous listeners instead.
 */
public class MyAutoAddThreeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private MyTitle myTitle;

    ViewPager rlOther;
    boolean isMember = false;

    TextView tvContent;
    TextView tvPrice;
    TextView tvCarInfo;
    TextView tvGet;
    TextView tvTitle;

    /**
     * Every usage category returned by the server; set() builds one check box per entry, and
     * indexOf maps a box label back to its uid through this list.
     */
    ArrayList<SortInfo> cks;
    AutoRentInfo autoRentInfo;
    TextView tvCity;


    List<Cityinfo> ArrStr = new ArrayList<>();
    private List<List<Cityinfo>> ArrStrS = new ArrayList<>();
    /**
     * Colon-joined city ids, rebuilt from strCityUndata each time Save is pressed.
     */
    StringBuilder cityIds =new StringBuilder();
    /**
     * Accumulates the comma-separated names of the saved cities while requestData decodes the
     * server's city ids.
     */
    StringBuilder DisCityName =new StringBuilder();
    String string;
    String[] split;
    TextView tvStress;
    /**
     * Sent on save when no committed cities exist; it is set from the server detail and
     * overwritten by each picker selection.
     */
    String cityId;

    String uid;
    /**
     * Usage categories already saved for this car; set() pre-checks the boxes whose uid appears
     * here.
     */
    ArrayList<SortInfo> usage;
    /**
     * Server flag that gates the switch: when false, onCheckedChanged forces the box back off.
     */
    boolean canHire;
    CheckBox ckShow;
    LinearLayout llPrice;
    LinearLayout llCheck;
    LinearLayout llMemberShow;
    LinearLayout llMemberNotic;
    Toast toast;
    TextView tvMemberNotic;
    TagContainerLayout tagContainerLayout;

    /**
     * Holds a single pick passed from onOptionsSelect to the add button, which reads index 0 and
     * then clears the list.
     */
    ArrayList<CityNameModel> strCity =new ArrayList<>();
    /**
     * Committed cities, filled from the server detail or by the picker's finish button, and sent
     * on save.
     */
    ArrayList<CityNameModel> strCityUndata =new ArrayList<>();
    /**
     * Working copy edited while the picker is open; the finish button copies it into strCityUndata
     * and the cancel button clears it.
     */
    ArrayList<CityNameModel> strCityUnta =new ArrayList<>();

    String tx;
    String txs;
    private Thread thread;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Set to true once initJsonData has filled the picker option lists; until then cityChoose
     * refuses to open the picker.
     */
    private boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_auto_add_three);
        // Registered so that the popAllActivity call after a successful save also finishes this
        // screen.
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        tvStress = (TextView) findViewById(R.id.tv_stress);
        llPrice = (LinearLayout) findViewById(R.id.ll_price);
        tvGet = (TextView) findViewById(R.id.tv_get);
        // Save checks three things in order: a city label must be shown, at least one usage must
        // be checked, and the switch must be on. With the switch off it sends nothing.
        myTitle.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = tvCity.getText().toString().trim();
                if (TextUtils.isEmpty(city)){
                    ToastUtils.showShort("请选择可租赁地区");
                }else {
                    String check = getCheck(llCheck, cks);
                    if (check != null && !check.equals("")) {
                        boolean open = ckShow.isChecked();
                        if (open) {
                            if (strCityUndata.size() > 0) {
                                // Reset because cityIds is a field and would otherwise keep ids
                                // from an earlier save. Ids are joined with colons, so cities 101
                                // and 205 give "101:205", the same separator requestData splits
                                // on.
                                cityIds.setLength(0);
                                for (int i = 0; i < strCityUndata.size(); i++) {
                                    if (cityIds != null && cityIds.length() > 0) {
                                        cityIds.append(":");
                                    }
                                    cityIds.append(strCityUndata.get(i).getCityId());
                                }
                                cityId = cityIds.toString();
                                requestOpenRent(uid, cityId, check);
                            } else {
                                requestOpenRent(uid, cityId, check);
                            }
                        }
                    } else {
                        Toast.makeText(MyAutoAddThreeActivity.this, "您未选择租赁范围", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Save stays hidden until the switch is turned on while canHire is true.
        myTitle.getRightTextView().setVisibility(View.GONE);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        //会员说明
        tvMemberNotic = (TextView) findViewById(R.id.tv_member_notic);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCity = (TextView) findViewById(R.id.tv_city);
        tvCarInfo = (TextView) findViewById(R.id.tv_car_info);

        ckShow = (CheckBox) findViewById(R.id.ck_show);
        llCheck = (LinearLayout) findViewById(R.id.ll_check);

        llMemberNotic = (LinearLayout) findViewById(R.id.ll_member_notic);
        llMemberShow = (LinearLayout) findViewById(R.id.ll_member_show);//租赁
        ckShow.setOnCheckedChangeListener(this);
        SpannableStringBuilder builderSRG = new SpannableStringBuilder("开启汽车租赁即表示同意《汽车租赁协议》");
        ForegroundColorSpan blueSpanSRG = new ForegroundColorSpan(getResources().getColor(R.color.CN45));
        // The span covers characters 11 to 19, which is the bracketed agreement title at the end
        // of the 19-character prompt.
        builderSRG.setSpan(blueSpanSRG, 11, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvStress.setText(builderSRG);
        myTitle.setBack(this);
        uid = getIntent().getStringExtra("uid");

        // A missing extra defaults to 0 and gives the add title; any other value shows the edit
        // title.
        int edit = getIntent().getIntExtra("edit", 0);
        if (edit == 0) {
            myTitle.setTitleName("我的汽车");
        } else {
            myTitle.setTitleName("编辑我的汽车");
        }
        // Starts the area-table parse off the main thread; the picker opens only after the parse
        // reports success.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        rlOther = (ViewPager) findViewById(R.id.rl_other);
        rlOther.setPageMargin(DisplayUtil.dip2px(this, 11));
        rlOther.setOffscreenPageLimit(3);
        cks = new ArrayList<>();
        isMember = true;
        // The detail and service-fee requests run concurrently. Only the detail request shows the
        // wait dialog, which is hidden once the usage list chained after it returns.
        requestData();
        requestServiceData();
    }

    /**
     * On success the wait dialog shown here stays up through requestPurposeData; on an error or
     * null data it is hidden directly.
     */
    private void requestData() {
        showWaitDialog();
        PersonRequest.requestCarRentDetail(uid, new OkHttpClientManager.ResultCallback<AutoServiceRentResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(AutoServiceRentResponse response) {

                autoRentInfo = response.getData();

                if (autoRentInfo != null) {
                    // Cleared before decoding so that the committed cities reflect only the server
                    // list.
                    strCityUndata.clear();
                    ArrayList<String> images = autoRentInfo.getImage();
                    CarVPAdater carVPAdater = new CarVPAdater(MyAutoAddThreeActivity.this, images);
                    rlOther.setAdapter(carVPAdater);
                    // Moves to page index 1 whenever at least one image exists.
                    if(images.size()>0){
                        rlOther.setCurrentItem(1);
                    }
                    tvCarInfo.setText(autoRentInfo.getColorName());
                    tvTitle.setText(autoRentInfo.getName());
                    tvContent.setText(autoRentInfo.getDescribe());
                    tvPrice.setText(TextViewUtils.get$(MyAutoAddThreeActivity.this, autoRentInfo.getPrice() + ""));
                    String citys = autoRentInfo.getCityIds();
                    if(citys!=null){
                        // For each colon-separated id, scans every city of every province and
                        // records each match. For example, "101:205" matching cities A and B
                        // leaves DisCityName as "A,B," and the label as "A,B" once the trailing
                        // comma is cut. The label is rewritten on every match.
                        split = citys.split(":");
                        AreaInfo intenter = new AreaInfo(MyAutoAddThreeActivity.this, false);
                        ArrStr = intenter.getProvince();
                        for (String cisStr: split) {
                            for (int j = 0;j < ArrStr.size(); j++) {
                                List<Cityinfo> CityList = intenter.getCityByCode(ArrStr.get(j).getId());
                                for(int k = 0;k<CityList.size();k++){
                                    if(CityList.get(k).getId().equals(cisStr)){
                                        Log.e("info", "省:"+CityList.get(k).getName()+"市:"+cisStr);
                                        string=CityList.get(k).getName();
                                        DisCityName.append(string);
                                        DisCityName.append(",");
                                        CityNameModel citModel =new CityNameModel();
                                        citModel.setCityName(CityList.get(k).getName());
                                        citModel.setCityId(cisStr);
                                        strCityUndata.add(citModel);
                                        tvCity.setText(DisCityName.toString().substring(0,DisCityName.toString().length()-1));
                                    }
                                }
                            }
                        }
                    }
                    // usage must be assigned before requestPurposeData runs, because set() reads
                    // it to pre-check the boxes.
                    usage = autoRentInfo.getUsage();
                    cityId = autoRentInfo.getCityId();
                    // canHire is set before setChecked so that the change listener judges the
                    // server's value. setChecked notifies only when the state actually changes, so
                    // a false hire on an unchecked box triggers nothing.
                    canHire = autoRentInfo.isCanHire();
                    boolean hire = autoRentInfo.isHire();
                    ckShow.setChecked(hire);
                    // Chained here rather than in onCreate so that usage is already known when the
                    // grid is built.
                    requestPurposeData();
                } else {
                    hideWaitDialog();
                }
            }
        });
    }

    /**
     * On an error the fee line keeps its layout text.
     */
    private void requestServiceData() {
        PersonRequest.requestServiceData(new OkHttpClientManager.ResultCallback<ServiceDataResponse>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceDataResponse response) {
                ServiceDataResponse data = response.getData();
                if (data != null) {
                    String percent = data.getPercent();
                    // A percent of "10" shows the fee text with 10% in it.
                    tvGet.setText("平台会收取" + percent + "%服务费");
                }
            }
        });
    }

    private void requestPurposeData() {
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
                    // Data is appended to cks, and set() adds rows to llCheck without removing
                    // earlier ones, so the grid matches cks only when this runs once.
                    cks.addAll(data);
                    set();
                }

            }
        });
    }


    /**
     * On success it clears the committed cities and finishes every activity registered with
     * ExitToLoginActivityUtil, including this one. On an error only the dialog is hidden.
     */
    private void requestOpenRent(String uid, String cityId, String usageIds) {
        showWaitDialog();
        PersonRequest.requestOpenRent(uid, cityId, usageIds, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
                strCityUndata.clear();
                ExitToLoginActivityUtil.getInstance().popAllActivity();
            }
        });
    }

    /**
     * Uses the uid-only overload of requestOpenRent; the response is not inspected, and only the
     * dialog is hidden.
     */
    private void requestCloseRent(String uid) {
        showWaitDialog();
        PersonRequest.requestOpenRent(uid, new OkHttpClientManager.ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(BaseResponse response) {
                hideWaitDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            default:
                break;
        }
    }

    /**
     * Lays out cks as rows of four equal-weight check boxes inside llCheck. A new horizontal row
     * with weight sum 4 starts at every index divisible by 4.
     */
    public void set() {
        LinearLayout ll = null;
        for (int i = 0; i < cks.size(); i++) {
            if (i % 4 == 0) {
                ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setWeightSum(4);
                ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                llCheck.addView(ll);
            }
            CheckBox checkBox = new CheckBox(this);
            checkBox.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            layoutParams.setMargins(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 13), DisplayUtil.dip2px(this, 10), 0);
            checkBox.setPadding(0, 0, 0, 0);
            checkBox.setLayoutParams(layoutParams);
            // Removes the tick mark so that the selector background alone shows the checked state.
            checkBox.setButtonDrawable(null);
            checkBox.setBackgroundResource(R.drawable.selector_rent_open_check_box);
            checkBox.setTextColor(getResources().getColor(R.color.CN42));
            SortInfo sortInfo = cks.get(i);
            checkBox.setText(sortInfo.getName());
            // Boxes are pre-checked only when saved usage came back with the detail.
            if (usage != null) {
                boolean b = isCheck(sortInfo.getUid());
                checkBox.setChecked(b);
            }

            ll.addView(checkBox);
        }
        // Pads the last row with empty weight-1 spacers so its boxes keep quarter widths. With 6
        // entries, 4 - 6%4 = 2 spacers fill the second row; with 8 entries k is 4 and the guard
        // adds none. With no entries k is also 4, so the null row is never touched.
        int k = 4 - cks.size() % 4;
        for (int i = 0; i < k; i++) {
            if (k != 4) {
                LinearLayout spacer = new LinearLayout(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
                spacer.setLayoutParams(lp);
                ll.addView(spacer);
            }
        }
    }

    /**
     * Scans usage linearly for the given uid and returns true on the first match, or false for an
     * empty list. usage must be non-null, which set() checks before calling.
     */
    public boolean isCheck(int uid) {
        boolean isCheck = false;
        for (int i = 0; i < usage.size(); i++) {
            SortInfo sortInfo = usage.get(i);
            int uid1 = sortInfo.getUid();
            if (uid == uid1) {
                isCheck = true;
                break;
            }
        }
        return isCheck;
    }

    /**
     * Reads the current box states back from the grid. Each child of llcheck is cast to a row
     * LinearLayout, and spacers are skipped by the CheckBox test. Each checked label is mapped to
     * its uid with indexOf, so the result follows grid order. A null container or no checked boxes
     * gives "", which the save handler treats as no usage chosen.
     */
    @NonNull
    public String getCheck(LinearLayout llcheck, ArrayList<SortInfo> cks) {
        String usageStr = "";
        if (llcheck == null) {
            return "";
        } else {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < llcheck.getChildCount(); i++) {
                LinearLayout ll = (LinearLayout) llcheck.getChildAt(i);
                for (int j = 0; j < ll.getChildCount(); j++) {
                    View childAt = ll.getChildAt(j);
                    if (childAt instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) ll.getChildAt(j);
                        boolean checked = checkBox.isChecked();
                        if (checked) {
                            String string = indexOf(checkBox.getText().toString().trim(), cks);
                            list.add(string);
                        }
                    }
                }
            }
            if (list.size() == 0) return "";

            // The uid strings are joined by StringUtils.jsonJoins, which decides the format sent
            // to the server.
            usageStr = StringUtils.jsonJoins(list);
        }
        return usageStr;
    }

    /**
     * Returns, as a string, the uid of the first entry whose name equals the label, so two entries
     * sharing a name both resolve to the first uid. An unmatched label yields "".
     */
    public String indexOf(String check, ArrayList<SortInfo> cks) {
        for (int i = 0; i < cks.size(); i++) {
            SortInfo sortInfo = cks.get(i);
            if (sortInfo.getName().equals(check)) {
                int uid = sortInfo.getUid();
                return uid + "";
            }
        }
        return "";
    }


    /**
     * Created on the main thread, so handleMessage runs there even when initJsonData posts from
     * its worker thread; this is how isLoaded gets set on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An exception here is only printed, so MSG_LOAD_SUCCESS is
                                    // never sent and isLoaded stays false.
                                    initJsonData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS://解析数据成功
                    isLoaded = true;
                    break;

            }
        }
    };

    /**
     * Tapping the city row before parsing finishes shows a toast instead of the picker.
     */
    public void cityChoose(View view) {
        if (isLoaded) {
            showPickerView();
        } else {
            Toast.makeText(this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
        }
    }


    OptionsPickerView pvOptions;

    /**
     * Builds a fresh two-level province/city picker on each call. When customLayout runs, it seeds
     * the working list strCityUnta from the committed strCityUndata and shows those cities as
     * tags. Adding, removing and confirming then act on the working list, and only the finish
     * button copies it back.
     */
    private void showPickerView() {// 弹出选择器
        pvOptions =new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getPickerViewText();
                // onOptionsSelect fires from returnData() and leaves the picked city in strCity
                // for whichever button called returnData. tx joins the province and city names, so
                // province P and city C give "PC".
                cityId = options2Items.get(options1).get(options2).getId();
                txs = options2Items.get(options1).get(options2).getPickerViewText();
                CityNameModel citModel =new CityNameModel();
                citModel.setCityName(txs);
                citModel.setCityId(cityId);
                strCity.add(citModel);
            }
        }).setLayoutRes(R.layout.pickerview_addsss_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                final TextView tvType = (TextView) v.findViewById(R.id.tv_type);
                tagContainerLayout = (TagContainerLayout) v.findViewById(R.id.tagContainerLayout);
                RelativeLayout addlayout = (RelativeLayout) v.findViewById(R.id.addlayout);
                final ScrollView scroView = (ScrollView) v.findViewById(R.id.scroView);

                // Runs once and then unregisters itself. When the measured tag area is exactly 350
                // px tall, the ScrollView is pinned at a height of 350 px.
                tagContainerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        tagContainerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //获取TagContainerLayout的布局宽高
                        Log.e("测试：", tagContainerLayout.getMeasuredHeight() + "," + tagContainerLayout.getMeasuredWidth());
                        if (tagContainerLayout.getMeasuredHeight()==350){
                            scroView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,350));
                        }
                    }
                });


                List<String> ListArr =new ArrayList<>();
                for(int i =0;i<strCityUndata.size();i++){
                    ListArr.add(strCityUndata.get(i).getCityName());
                }

                tagContainerLayout.setTags(ListArr);
                // The working copy is rebuilt from the committed cities, so a cancel leaves
                // strCityUndata untouched.
                strCityUnta.clear();
                for(int i = 0;i<strCityUndata.size();i++){
                    strCityUnta.add(strCityUndata.get(i));
                }
                tagContainerLayout.setOnTagListener(new TagContainerLayout.TagListener() {
                    @Override
                    public void onTagClick(int position) {
                        // Removing the same position from both the tag view and strCityUnta keeps
                        // the two lists aligned index for index.
                        tagContainerLayout.removeTag(position);
                        strCityUnta.remove(position);
                    }
                    @Override
                    public void removeTag(int position) {
                        // This path removes only the tag; strCityUnta keeps its entry.
                        tagContainerLayout.removeTag(position);
                    }
                });
                addlayout.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View v) {
                        // returnData must run first: it triggers onOptionsSelect, which puts the
                        // current wheel city into strCity before get(0) reads it. Clearing
                        // afterwards leaves room for exactly one entry on the next add.
                        pvOptions.returnData();
                        addView(strCity.get(0));
                        strCity.clear();
                    }
                });
                tvType.setText("选择地区");
                tvSubmit.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // Commits the edits: the working list replaces the committed list, and the
                        // label is rebuilt from comma-separated names, so A and B give "A,B". The
                        // working list is cleared afterwards. The wheel selection that returnData
                        // adds to strCity is cleared right away as well.
                        pvOptions.returnData();
                        pvOptions.dismiss();
                        strCity.clear();
                        tvCity.setText("");
                        strCityUndata.clear();
                        for(int i = 0;i<strCityUnta.size();i++){
                            strCityUndata.add(strCityUnta.get(i));
                        }
                        StringBuilder builder =new StringBuilder();
                        for (int i = 0; i < strCityUndata.size(); i++) {
                            if (builder != null && builder.length() > 0) {
                                builder.append(",");
                            }
                            builder.append(strCityUndata.get(i).getCityName());

                        }
                        tvCity.setText(builder.toString());
                        strCityUnta.clear();
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel discards the working edits and leaves the committed cities and
                        // the label unchanged.
                        pvOptions.dismiss();
                        strCity.clear();
                        strCityUnta.clear();
                    }
                });
            }
        })
                .setDividerColor(getResources().getColor(R.color.CN26))
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // Shows two wheels: the provinces and, for the chosen province, its cities.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    /**
     * Adds a city to the working list and the tag view unless a city with the same id is already
     * there, in which case a toast is shown. Both branches of the size test add in the same way;
     * with an empty list the loop simply has nothing to compare against.
     */
    public void addView(CityNameModel citModel){
        if(strCityUnta.size()!=0){
            for(int i =0;i<strCityUnta.size();i++){
                if(strCityUnta.get(i).getCityId().equals(citModel.getCityId())){
                    showToast("您已添加过改城市",Toast.LENGTH_LONG);
                    return;
                }
            }
            strCityUnta.add(citModel);
            tagContainerLayout.addTag(citModel.getCityName());
        }else {
            strCityUnta.add(citModel);
            tagContainerLayout.addTag(citModel.getCityName());
        }
    }

    /**
     * Filled on the parse thread. options2Items.get(p) is the city list of province p, and
     * options3Items.get(p).get(c) holds the districts of city c in that province.
     */
    private List<Cityinfo> options1Items = new ArrayList<>();
    private List<List<Cityinfo>> options2Items = new ArrayList<>();
    private List<List<List<Cityinfo>>> options3Items = new ArrayList<>();


    /**
     * Builds three parallel levels from AreaInfo: provinces, the cities of each province, and the
     * districts of each city. The index of a list in each level matches its parent's index in the
     * level above.
     */
    private void initJsonData() {//解析数据
        AreaInfo areaInfo = new AreaInfo(this, false);
        //  省
        options1Items = areaInfo.getProvince();
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            Cityinfo item = options1Items.get(i);//省
            List<Cityinfo> CityList = areaInfo.getCityByCode(item.getId());//该省的城市列表（第二级）
            List<List<Cityinfo>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < CityList.size(); c++) {
                //该城市的所有地区列表
                List<Cityinfo> counyByCode= areaInfo.getCounyByCode(CityList.get(c).getId());
                Province_AreaList.add(counyByCode);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        // Sent only after every loop completes, so the picker never opens on partly filled lists.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * With canHire true, checking the box shows the usage and price panels and Save, while
     * unchecking hides them and posts close at once without Save. With canHire false, a check is
     * undone immediately with a toast; the undo calls this method again with false, which does
     * nothing in that branch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (canHire) {
            if (isChecked) {
                llMemberShow.setVisibility(View.VISIBLE);
                llPrice.setVisibility(View.VISIBLE);
                myTitle.getRightTextView().setVisibility(View.VISIBLE);

            } else {
                myTitle.getRightTextView().setVisibility(View.GONE);

                llMemberShow.setVisibility(View.GONE);
                llPrice.setVisibility(View.GONE);
                requestCloseRent(uid);
            }
        } else {
            if (isChecked) {
                ckShow.setChecked(false);
                ToastUtils.showShort("当前只有贵宾会员才可以开启汽车租赁");
            }
        }
    }


    /**
     * Opens the lease agreement in RegulationsActivity with a fixed title.
     */
    public void rentAboutClick(View view) {
        RegulationsActivity.startSelf(this, "租赁协议", "http://apph5.h5site.example/apph5/lease-protocol.html");
    }

    /**
     * Reuses one Toast so that repeated messages replace the current one instead of queueing. The
     * duration passed in takes effect only when the Toast is first created.
     */
    protected void showToast(String message, int leng) {
        if (toast == null) {
            toast = Toast.makeText(this, message, leng);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

}
