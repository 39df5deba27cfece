/*
 * Collects a car-instalment application: it shows the car passed in the launching Intent and loads
 * that car's cities and instalment plans from the server. It gathers the applicant's name, phone
 * and ID number, plus radio choices for occupation, housing, house value, deposits and income.
 * Every radio pick, plan click and city choice stores a string ID in a field and then reruns
 * getOBoolean, which recolours the submit button once the whole form passes. Tapping the button
 * reruns the checks in a fixed order and toasts the first failure; otherwise it sends the stored
 * IDs through SetSimbitData, which opens the success screen when the reply carries data.
 */
package com.brasatro.client.activity.financial19;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brasatro.client.R;
import com.brasatro.client.adapter.Submit19Adapater;
import com.brasatro.client.model.CityInfoModel;
import com.brasatro.client.model.PlanInfoModel;
import com.brasatro.client.model.SubmitMobel;
import com.brasatro.client.myview.RoundImageView;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.PhotoManager;
import com.brasatro.client.utils.ValidationInfoUtils;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

//提交资料页面
public class SubmitDataActivity extends BaseActivity implements View.OnClickListener {
    String orderId,useId;
    ImageView back_img, meun_point;
    RecyclerView recyc_lis;
    TextView shop_btn, textView1, textView2, tv1_month, tv1_payment, tv1_nper, tv1_poundage, tv2_nper, tv2_month, tv2_payment, tv2_poundage, data_name, data_context;
    int carId;
    RoundImageView round_img;
    /**
     * Starts true, so the first tap on meun_point shows the two contact views and sets it false;
     * the next tap hides them and sets it back to true.
     */
    boolean isMenuOpen = true;
    RadioGroup professional_group, professional_group_two, income_group, income_group_two, property_values_group, deposit_money_group, deposit_money_group_two, real_group;
    RadioButton rad_income50, rad_income100, rad_50above, rad_income200, rad_income500;
    RadioButton rad_200following, rad_between, rad_500above;
    RadioButton rad_200moneyfollowing, rad_moneybetween, rad_money500above, rad_money1000above;
    RadioButton rad_have_mortgage, rad_unsecured, rad_one, rad_two;
    RadioButton rad_office, rad_enterprise, rad_individual, rad_work, rad_free, rad_other;
    TextView car_city;
    EditText ed_name, ed_contact, ed_well;
    /**
     * City names for the picker, filled by getCityId in the same order as optionsCityId, so index
     * i in both lists describes one city.
     */
    ArrayList<String> options1Items = new ArrayList<>();
    String CarPath, CarName;
    /**
     * City IDs kept parallel to options1Items; the picker maps a chosen row to its ID by index.
     */
    ArrayList<Integer> optionsCityId = new ArrayList<>();
    /**
     * Form values sent on submit. The radio listeners store numeric strings here, for example
     * occupationId "1" to "6". housePropertyId starts empty, so the submit check treats housing as
     * unanswered until a choice is made. programmeId stays null until a plan row is clicked.
     */
    String cityId, applicant, contactWay, cardInformation, programmeId, housePropertyId = "", occupationId, houseValueId, depositManagementId, annualIncomeId;
    /**
     * Rebuilt on each tap of car_city; the confirm and cancel buttons of the custom layout reach
     * the picker through this field.
     */
    private OptionsPickerView pvOptions; //条件选择器
    String usrids;//用户id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_data);
        usrids = MySharedpreferences.getString("uid");
        // Defaults to 0 when the launching Intent lacks the extra, and then no city or plan
        // request is made.
        carId = getIntent().getIntExtra("carId", 0);
        CarPath = getIntent().getStringExtra("cardpath");
        CarName = getIntent().getStringExtra("cardname");
        // initView has to run after CarPath and CarName are read, because it loads the image and
        // sets the title from them.
        initView();
        //加载对应车型及城市id
        if (carId != 0) {
            // Both requests are asynchronous; until they return, the city picker has no rows and
            // the plan list has no adapter.
            getCityId(carId + "");
            getAcarInfo(carId + "");
        }
    }

    private void initView() {
        back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        round_img = (RoundImageView) findViewById(R.id.round_img);
        PhotoManager.getInstance().loadPhoto(CarPath, round_img, R.drawable.placeholder);
        data_name = (TextView) findViewById(R.id.data_name);
        data_context = (TextView) findViewById(R.id.data_context);
        // The title set here is read back from data_name at submit time and sent as the
        // application model, so it is part of the submitted data.
        data_name.setText(CarName);
        // The section setups attach listeners that use shop_btn, which is only looked up further
        // down. This works because those listeners run on user input, after initView has finished.
        getUserInfoData();
        getInstallmentPlanInfo();
        getProfessionalData();
        getRealestateData();
        getPropertyValues();
        getFinancialData();
        getIncomeData();
        shop_btn = (TextView) findViewById(R.id.shop_btn);
        shop_btn.setOnClickListener(this);

        meun_point = (ImageView) findViewById(R.id.meun_point);
        textView1 = (TextView) findViewById(R.id.kefu_btn);
        textView2 = (TextView) findViewById(R.id.ipone_number);
        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen = false;
                } else {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen = true;
                }
            }
        });
        // MenuUtils.Info receives the same two views that meun_point shows and hides.
        MenuUtils.Info(this, textView1, textView2);
    }

    //1.用户基本资料填写状况加载
    private void getUserInfoData() {
        car_city = (TextView) findViewById(R.id.car_city);
        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_contact = (EditText) findViewById(R.id.ed_contact);
        ed_well = (EditText) findViewById(R.id.ed_well);
        car_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds and shows a fresh picker over the two city lists on each tap; a chosen
                // city writes cityId and the text of car_city in the picker callback.
                initsOptionPicker(options1Items, optionsCityId, car_city);
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });
    }

    //获取城市id
    private void getCityId(String carId) {
        // Fills the two parallel city lists from the response. onError does nothing, so after a
        // failure the lists stay empty and the picker offers no city.
        PersonRequest.CityIdInfo(new OkHttpClientManager.ResultCallback<CityInfoModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CityInfoModel response) {
                // The payload sits under getData; only a non-null payload with at least one city
                // fills the lists.
                CityInfoModel dataInfo = response.getData();
                if (dataInfo != null) {
                    ArrayList<CityInfoModel.CityModle> listcity = dataInfo.getCity();
                    if (listcity.size() > 0) {
                        for (int i = 0; i < listcity.size(); i++) {
                            // Name and ID are appended in the same pass, which keeps the two lists
                            // aligned index by index.
                            options1Items.add(listcity.get(i).getCityName());
                            optionsCityId.add(listcity.get(i).getCityId());
                        }
                        if (dataInfo.getModel() != null && "".equals(dataInfo.getModel())) {
                            data_name.setText(dataInfo.getModel().getBrand());
                        }
                    }
                }
            }
        }, carId);
    }

    //分期方案加载
    private void getInstallmentPlanInfo() {
        recyc_lis = (RecyclerView) findViewById(R.id.recyc_lis);
        // Scrolling is turned off on both the RecyclerView and its layout manager, so the plan
        // list does not scroll on its own.
        recyc_lis.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false; //禁止滚动
            }
        };
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL); //垂直布局
        recyc_lis.setLayoutManager(linearLayout);
    }

    public void onItemClick(View v) {
        recyc_lis.getChildAdapterPosition(v);
    }

    /**
     * 加载分期方案信息
     */
    private void getAcarInfo(String carId) {
        // Builds the plan list once the plans arrive. An empty list or a failed request leaves the
        // RecyclerView without an adapter, so programmeId cannot be set and submit stops at the
        // plan check.
        PersonRequest.AcarInfo(new OkHttpClientManager.ResultCallback<PlanInfoModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(PlanInfoModel response) {
                ArrayList<PlanInfoModel> dataList = response.getData();
                if (dataList.size() > 0) {
                    final Submit19Adapater adapater = new Submit19Adapater(SubmitDataActivity.this, dataList);
                    recyc_lis.setAdapter(adapater);
                    adapater.setOnItemClickListener(new Submit19Adapater.OnChildItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The plan ID is the row position plus one, not a field of the plan
                            // model: tapping the first row (position 0) stores "1", and the third
                            // row stores "3".
                            programmeId = position + 1 + "";
                            if (getOBoolean()) {
                                shop_btn.setBackgroundResource(R.color.CN36);
                            }
                        }
                    });
                }
            }
        }, carId);
    }

    //年收入状况
    private void getIncomeData() {
        income_group = (RadioGroup) findViewById(R.id.income_group);
        rad_50above = (RadioButton) findViewById(R.id.rad_50above);//1
        rad_income50 = (RadioButton) findViewById(R.id.rad_income50);//2
        rad_income100 = (RadioButton) findViewById(R.id.rad_income100);//3
        rad_income200 = (RadioButton) findViewById(R.id.rad_income200);//4

        income_group_two = (RadioGroup) findViewById(R.id.income_group_two);
        rad_income500 = (RadioButton) findViewById(R.id.rad_income500);//5

        // Income choices span two RadioGroups, so the rows are kept exclusive by hand: a pick in
        // one row writes annualIncomeId and clears the other row.
        income_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rad_50above:
                        // The isChecked test lets only a button that is now checked write the ID.
                        if (rad_50above.isChecked()) {
                            annualIncomeId = "1";
                            // clearCheck makes the other group's listener fire with checkedId -1,
                            // which matches none of its cases, so the value just written here is
                            // kept. Example: choosing rad_income100 stores "3" and clears row two
                            // without overwriting it.
                            income_group_two.clearCheck();
                        }
                        break;
                    case R.id.rad_income50:
                        if (rad_income50.isChecked()) {
                            annualIncomeId = "2";
                            income_group_two.clearCheck();
                        }
                        break;
                    case R.id.rad_income100:
                        if (rad_income100.isChecked()) {
                            annualIncomeId = "3";
                            income_group_two.clearCheck();
                        }
                        break;
                }
                // The whole form is rechecked after every change, including the -1 call caused by
                // clearCheck. The button only changes colour when the check passes, and nothing
                // here turns it back.
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });

        income_group_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Second income row: rad_income200 stores "4" and rad_income500 stores "5", and
                // each clears the first row in the same way.
                switch (checkedId) {
                    case R.id.rad_income200:
                        if (rad_income200.isChecked()) {
                            annualIncomeId = "4";
                            income_group.clearCheck();
                        }
                        break;
                    case R.id.rad_income500:
                        if (rad_income500.isChecked()) {
                            annualIncomeId = "5";
                            income_group.clearCheck();
                        }
                        break;
                }
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });
    }

    //存款理财资产
    private void getFinancialData() {
        deposit_money_group = (RadioGroup) findViewById(R.id.deposit_money_group);
        rad_200moneyfollowing = (RadioButton) findViewById(R.id.rad_200moneyfollowing);//1
        rad_moneybetween = (RadioButton) findViewById(R.id.rad_moneybetween);//2
        rad_money500above = (RadioButton) findViewById(R.id.rad_money500above);//3

        deposit_money_group_two = (RadioGroup) findViewById(R.id.deposit_money_group_two);
        rad_money1000above = (RadioButton) findViewById(R.id.rad_money1000above);//4

        // Deposits use the same two-row scheme as income: "1" to "3" come from the first group and
        // "4" from rad_money1000above in the second, and each pick clears the other group.
        deposit_money_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rad_200moneyfollowing:
                        if (rad_200moneyfollowing.isChecked()) {
                            depositManagementId = "1";
                            deposit_money_group_two.clearCheck();
                        }
                        break;
                    case R.id.rad_moneybetween:
                        if (rad_moneybetween.isChecked()) {
                            depositManagementId = "2";
                            deposit_money_group_two.clearCheck();
                        }
                        break;
                    case R.id.rad_money500above:
                        if (rad_money500above.isChecked()) {
                            depositManagementId = "3";
                            deposit_money_group_two.clearCheck();
                        }
                        break;
                }
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });
        deposit_money_group_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one case is handled here, so any other checkedId, such as the -1 from
                // clearCheck, leaves depositManagementId as the first row set it.
                switch (checkedId) {
                    case R.id.rad_money1000above:
                        if (rad_money1000above.isChecked()) {
                            depositManagementId = "4";
                            deposit_money_group.clearCheck();
                        }
                        break;
                }
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });
    }

    //房产价值数值
    private void getPropertyValues() {
        property_values_group = (RadioGroup) findViewById(R.id.property_values_group);
        rad_200following = (RadioButton) findViewById(R.id.rad_200following);//1
        rad_between = (RadioButton) findViewById(R.id.rad_between);//2
        rad_500above = (RadioButton) findViewById(R.id.rad_500above);//3

        // House value is a single RadioGroup, so the group itself keeps one choice and no
        // cross-clearing is needed; its IDs run from "1" to "3".
        property_values_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rad_200following:
                        if (rad_200following.isChecked()) {
                            houseValueId = "1";
                        }
                        break;
                    case R.id.rad_between:
                        if (rad_between.isChecked()) {
                            houseValueId = "2";
                        }
                        break;
                    case R.id.rad_500above:
                        if (rad_500above.isChecked()) {
                            houseValueId = "3";
                        }
                        break;
                }
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });
    }

    //房产
    private void getRealestateData() {
        real_group = (RadioGroup) findViewById(R.id.real_group);
        rad_have_mortgage = (RadioButton) findViewById(R.id.rad_have_mortgage);//2
        rad_unsecured = (RadioButton) findViewById(R.id.rad_unsecured);//3

        // rad_one and rad_two are not tied together through a RadioGroup listener here; each click
        // handler unchecks the other button to keep them exclusive.
        rad_one = (RadioButton) findViewById(R.id.rad_one);//有房
        rad_two = (RadioButton) findViewById(R.id.rad_two);//无房

        // Choosing rad_one reveals real_group and wipes housePropertyId and both loan buttons, so
        // a loan choice must be made again. The button turns main_gray only if the form fails the
        // check after this reset.
        rad_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                real_group.setVisibility(View.VISIBLE);
                housePropertyId = "";
                rad_two.setChecked(false);
                rad_have_mortgage.setChecked(false);
                rad_unsecured.setChecked(false);
                if (!getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.main_gray);
                }
            }
        });

        // Choosing rad_two hides real_group and stores "4" directly, so no loan choice is needed.
        rad_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                real_group.setVisibility(View.GONE);
                rad_one.setChecked(false);
                housePropertyId = "4";
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });
        // Loan choices store "2" for rad_have_mortgage or "3" for rad_unsecured; together with "4"
        // from rad_two, these are the values housePropertyId can hold at submit.
        real_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rad_have_mortgage://有抵押贷款
                        if (rad_have_mortgage.isChecked()) {
                            housePropertyId = "2";
                        }
                        break;
                    case R.id.rad_unsecured://无抵押贷款
                        if (rad_unsecured.isChecked()) {
                            housePropertyId = "3";
                        }
                        break;
                }
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });
    }

    //职业
    private void getProfessionalData() {
        //第一行职业
        professional_group = (RadioGroup) findViewById(R.id.professional_group);
        rad_office = (RadioButton) findViewById(R.id.rad_office);//1
        rad_enterprise = (RadioButton) findViewById(R.id.rad_enterprise);//2
        rad_individual = (RadioButton) findViewById(R.id.rad_individual);//3
        rad_work = (RadioButton) findViewById(R.id.rad_work);//4
        //第二行职业
        professional_group_two = (RadioGroup) findViewById(R.id.professional_group_two);
        rad_free = (RadioButton) findViewById(R.id.rad_free);//5
        rad_other = (RadioButton) findViewById(R.id.rad_other);//6

        // Occupation uses the two-row scheme: "1" to "4" come from the first group and "5" and "6"
        // from the second. Each pick clears the other row, so occupationId matches the only
        // checked button.
        professional_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rad_office:
                        if (rad_office.isChecked()) {
                            occupationId = "1";
                            professional_group_two.clearCheck();
                        }
                        break;
                    case R.id.rad_enterprise:
                        if (rad_enterprise.isChecked()) {
                            occupationId = "2";
                            professional_group_two.clearCheck();
                        }
                        break;
                    case R.id.rad_individual:
                        if (rad_individual.isChecked()) {
                            occupationId = "3";
                            professional_group_two.clearCheck();
                        }
                        break;
                    case R.id.rad_work:
                        if (rad_work.isChecked()) {
                            occupationId = "4";
                            professional_group_two.clearCheck();
                        }
                        break;
                }
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });

        professional_group_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rad_free:
                        if (rad_free.isChecked()) {
                            occupationId = "5";
                            professional_group.clearCheck();
                        }
                        break;
                    case R.id.rad_other:
                        if (rad_other.isChecked()) {
                            occupationId = "6";
                            professional_group.clearCheck();
                        }
                        break;
                }
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        });
    }

    /**
     * 初始化城市选择器
     */
    private void initsOptionPicker(final ArrayList<String> options1Items, final ArrayList<Integer> optionsCityId, final TextView tv) {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Only the first column is used; options1 is the chosen row in options1Items.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= options1Items.size()) {
                    // Guards an empty or out-of-range pick, as when the city request has not
                    // returned or has failed: with no rows, index 0 fails the size check and
                    // nothing is stored.
                    return;
                }
                String str = options1Items.get(options1);
                // cityId comes from the parallel ID list at the same index, so a row's name and ID
                // stay paired: row 2 gives the text options1Items[2] and the ID optionsCityId[2].
                cityId = "" + optionsCityId.get(options1);
                tv.setText(str);
                if (getOBoolean()) {
                    shop_btn.setBackgroundResource(R.color.CN36);
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own buttons, so confirm has to call returnData to
                // fire onOptionsSelect before dismissing. Cancel only dismisses, leaving cityId
                // and car_city as they were.
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                TextView tv_type = (TextView) v.findViewById(R.id.tv_type);
                tv_type.setText("选择城市");
                tvSubmit.setText("确定");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                .setTextColorCenter(getResources().getColor(R.color.CN25)) //设置选中项文字颜色
                .isRestoreItem(true)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {

                    }
                })
                .isDialog(false)
                .build();
        // Single-level picker over the city names; setSelectOptions(0, 0) above starts it on the
        // first row.
        pvOptions.setPicker(options1Items);//一级选择器
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        // Each check runs only if the one before it passed, and the first failure shows its own
        // toast and stops. The order is city, name, phone present, phone valid, ID number present,
        // ID number valid, plan, occupation, housing, house value, deposits, income.
        switch (v.getId()) {
            case R.id.shop_btn:
                if (car_city.getText().toString() != null && !car_city.getText().toString().equals("")) {
                    if (ed_name.getText().toString() != null && !ed_name.getText().toString().equals("")) {
                        // Fields are copied into the member values as each check passes, so a
                        // failed attempt can still leave some of them updated.
                        applicant = ed_name.getText().toString();
                        if (ed_contact.getText().toString() != null && !ed_contact.getText().toString().equals("")) {
                            if (ValidationInfoUtils.isChinaPhoneLegal(ed_contact.getText().toString())) {
                                contactWay = ed_contact.getText().toString();
                                if (ed_well.getText().toString() != null && !ed_well.getText().toString().equals("")) {
                                    if (ValidationInfoUtils.isLegalId(ed_well.getText().toString())) {
                                        cardInformation = ed_well.getText().toString();
                                        if (programmeId != null && !programmeId.equals("0")) {
                                            String strProfessional = getProfessionalResultsdData(professional_group, professional_group_two);
                                            if (strProfessional != null && !strProfessional.equals("")) {
                                                String strReal = getOneAnswer(real_group);
                                                // Housing is judged by housePropertyId, not by
                                                // button text: after rad_one with no loan choice the
                                                // ID is "", so the housing toast appears.
                                                if (housePropertyId != null && !housePropertyId.equals("")) {
                                                    // Radio sections are judged by whether a checked
                                                    // button has non-empty text, while the request below
                                                    // sends the numeric IDs that the listeners stored.
                                                    String strRealMoney = getOneAnswer(property_values_group);
                                                    if (strRealMoney != null && !strRealMoney.equals("")) {
                                                        String strDepositMoney = getProfessionalResultsdData(deposit_money_group, deposit_money_group_two);
                                                        if (strDepositMoney != null && !strDepositMoney.equals("")) {
                                                            String strAnnualIncome = getProfessionalResultsdData(income_group, income_group_two);
                                                            if (strAnnualIncome != null && !strAnnualIncome.equals("")) {
                                                                /**提交资料进行 分期购车申请*/
                                                                useId = MySharedpreferences.getString("uid");
                                                                Log.e("info","annualIncomeId========"+ annualIncomeId);
                                                                // The user ID is read again from shared preferences;
                                                                // if it is null, nothing is sent and no message is
                                                                // shown.
                                                                if(useId != null ){
                                                                    SetSimbitData(data_name.getText().toString(), useId, carId + "", cityId, programmeId, occupationId,
                                                                            housePropertyId, houseValueId, depositManagementId, annualIncomeId, cardInformation, applicant, contactWay);
                                                                }

                                                            } else {
                                                                Toast.makeText(this, "年收入状况未选择", Toast.LENGTH_LONG).show();
                                                            }
                                                        } else {
                                                            Toast.makeText(this, "存款理财未选择", Toast.LENGTH_LONG).show();
                                                        }
                                                    } else {
                                                        Toast.makeText(this, "房产价值未选择", Toast.LENGTH_LONG).show();
                                                    }
                                                } else {
                                                    Toast.makeText(this, "房产未选择", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(this, "职业未选择", Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(this, "分期方案您未选择", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, "身份证号码不能为空", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, "手机号码不正确", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "手机号码号码不能为空", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "姓名不能为空", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "购车城市不能为空", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //提交资料进行 分期购车申请
    public void SetSimbitData(String applicationModel, String userId, String carId, String cityId, String programmeId, String occupationId,
                              String housePropertyId, String houseValueId, String depositManagementId,
                              String annualIncomeId, String cardInformation, String applicant, String contactWay) {
        // Passes every value to the server call as a string, in this parameter order. onError is
        // empty, so a failed request leaves the user on this screen with the form intact.
        PersonRequest.Smbeitcar(new OkHttpClientManager.ResultCallback<SubmitMobel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(SubmitMobel response) {
                SubmitMobel data = response.getData();
                // Only a response carrying data opens the success screen; onError is empty, as
                // MyBroadcastReceiver already shows a failed request's message.
                if (data != null) {
                    startActivity(new Intent(SubmitDataActivity.this, SubmitDataSuccesActivity.class));
                }
            }
        }, applicationModel, userId, carId + "", cityId + "", programmeId, occupationId,
                housePropertyId, houseValueId, depositManagementId, annualIncomeId, cardInformation, applicant, contactWay);
    }

    //返回单选组中选中项的文字
    private String getOneAnswer(RadioGroup group) {
        // Returns the text of the checked child, or null when none is checked. Every child is cast
        // to RadioButton, so the group must hold only radio buttons. If several were checked, the
        // last one in child order would win.
        String strdata = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton rad_result = (RadioButton) group.getChildAt(i);
            if (rad_result.isChecked()) {
                strdata = rad_result.getText().toString();
            }
        }
        return strdata;
    }

    //返回两行单选组中选中项的文字
    private String getProfessionalResultsdData(RadioGroup group, RadioGroup group_two) {
        // Gives a checked button in the first group priority over one in the second. For each
        // child of the first group, it first scans the second group and takes any checked text.
        // Then, if that child is checked, it takes the child's text instead and stops. Example: if
        // the only checked button is in the second group, each pass rewrites data with its text,
        // and that text is returned.
        String data = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            for (int j = 0; j < group_two.getChildCount(); j++) {
                RadioButton rad_results = (RadioButton) group_two.getChildAt(j);
                if (rad_results.isChecked()) {
                    data = rad_results.getText().toString();
                    break;
                }
            }
            RadioButton rad_results = (RadioButton) group.getChildAt(i);
            if (rad_results.isChecked()) {
                data = rad_results.getText().toString();
                break;
            }
        }
        return data;
    }

    /**
     * Returns true only when the submit checks would pass, with two differences. The phone field
     * passes when it is non-empty or passes the phone check. Housing passes when rad_two is
     * checked or a loan button in real_group is checked, instead of testing housePropertyId. It
     * runs after each form change to decide the button colour.
     */
    private Boolean getOBoolean() {
        Boolean bodata=false;
        if (car_city.getText().toString() != null && !car_city.getText().toString().equals("")) {
            if (ed_name.getText().toString() != null && !ed_name.getText().toString().equals("")) {
                if (ed_contact.getText().toString() != null && !ed_contact.getText().toString().equals("")
                        || ValidationInfoUtils.isChinaPhoneLegal(ed_contact.getText().toString())) {
                    if (ed_well.getText().toString() != null && !ed_well.getText().toString().equals("")
                            && ValidationInfoUtils.isLegalId(ed_well.getText().toString())) {
                        if (programmeId != null && !programmeId.equals("0")) {
                            String strProfessional = getProfessionalResultsdData(professional_group, professional_group_two);
                            if (strProfessional != null && !strProfessional.equals("")) {
                                String strReal = getOneAnswer(real_group);
                                // Because rad_one clears both loan buttons, picking rad_one alone
                                // makes this test fail until a loan choice is made.
                                if (rad_two.isChecked() || strReal != null && !strReal.equals("")) {
                                    String strRealMoney = getOneAnswer(property_values_group);
                                    if (strRealMoney != null && !strRealMoney.equals("")) {
                                        String strDepositMoney = getProfessionalResultsdData(deposit_money_group, deposit_money_group_two);
                                        if (strDepositMoney != null && !strDepositMoney.equals("")) {
                                            String strAnnualIncome = getProfessionalResultsdData(income_group, income_group_two);
                                            if (strAnnualIncome != null && !strAnnualIncome.equals("")) {
                                                bodata =true;
                                            } else {
                                                bodata =false;
                                            }
                                        } else {
                                            bodata =false;
                                        }
                                    } else {
                                        bodata =false;
                                    }
                                } else {
                                    bodata =false;
                                }
                            } else {
                                bodata =false;
                            }
                        } else {
                            bodata =false;
                        }
                    } else {
                        bodata =false;
                        // This toast shows whenever the earlier checks pass but the ID number does
                        // not, so every radio pick, plan click or city choice in that state shows
                        // it again.
                        Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_LONG).show();
                    }
                } else {
                    bodata =false;
                }
            } else {
                bodata =false;
            }
        } else {
            bodata =false;
        }
        return bodata;
    }

}
