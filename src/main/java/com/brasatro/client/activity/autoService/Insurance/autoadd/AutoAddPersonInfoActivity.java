/*
 * Collects vehicle owner details and opens an insurance web page with them. onCreate binds the
 * inputs and posts MSG_LOAD_DATA to mHandler. That message starts one background thread, which
 * runs initJsonData to build the three-level province, city and county lists from AreaInfo, then
 * posts MSG_LOAD_SUCCESS to set isLoaded. chooseCity opens the three-column picker only once
 * isLoaded is true; picking an entry writes the joined names into tvAddress. ok validates the
 * fields, builds the JSON map, RC4-encrypts it and opens it as the bizContent parameter of a fixed
 * URL in RegulationsActivity.
 */
package com.brasatro.client.activity.autoService.Insurance.autoadd;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.model.AreaInfo;
import com.brasatro.client.model.Cityinfo;
import com.brasatro.client.utils.RC4Util;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vr.md.com.mdlibrary.BaseActivity;

public class AutoAddPersonInfoActivity extends BaseActivity {

    EditText etCarId;
    EditText etName;
    EditText etAuthorNum;
    EditText etPhone;
    ImageView img_back;
    /**
     * Id of the county chosen in the picker's third column, written by its select listener.
     */
    String id;

    /**
     * The background parsing thread; keeping it lets MSG_LOAD_DATA tell whether one has already
     * been started.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Set on the main thread by MSG_LOAD_SUCCESS, which initJsonData sends only after all three
     * lists are filled, so chooseCity never builds the picker from partly filled lists.
     */
    private boolean isLoaded = false;

    OptionsPickerView pvOptions;
    /**
     * Indexes line up across the three lists: options2Items.get(p) holds the cities of province p,
     * and options3Items.get(p).get(c) holds the counties of city c in that province.
     */
    private List<Cityinfo> options1Items = new ArrayList<>();
    private List<List<Cityinfo>> options2Items = new ArrayList<>();
    private List<List<List<Cityinfo>>> options3Items = new ArrayList<>();
    TextView tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_choose_add);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etName = (EditText) findViewById(R.id.et_name);
        etAuthorNum = (EditText) findViewById(R.id.et_author_num);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCarId = (EditText) findViewById(R.id.et_car_id);

        // Parsing is started through the handler rather than directly; the work itself runs on a
        // separate thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void ok(View view) {
        String tvAddress_par = tvAddress.getText().toString().trim();
        String etCarId_par = etCarId.getText().toString().trim();
        String etName_par = etName.getText().toString().trim();
        String etAuthorNum_par = etAuthorNum.getText().toString().trim();
        String etPhone_par = etPhone.getText().toString().trim();

        // Only the first failing check is toasted. The ID number must pass
        // StringUtils.isCertificate, while the other fields only need to be non-empty.
        if (TextUtils.isEmpty(tvAddress_par)) {
            ToastUtils.showShort("请选择投保城市");
        } else if (TextUtils.isEmpty(etCarId_par)) {
            ToastUtils.showShort("请选择车牌号码");
        } else if (TextUtils.isEmpty(etName_par)) {
            ToastUtils.showShort("请选择车主姓名");
        } else if (!StringUtils.isCertificate(etAuthorNum_par)) {
            ToastUtils.showShort("身份证号格式不正确");
        } else if (TextUtils.isEmpty(etPhone_par)) {
            ToastUtils.showShort("请选择手机号码");
        } else {
            HashMap<String, String> data = new HashMap<>();
            data.put("vehicleLicencePlateNo", etCarId_par);
            data.put("insurePlace", "120100");
            data.put("ownerName", etName_par);
            data.put("certificateNo", etAuthorNum_par);
            data.put("cellPhone", etPhone_par);
            // toJson leaves out any field whose value is rejected or null; here every value is a
            // trimmed, validated string.
            String json = toJson(data);
            String key = "YOUR_RC4_KEY";
            // The encrypted JSON is appended directly as the final bizContent parameter of the
            // fixed URL.
            String hh = "https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?redirectType=h5&promotionCode=YOUR_PROMOTION_CODE&productCode=PRD180299655030&promoteCategory=single_product&=&bizContent=" + RC4Util.encryRC4String(json, key);
            RegulationsActivity.startSelf(AutoAddPersonInfoActivity.this, "车险", hh);

        }

    }

    /**
     * Copies each entry into a JSONObject and returns its text; a rejected entry is logged and
     * skipped.
     */
    public String toJson(HashMap<String, String> data) {
        Iterator<Map.Entry<String, String>> it = data.entrySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }


    /**
     * Its View parameter matches the layout onClick handler signature. Before parsing finishes, it
     * only shows a toast and does not open the picker.
     */
    public void chooseCity(View view) {
        if (isLoaded) {
            showPickerView();
        } else {
            Toast.makeText(AutoAddPersonInfoActivity.this, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created during construction, so it is bound to the main thread's Looper; isLoaded is
     * therefore only changed on the main thread. The annotation silences the lint warning about a
     * non-static Handler subclass.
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
                                // Any exception is only logged, MSG_LOAD_SUCCESS is then never
                                // sent, and isLoaded stays false, so chooseCity keeps showing the
                                // waiting toast.
                                try {
                                    //写子线程中的操作,解析省市区数据
                                    initJsonData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    /**
     * Runs on the background thread. It replaces options1Items, then for each province k appends
     * its cities and per-city county lists, so index k means the same province in all three lists.
     */
    private void initJsonData() {
        AreaInfo areaInfo = new AreaInfo(this, false);

        options1Items = areaInfo.getProvince();
        for (int k = 0; k < options1Items.size(); k++) {//遍历省份
            List<Cityinfo> CityList = areaInfo.getCityByCode(options1Items.get(k).getId());//该省的城市列表（第二级）
            List<List<Cityinfo>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int j = 0; j < CityList.size(); j++) {//遍历该省份的所有城市
                List<Cityinfo> counyByCode = areaInfo.getCounyByCode(CityList.get(j).getId());//第三极数据
                Province_AreaList.add(counyByCode);//添加该省下的所有城市的地区数据
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        // Sent only after every province has been processed, so the main thread sees complete
        // lists when it sets isLoaded.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Builds a new picker on every call from the already parsed lists.
     */
    private void showPickerView() {
        //弹出选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getPickerViewText()
                        + options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                // Example: options1=0, options2=1, options3=2 gives the first province's name
                // followed by its second city's and that city's third county's names, and the id
                // of that county.
                id = options3Items.get(options1).get(options2).get(options3).getId();
                tvAddress.setText(tx);

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView tv_type = (TextView) v.findViewById(R.id.tv_type);
                        tv_type.setText("选择地区");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel positions to
                                // onOptionsSelect; dismiss then closes the picker, and cancel only
                                // dismisses it without delivering them.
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
                .setDividerColor(getResources().getColor(R.color.CN26))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three linked lists drive the dependent columns: choosing a province limits the
        // cities shown, and choosing a city limits the counties shown.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }
}
