/*
 * Builds an insurance home screen from a layout and wires two controls. The main button, and the
 * adapter callback `onClickMark`, check a stored login flag. If the flag is off, they open
 * `LoginActivity`. Otherwise they turn a one-entry parameter map into JSON with `toJson`, encrypt
 * it with `RC4Util`, append it to a promotion URL and open `RegulationsActivity` with that URL. A
 * second control flips the visibility of two contact text views using the shared `isMenuOpen`
 * flag.
 */
package com.brasatro.client.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.adapter.InsuranceListAdapter;
import com.brasatro.client.model.Insurance;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.RC4Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 保险
 */
public class HomeInsuranceFragment extends Fragment implements InsuranceListAdapter.OnItemClick {

    ViewGroup viewGroup;
    DefaultFoot defaultFoot;
    ArrayList<Insurance> bookSelecteds;
    TextView btn_insured;
    ImageView meun_point;
    /**
     * While this is true, the next tap makes both contact views visible and sets it false; while
     * false, the next tap hides them and sets it true.
     */
    boolean isMenuOpen = true;
    TextView textView1, textView2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against the container.
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_insurance_home, null);
        initView(viewGroup);
        return viewGroup;
    }


    /**
     * Runs on every `onCreateView`, so the view lookups and listeners are rebound whenever the
     * fragment's view is recreated.
     */
    private void initView(ViewGroup viewGroup) {
        btn_insured = (TextView) viewGroup.findViewById(R.id.btn_insured);
        btn_insured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or false "isLogin" preference routes to login, and no URL or payload
                // is built on that path.
                if (!MySharedpreferences.getBoolean("isLogin")) {
                    Intent it = new Intent(getActivity(), LoginActivity.class);
                    startActivity(it);
                } else {
                    HashMap<String, String> parameters = new HashMap<>();
                    // The plate number is always empty, so the encrypted payload here is
                    // {"vehicleLicencePlateNo":""}.
                    parameters.put("vehicleLicencePlateNo", "");
                    String params = toJson(parameters);
                    String key = "YOUR_RC4_KEY";
                    // bizContent carries the RC4-encrypted JSON parameters
                    String url = "https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?redirectType=h5&promotionCode=YOUR_PROMOTION_CODE&productCode=PRD180299655030&promoteCategory=single_product&token=&bizContent=" + RC4Util.encryRC4String(params, key);
                    RegulationsActivity.startSelf(getActivity(), "车险", url);
                }

            }
        });
        meun_point = (ImageView) viewGroup.findViewById(R.id.meun_point);
        textView1 = (TextView) viewGroup.findViewById(R.id.kefu_btn);
        textView2 = (TextView) viewGroup.findViewById(R.id.ipone_number);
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
        // Called after both text views are looked up, because it receives them as arguments.
        MenuUtils.Info(getActivity(), textView1, textView2);
    }

    @Override
    public void onClickMark(Insurance resultBean) {
        if (!MySharedpreferences.getBoolean("isLogin")) {
            Intent it = new Intent(getActivity(), LoginActivity.class);
            startActivity(it);
        } else {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("vehicleLicencePlateNo", "");
            String params = toJson(parameters);
            String key = "YOUR_RC4_KEY";
            String url = "https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?redirectType=h5&promotionCode=YOUR_PROMOTION_CODE&productCode=PRD180299655030&promoteCategory=single_product&token=&bizContent=" + RC4Util.encryRC4String(params, key);
            RegulationsActivity.startSelf(getActivity(), "车险", url);
        }
    }


    /**
     * Copies each map entry into a `JSONObject`; key order follows `HashMap` iteration, and an
     * empty map yields "{}".
     */
    public String toJson(HashMap<String, String> map) {
        Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        JSONObject jsonObj = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                jsonObj.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                // A failing entry is only logged and skipped, so the returned JSON can be missing
                // that key rather than the method throwing.
                e.printStackTrace();
            }
        }
        return jsonObj.toString();
    }
}
