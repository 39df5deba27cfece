/*
 * Collects the remaining vehicle details and opens an insurance web page with them: a registration
 * date chosen from a date picker, plus frame and engine numbers. onCreate binds the views, takes a
 * HashMap of earlier answers from the intent extra "data" and builds the picker. chooseCity shows
 * the picker, whose listener stores the chosen time in time and displays it in tvAddress. ok
 * validates the inputs in order, adds the date, frame and engine numbers to that map, converts it
 * to JSON, RC4-encrypts it and opens it as the bizContent parameter of a fixed URL in
 * RegulationsActivity.
 */
package com.brasatro.client.activity.autoService.Insurance.autoadd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.model.Province;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.utils.RC4Util;
import com.brasatro.client.utils.TimeUtil;
import com.brasatro.client.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vr.md.com.mdlibrary.BaseActivity;

public class AutoAddCarInfoActivity extends BaseActivity {

    EditText etCarFrameId;
    EditText etCarEngineId;
    EditText etCarType;
    TextView tvAddress;
    /**
     * Earlier answers passed in the intent; ok adds its fields to this same map, so existing keys
     * are kept and any with the same name are overwritten.
     */
    HashMap<String, String> data;
    TimePickerView pvCustomTime;
    /**
     * Epoch milliseconds of the picked date. It is set only by the picker listener, which also
     * fills tvAddress, so ok's non-empty tvAddress check means time has been set.
     */
    long time;
    private MyTitle myTitle;
    private List<Province> mProvinceDatas;
    private String mAreaCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_choose_add_support);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        etCarFrameId = (EditText) findViewById(R.id.et_car_frame_id);
        etCarEngineId = (EditText) findViewById(R.id.et_car_engine_id);
        etCarType = (EditText) findViewById(R.id.et_car_type);
        // Unchecked cast of the Serializable extra back to the HashMap the sender put in.
        data = (HashMap<String, String>) getIntent().getSerializableExtra("data");

        myTitle.setBack(this);
        myTitle.setTitleName("信息补充");
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();

        initCustomTimePicker();
    }

    /**
     * Builds the picker once; setType keeps only the year, month and day columns, and setRangDate
     * limits choices to the span from startDate to endDate. The picker is shown only by
     * chooseCity.
     */
    private void initCustomTimePicker() {

        // selectedDate is the current time, so the picker opens on today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so the month arguments 1 and 2 here mean the second and
        // third months of the year.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 2, 28);

        //时间选择器
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                AutoAddCarInfoActivity.this.time = date.getTime();
                // The label uses TimeUtil.getYYMMDDTime, while ok sends the same instant formatted
                // by TimeUtil.getYYYYMMDDTime, so the shown text and the sent value use different
                // formats.
                tvAddress.setText(TimeUtil.getYYMMDDTime(time));
            }
        })
                .setDate(selectedDate)
                .setSubmitColor(getResources().getColor(R.color.main_red))
                .setCancelColor(getResources().getColor(R.color.CN25))
                .setTitleText("选择日期")
                .setRangDate(startDate, endDate)
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.CN26))
                .build();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Its View parameter matches the signature Android uses for layout onClick handlers. It reads
     * and trims all four inputs before checking any of them.
     */
    public void ok(View view) {
        String tvAddress_par = tvAddress.getText().toString().trim();
        String etCarFrameId_par = etCarFrameId.getText().toString().trim();
        String etCarEngineId_par = etCarEngineId.getText().toString().trim();
        String etCarType_par = etCarType.getText().toString().trim();

        // The checks run in a fixed order, and only the first failing field is toasted; nothing is
        // sent until every check passes.
        if (TextUtils.isEmpty(tvAddress_par)) {
            ToastUtils.showShort("请选择登记时间");
        } else if (TextUtils.isEmpty(etCarFrameId_par)) {
            ToastUtils.showShort("请填写车架号");
        } else if (TextUtils.isEmpty(etCarEngineId_par)) {
            ToastUtils.showShort("请填写发动机号");
        } else if (TextUtils.isEmpty(etCarType_par)) {
            ToastUtils.showShort("请填写品牌型号");
        } else {
            // These keys are added to the map received from the intent, so the JSON carries both
            // the earlier answers and these fields.
            data.put("vehicleRegisterDate", TimeUtil.getYYYYMMDDTime(time));
            data.put("vehicleVIN", etCarFrameId_par);
            data.put("vehicleEngineNo", etCarEngineId_par);
            String json = toJson(data);
            String key = "YOUR_RC4_KEY";
            // Same URL template as the other insurance screens: the RC4-encrypted JSON is appended
            // directly as bizContent.
            String hh = "https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?redirectType=h5&promotionCode=YOUR_PROMOTION_CODE&productCode=PRD180299655030&promoteCategory=single_product&token=&bizContent=" + RC4Util.encryRC4String(json, key);
            RegulationsActivity.startSelf(AutoAddCarInfoActivity.this, "车险", hh);

        }

    }

    /**
     * Copies each entry into a JSONObject; a rejected entry is logged and skipped, and a null
     * value leaves its key out.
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
     * Shows the date picker built in onCreate; picking a date fills tvAddress and time.
     */
    public void chooseCity(View view) {
        pvCustomTime.show();
    }


}
