/*
 * Shows the car-insurance landing screen: a header with the user's avatar and nickname, a
 * top-right menu, and actions that open an insurance web page in RegulationsActivity. Both the
 * insure-now button and onClickMark, the InsuranceListAdapter.OnItemClick callback, send a user
 * who is not logged in to LoginActivity. Otherwise they build the same URL: a parameter map is
 * turned into JSON by toJson, encoded with RC4Util.encryRC4String, and appended as the bizContent
 * query value. onResume refreshes the header from the shared "isLogin" flag on every return, and
 * the menu toggle keeps its state in isMenuOpen.
 */
package com.brasatro.client.main.home19activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.account.regulations.RegulationsActivity;
import com.brasatro.client.activity.personinfo.info.PersonInfoEditActivity;
import com.brasatro.client.adapter.InsuranceListAdapter;
import com.brasatro.client.model.Insurance;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.PhotoManager;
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
import vr.md.com.mdlibrary.utils.MySharedpreferences;

/**
 * 
 *   保险
 */
public class HomeInsuranceActivity extends BaseActivity implements InsuranceListAdapter.OnItemClick{
    TextView textNext;
    TextView text_cotext;
    LinearLayout photo_age;
    TextView photo_name;
    ImageView image_portrait;
    TextView btn_insured;  //立即投保
    ImageView meun_point;//右上角菜单
    TextView textView1;
    TextView textView2;
    /**
     * True means the two menu entries are hidden; the next tap shows them and sets it to false,
     * and the tap after that hides them again.
     */
    boolean  isMenuOpen = true;
    RelativeLayout img_back;
    ArrayList<Insurance> bookSelecteds;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_insurance_home);
        initView();
    }



    private void initView() {

        textNext = (TextView) findViewById(R.id.textNext);
        textNext.setVisibility(View.GONE);
        text_cotext = (TextView) findViewById(R.id.text_cotext);
        // The "name" extra sets the title only when present, so a missing extra keeps the layout's
        // own text.
        String name = getIntent().getStringExtra("name");
        if (name!=null)
            text_cotext.setText(name);
        img_back= (RelativeLayout) findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The avatar area opens profile editing when logged in and the login screen otherwise.
        photo_age =(LinearLayout) findViewById(R.id.photo_age);

        image_portrait=(ImageView)findViewById(R.id.image_portrait);
        photo_name=(TextView)findViewById(R.id.photo_name);
        photo_age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MySharedpreferences.getBoolean("isLogin")) {
                    Intent intent = new Intent(HomeInsuranceActivity.this, PersonInfoEditActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HomeInsuranceActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        btn_insured= (TextView) findViewById(R.id.btn_insured);

            btn_insured.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at click time rather than in onCreate, so a login finished
                    // on another screen applies at once.
                    if (!MySharedpreferences.getBoolean("isLogin")) {
                        Intent intent=new Intent(HomeInsuranceActivity.this,LoginActivity.class);
                        startActivity(intent);
                    }
                    else {
                        // Builds a single parameter, vehicleLicencePlateNo, with an empty value;
                        // toJson turns it into a one-key JSON object.
                        HashMap<String,String> param=new HashMap<>();
                        param.put("vehicleLicencePlateNo","");
                        String roguteJson =  toJson(param);
                        String key = "YOUR_RC4_KEY";
                        // The JSON text is passed through RC4Util.encryRC4String with the local
                        // key, and the result is concatenated directly onto the URL as the
                        // bizContent value.
                        String emcodeRoguteJson =  RC4Util.encryRC4String(roguteJson, key);
                        String url = "https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?redirectType=h5&promotionCode=YOUR_PROMOTION_CODE&productCode=PRD180299655030&promoteCategory=single_product&token=&bizContent="+emcodeRoguteJson;
                        // RegulationsActivity.startSelf receives this activity, the page title 车险
                        // (car insurance) and the built URL.
                        RegulationsActivity.startSelf(HomeInsuranceActivity.this,"车险",url);
                    }
                }
            });

        meun_point= (ImageView) findViewById(R.id.meun_point);
        textView1= (TextView) findViewById(R.id.kefu_btn);
        textView2= (TextView) findViewById(R.id.ipone_number);

        meun_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMenuOpen) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    isMenuOpen = false;
                }
                else {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    isMenuOpen=true;
                }
            }
        });
        // MenuUtils.Info is called after both menu views are looked up, since it is handed them.
        MenuUtils.Info(HomeInsuranceActivity.this, textView1, textView2);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the header updates after a login or profile edit;
        // a logged-in flag with no stored user leaves the header unchanged.
        if (MySharedpreferences.getBoolean("isLogin")) {
            User itme = UserDataManeger.getInstance().getUserInfo();
            if (itme != null) {
                setView(itme);
            }
        } else {
            setViewNo();

        }
    }
    public void setView(User itme) {
        photo_name.setText(itme.getNickName());
        // 头像设置
        PhotoManager.getInstance().loadClirlcPhoto(itme.getHeadImg(),image_portrait,R.drawable.portrait);
    }

    public void setViewNo() {
        // Resets the nickname to the not-logged-in text and requests the avatar with no image,
        // with R.drawable.portrait as the placeholder.
        photo_name.setText("未登录");
        PhotoManager.getInstance().loadClirlcPhoto(null, image_portrait, R.drawable.portrait);
    }
    @Override
    public void onClickMark(Insurance resultBean) {
        // Repeats the insure-now button's steps exactly, so any change to the parameters, key or
        // URL has to be made in both places to keep them matching.
        if (!MySharedpreferences.getBoolean("isLogin")) {
            Intent intent=new Intent(HomeInsuranceActivity.this,LoginActivity.class);
            startActivity(intent);
        }
        else {
            HashMap<String,String> param=new HashMap<>();
            param.put("vehicleLicencePlateNo","");
            String roguteJson =  toJson(param);
            String key = "YOUR_RC4_KEY";
            String emcodeRoguteJson =  RC4Util.encryRC4String(roguteJson, key);
            String url = "https://ztg.zhongan.com/promote/entrance/promoteEntrance.do?redirectType=h5&promotionCode=YOUR_PROMOTION_CODE&productCode=PRD180299655030&promoteCategory=single_product&token=&bizContent="+emcodeRoguteJson;
            RegulationsActivity.startSelf(this,"车险",url);
        }



    }

    /**
     * Copies each map entry into a JSONObject and returns its string form, with keys in the
     * HashMap's iteration order; an empty map yields "{}". A JSONException on one entry, such as a
     * null key, is printed, and that entry is skipped while the remaining entries are still
     * copied.
     */
    public String toJson(HashMap<String, String> param) {
        Iterator<Map.Entry<String, String>> it = param.entrySet().iterator();
        JSONObject jo = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            try {
                jo.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jo.toString();
    }


}
