/*
 * Lists the user's vehicles and turns a tap on one into an insurance web page. onCreate wires the
 * back button, the list and a shop button, then requestData fetches vehicle entries through
 * PersonRequest and hands them to AutoChooseListAdapter. When a row is tapped, the adapter calls
 * onClickMark(AutoInfo), which puts the plate number and the logged-in user's phone into a map,
 * turns it into JSON with toJson, RC4-encrypts it and appends it as the bizContent parameter of a
 * fixed URL opened in RegulationsActivity. The shop button follows the same path with only an
 * empty plate number.
 */
package com.brasatro.client.activity.autoService.Insurance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.adapter.AutoChooseListAdapter;
import com.brasatro.client.model.AutoInfo;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.AutoServiceListResponse;
import com.brasatro.client.utils.RC4Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

/**
 * Registers itself as the adapter's OnItemClick listener, so row taps arrive in the onClickMark
 * methods below.
 */
public class AutoAllActivity extends BaseActivity implements AutoChooseListAdapter.OnItemClick {

    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    ImageView img_back;

    AutoChooseListAdapter meetingSelectedListAdapter;
    /**
     * The logged-in user is read once in onCreate; onClickMark reads its phone number from here.
     */
    User userInfo;
    TextView shop_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_choose_all);
        // intiView binds the back button and also calls requestData, so a request is issued here
        // as well as at the end of onCreate.
        intiView();
        userInfo = UserDataManeger.getInstance().getUserInfo();
        shop_btn = (TextView) findViewById(R.id.shop_btn);
        shop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> data = new HashMap<>();
                // Only an empty plate number is sent here; unlike onClickMark, no phone number is
                // added.
                data.put("vehicleLicencePlateNo", "");
                String json = toJson(data);
                String key = "YOUR_RC4_KEY";
                // The JSON is RC4-encrypted with key and the result is appended directly as the
                // last query parameter, bizContent; onClickMark uses the same URL template.
                String hh="https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?redirectType=h5&promotionCode=YOUR_PROMOTION_CODE&productCode=PRD180299655030&promoteCategory=single_product&token=&bizContent="+ RC4Util.encryRC4String(json, key);
                RegulationsActivity.startSelf(AutoAllActivity.this,"车险",hh);
            }
        });
        //数据初始化 start
        aliFooter = new AliFooter(this, false);

        defaultFoot = new DefaultFoot();
        RecyclerView rlOther = (RecyclerView) findViewById(R.id.dynamic);
        LinearLayoutManager linearLayoutListManager = new LinearLayoutManager(this);
        linearLayoutListManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlOther.setLayoutManager(linearLayoutListManager);
        // The adapter is told to report row taps back to this activity before it is attached to
        // the RecyclerView.
        meetingSelectedListAdapter = new AutoChooseListAdapter(this);
        meetingSelectedListAdapter.setOnClick(this);
        rlOther.setAdapter(meetingSelectedListAdapter);
        // requestData's callback hides this dialog on both success and error.
        showWaitDialog();
        requestData();
        //数据初始化 end

    }

    private void intiView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestData();

    }

    /**
     * Both callbacks hide the wait dialog; the adapter is updated only when the response carries a
     * non-null list, so a null list leaves the current rows in place.
     */
    private void requestData() {
        PersonRequest.requestAutoService(new OkHttpClientManager.ResultCallback<AutoServiceListResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(AutoServiceListResponse response) {
                hideWaitDialog();
                ArrayList<AutoInfo> data = response.getData();
                if (data != null) {

                    meetingSelectedListAdapter.setlistBookSelected(data);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Copies each map entry into a JSONObject and returns its string form; a rejected entry is
     * only logged and skipped. Example: {vehicleLicencePlateNo=""} becomes
     * {"vehicleLicencePlateNo":""}. Key order follows HashMap iteration order, not insertion
     * order.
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

    @Override
    public void onClickMark() {

    }

    @Override
    public void onClickMark(AutoInfo resultBean) {
        HashMap<String, String> data = new HashMap<>();
        data.put("vehicleLicencePlateNo", resultBean.getCarNumber());
        // If the phone is null, cellPhone is left out of the JSON, because JSONObject.put removes
        // a key whose value is null.
        data.put("cellPhone", userInfo.getPhone());
        String json = toJson(data);
        String key = "YOUR_RC4_KEY";
        String hh="https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?redirectType=h5&promotionCode=YOUR_PROMOTION_CODE&productCode=PRD180299655030&promoteCategory=single_product&token=&bizContent="+ RC4Util.encryRC4String(json, key);
        RegulationsActivity.startSelf(AutoAllActivity.this,"车险",hh);
    }
}
