/*
 * Lets the user narrow a car rental list by brand, model, color, usage and price band, and hands
 * the chosen filter back to the calling screen inside a RentInfo. The brand, model and color tree
 * is parsed off the main thread from a JSON string kept in shared preferences. The handler then
 * builds the grids on the main thread after fetching the usage list over the network. Selections
 * from the incoming RentInfo are restored into per-grid selected lists, and each click updates
 * those lists and rebuilds the brand, color and model grids from them. Ticking a brand makes its
 * models appear already chosen, and each chosen model adds its colors to a name-keyed, counted
 * color list.
 */
package com.brasatro.client.activity.autoService.rent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brasatro.client.R;
import com.brasatro.client.model.RentInfo;
import com.brasatro.client.model.SortInfo;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.network.response.UsageListResponse;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.SharedPreferencesUtils;
import com.brasatro.client.utils.StringUtils;
import com.brasatro.client.utils.TVSetDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

public class AutoRentListActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    private MyTitle myTitle;
    /**
     * Filter grids: type1 holds brands, type5 the models of chosen brands, type2 colors and type3
     * usages. llTypes stores them in that order, and a grid's position there is the key into
     * llTags and llCheckTag.
     */
    LinearLayout llType1, llType2, llType3, llType5;
    /**
     * LOAD_DATA starts the parsing thread; LOAD_SUCCESS, sent by that thread when parsing ends,
     * builds the screen.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Price band boxes, kept mutually exclusive by the listeners in getCHeckNum; in the order
     * cbfollowing, cb2the5, cb5the10, cbabove they map to priceId "1" to "4".
     */
    CheckBox cb2the5, cb5the10, cbabove;
    CheckBox  cbfollowing;
    LinearLayout real_group, real_group2;
    private boolean isLoaded = false;
    RentInfo rentInfo;
    /**
     * Chosen price band "1" to "4", or empty after the ticked box is cleared; it stays null until
     * some price box changes state, and request stores it as is.
     */
    String priceId;
    /**
     * One dp converted to pixels, used as padding on every grid checkbox.
     */
    int padding;
    /**
     * Worker that runs initJsonData so JSON parsing stays off the main thread.
     */
    private Thread thread;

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
                                // A parse or cast failure is only printed; MSG_LOAD_SUCCESS is
                                // then never sent and the grids stay empty.
                                try {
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
                    initData();
                    break;
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };
    /**
     * Tree filled by initJsonData: options1Items[i] is a brand, options2Items[i] its models and
     * options3Items[i][j] the colors of model j of that brand. All three share the brand index.
     */
    private ArrayList<SortInfo> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<SortInfo>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<SortInfo>>> options3Items = new ArrayList<ArrayList<ArrayList<SortInfo>>>();
    /**
     * ck1 lists all brands, ck5 the models of chosen brands, ck2 the colors of chosen models (one
     * entry per color name) and ck3 the usages from the server. ckCk1 and ckCk5 hold the chosen
     * brands and models and become llCheckTag entries 0 and 1.
     */
    ArrayList<SortInfo> ck1 = new ArrayList<>();
    ArrayList<SortInfo> ck2 = new ArrayList<>();
    ArrayList<SortInfo> ck3 = new ArrayList<>();
    ArrayList<SortInfo> ck5 = new ArrayList<>();
    ArrayList<SortInfo> ckCk1 = new ArrayList<>();
    ArrayList<SortInfo> ckCk2 = new ArrayList<>();
    ArrayList<SortInfo> ckCk5 = new ArrayList<>();
    String priceOrder = "1";
    ArrayList<LinearLayout> llTypes = new ArrayList<>();
    /**
     * llTags holds the item lists of the first three grids in llTypes order. llCheckTag, rebuilt
     * by initData, holds four selected lists in that same order.
     */
    ArrayList<ArrayList<SortInfo>> llTags = new ArrayList<>();
    ArrayList<ArrayList<SortInfo>> llCheckTag = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_list);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        // Converted once here so every checkbox built later uses the same pixel padding.
        padding = DisplayUtil.dip2px(this, 1);
        myTitle = (MyTitle) findViewById(R.id.report_title);
        llType1 = (LinearLayout) findViewById(R.id.ll_type1);
        llType2 = (LinearLayout) findViewById(R.id.ll_type2);
        llType3 = (LinearLayout) findViewById(R.id.ll_type3);
        llType5 = (LinearLayout) findViewById(R.id.ll_type5);
        // This order must match llTypes below: index 0 brands, 1 models, 2 colors.
        llTags.add(ck1);
        llTags.add(ck5);
        llTags.add(ck2);
        llTypes.add(llType1);
        llTypes.add(llType5);
        llTypes.add(llType2);
        llTypes.add(llType3);
        // Must run before the price boxes are used further down, because it looks them up and
        // attaches their listeners.
        getCHeckNum();
        TextView tvOk = (TextView) findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the current selections into rentInfo and closes the screen with them as
                // the result.
                request(true);
            }
        });
        myTitle.setBack(this);
        myTitle.setFocusableInTouchMode(true);
        myTitle.requestFocus();

        // rentInfo is dereferenced right away, so the caller must always pass one under this key.
        rentInfo = (RentInfo) getIntent().getSerializableExtra("rentInfo");
        // The price band chosen before is ticked again; its listener sets priceId.
        CheckBox[] priceBoxes = {cbfollowing, cb2the5, cb5the10, cbabove};
        if (!TextUtils.isEmpty(rentInfo.getPriceId())) {
            // priceId "1" to "4" maps to array slots 0 to 3; for example "3" ticks cb5the10. Any
            // other number, or text that is not a number, throws here.
            priceBoxes[Integer.parseInt(rentInfo.getPriceId()) - 1].setChecked(true);
        }
        myTitle.setBackgroundColor(getResources().getColor(R.color.CN36));
        myTitle.setBackButton(R.drawable.back_arrow_white_, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myTitle.setTitleNameAndColor("19出行", getResources().getColor(R.color.white));
        // Starts loading; the grids are drawn only once MSG_LOAD_SUCCESS and the usage request
        // have both come back.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * Makes the four price boxes act like radio buttons that can also be cleared, and returns
     * priceId as it stands when called.
     */
    public String getCHeckNum() {
        real_group = (LinearLayout) findViewById(R.id.real_group);
        real_group2 = (LinearLayout) findViewById(R.id.real_group2);
        cbfollowing = (CheckBox) findViewById(R.id.cbfollowing);
        cb2the5 = (CheckBox) findViewById(R.id.cb2the5);
        cb5the10 = (CheckBox) findViewById(R.id.cb5the10);
        cbabove = (CheckBox) findViewById(R.id.cbabove);

        cbfollowing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbfollowing.isChecked()) {
                    // setChecked fires a listener only when the state really changes, so setting
                    // this box or the already cleared ones causes no loop.
                    cbfollowing.setChecked(true);
                    cb2the5.setChecked(false);
                    cb5the10.setChecked(false);
                    cbabove.setChecked(false);
                    // Assigned last: clearing a ticked box above fired that box's listener, which
                    // set priceId to empty.
                    priceId= "1";
                } else {
                    cbfollowing.setChecked(false);
                    // With no box ticked, the filter carries an empty price band.
                    priceId = "";
                }
            }
        });
        cb2the5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cb2the5.isChecked()) {
                    cb2the5.setChecked(true);
                    cbfollowing.setChecked(false);
                    cb5the10.setChecked(false);
                    cbabove.setChecked(false);
                    priceId = "2";
                } else {
                    cb2the5.setChecked(false);
                    priceId = "";
                }
            }
        });
        cb5the10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cb5the10.isChecked()) {
                    cb5the10.setChecked(true);
                    cbfollowing.setChecked(false);
                    cb2the5.setChecked(false);
                    cbabove.setChecked(false);
                    priceId = "3";
                } else {
                    cb5the10.setChecked(false);
                    priceId = "";
                }
            }
        });
        cbabove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbabove.isChecked()) {
                    cbabove.setChecked(true);
                    cbfollowing.setChecked(false);
                    cb2the5.setChecked(false);
                    cb5the10.setChecked(false);
                    priceId = "4";
                } else {
                    cbabove.setChecked(false);
                    priceId = "";
                }
            }
        });
        return priceId;
    }

    /**
     * Restores selections from rentInfo after the lists are filled. Ids are comma-separated and
     * compared as text with each item's uid, so "3,7" picks uids 3 and 7, but "3, 7" would miss
     * uid 7 because of the space.
     */
    public void getCheck(){
        String brandId = rentInfo.getBrandId();

        String modelId = rentInfo.getModelId();
        String colorId = rentInfo.getColorIdString();
        String usage = rentInfo.getUsageString();
        String minPrice = rentInfo.getMinPrice();
        String maxPrice = rentInfo.getMaxPrice();
        /*品牌监听*/
        if (!TextUtils.isEmpty(brandId)) {
            String[] brands = brandId.split(",");
            List<String> brandIds = Arrays.asList(brands);
            // k indexes ck1 and options2Items alike because ck1 is a copy of options1Items in
            // parse order.
            for (int k = 0; k < ck1.size(); k++) {
                SortInfo clickInfos = ck1.get(k);
                if (brandIds.contains(clickInfos.getUid() + "")) {
                    ckCk1.add(ck1.get(k));
                    // Each restored brand's models become visible in the model grid.
                    ck5.addAll(options2Items.get(k));
                }
            }
        }
        // Marks every visible model as chosen and counts its colors into ck2; the color restore
        // below reads ck2, so this call must come first.
        getAllModelColor(ck5);
        /*颜色监听*/
        if (!TextUtils.isEmpty(colorId)) {
            String[] colors = colorId.split(",");
            List<String> colorIds = Arrays.asList(colors);
            ArrayList<SortInfo> cks = llTags.get(2);
            for (int k = 0; k < cks.size(); k++) {
                SortInfo clickInfos = cks.get(k);
                if (colorIds.contains(clickInfos.getUid() + "")) {
                    llCheckTag.get(2).add(clickInfos);
                }
            }
        }
        /*用途监听*/
        if (!TextUtils.isEmpty(usage)) {
            String[] usages = usage.split(",");
            List<String> usageIds = Arrays.asList(usages);
            // Usages are matched against ck3; after a failed usage request ck3 stays empty and no
            // usage is restored here.
            for (int k = 0; k < ck3.size(); k++) {
                SortInfo clickInfos = ck3.get(k);
                if (usageIds.contains(clickInfos.getUid() + "")) {
                    llCheckTag.get(3).add(clickInfos);
                }
            }
        }
    }

    /**
     * Resets the derived and selected lists and copies the brand list into ck1. It then rebuilds
     * llCheckTag with four lists in llTypes order before asking for usages; the grids are drawn
     * only in that request's callbacks.
     */
    public void initData() {
        ck1.clear();
        ck5.clear();
        ck2.clear();
        ckCk1.clear();
        ckCk5.clear();
        ckCk2.clear();
        llCheckTag.clear();
        ck1.addAll(options1Items);
        llCheckTag.add(ckCk1);
        llCheckTag.add(ckCk5);
        llCheckTag.add(new ArrayList<SortInfo>());
        llCheckTag.add(new ArrayList<SortInfo>());
        requestPurposeData();
    }

    //用途
    private void requestPurposeData() {
        // Both callbacks restore selections and draw all four grids, so the screen still appears
        // when the request fails, just with an empty usage grid.
        PersonRequest.requestPurposeData(new OkHttpClientManager.ResultCallback<UsageListResponse>() {
            @Override
            public void onError(Exception e) {
                hideWaitDialog();
                getCheck();
                setData();
                // The usage grid is cleared here because setData does not touch it, and set only
                // appends rows.
                llType3.removeAllViews();
                set(llType3, ck3);
            }

            @Override
            public void onResponse(UsageListResponse response) {
                hideWaitDialog();
                ArrayList<SortInfo> data = response.getData();
                // A response with no data leaves ck3 unchanged.
                if (data != null) {
                    ck3.addAll(data);
                }
                getCheck();
                setData();
                llType3.removeAllViews();
                set(llType3, ck3);
            }
        });
    }

    /**
     * Expects a JSON array of brands, each with name, uid, an optional image and a models array.
     * Each model has name, uid and a colors array whose entries have name, uid and an optional
     * image. A missing name, uid, models or colors entry throws, and the thread's catch block
     * handles it.
     */
    private void initJsonData() {//解析数据
        String carList = (String) SharedPreferencesUtils.get(this, "carCrand", "");
        // An empty stored string sends no message, so the screen is never built.
        if (!TextUtils.isEmpty(carList)) {
            JsonParser jsonParser = new JsonParser();
            JsonArray cars = (JsonArray) jsonParser.parse(carList);
            for (int k = 0; k < cars.size(); k++) {
                ArrayList<SortInfo> Models = new ArrayList<>();
                ArrayList<ArrayList<SortInfo>> Colors = new ArrayList<>();
                JsonObject car = (JsonObject) cars.get(k);
                JsonElement imageCar = car.get("image");
                // An absent image leaves an empty URL, which setTop shows as no picture.
                String imageCarUrl = "";
                if (imageCar != null) {
                    imageCarUrl = imageCar.getAsString();
                }
                options1Items.add(new SortInfo(car.get("name").getAsString(), car.get("uid").getAsInt(), imageCarUrl));
                JsonArray models = (JsonArray) car.get("models");
                for (int j = 0; j < models.size(); j++) {
                    JsonObject model = (JsonObject) models.get(j);
                    JsonArray colors = (JsonArray) model.get("colors");
                    Models.add(new SortInfo(model.get("name").getAsString(), model.get("uid").getAsInt()));
                    ArrayList<SortInfo> colorsList = new ArrayList<>();
                    for (int p = 0; p < colors.size(); p++) {
                        JsonObject color = (JsonObject) colors.get(p);
                        JsonElement image = color.get("image");
                        String imageUrl = "";
                        if (image != null) {
                            imageUrl = image.getAsString();
                        }
                        colorsList.add(new SortInfo(color.get("name").getAsString(), color.get("uid").getAsInt(), imageUrl));
                    }
                    Colors.add(colorsList);
                }
                // Added in the same pass as the brand, which keeps the three lists index-aligned.
                options2Items.add(Models);
                options3Items.add(Colors);
            }
            // Posted to mHandler, so initData runs on the main thread rather than on this worker.
            mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
        }
    }

    /**
     * Reads each grid's ticked boxes back into uid strings and stores them, with priceId, in
     * rentInfo; the min and max price are always set to empty strings.
     */
    public void request(boolean whetherResult) {
        //品牌（多选）
        String etCarUseLine = getCheck(llType1, ck1);

        //车型（多选）
        String models = getCheck(llType5, ck5);

        //颜色（多选）
        String colors = getCheck(llType2, ck2);

        //用途（多选）
        String usages = getCheck(llType3, ck3);
        // With no usages loaded the usage grid is empty, so the previous usage filter is kept
        // instead of being wiped.
        if (ck3.isEmpty()) {
            usages = rentInfo.getUsageString();
        }
        String etPriceLow_par = "";
        String etPriceLigh_par = "";
        rentInfo.setBrandId(etCarUseLine);
        rentInfo.setModelId(models);
        rentInfo.setColorIdString(colors);
        rentInfo.setUsageString(usages);
        rentInfo.setPriceId(priceId);
        rentInfo.setMinPrice(etPriceLow_par);
        rentInfo.setMaxPrice(etPriceLigh_par);
        setResult();
    }

    /**
     * Returns rentInfo under the same extra key it arrived with, with result code 1, and closes
     * the screen.
     */
    public void setResult() {
        Intent intent = new Intent();
        intent.putExtra("rentInfo", rentInfo);
        setResult(1, intent);
        finish();
    }

    //按名称取对应的uid
    public String indexOf(String name, ArrayList<SortInfo> cks) {
        for (int k = 0; k < cks.size(); k++) {
            SortInfo clickInfos = cks.get(k);
            if (clickInfos.getName().equals(name)) {
                return clickInfos.getUid() + "";
            }
        }
        return "";
    }

    //取选中项uid拼接的字符串
    public String getCheck(LinearLayout llCheck, ArrayList<SortInfo> cks) {
        if (llCheck == null) {
            return "";
        }
        ArrayList<String> sqs = new ArrayList<>();
        for (int k = 0; k < llCheck.getChildCount(); k++) {
            LinearLayout row = (LinearLayout) llCheck.getChildAt(k);
            for (int j = 0; j < row.getChildCount(); j++) {
                View childView = row.getChildAt(j);
                if (childView instanceof CheckBox) {
                    CheckBox ck = (CheckBox) row.getChildAt(j);
                    if (ck.isChecked()) {
                        // Boxes map back to uids through their text, not their tag; set and sets
                        // put the item name in that text.
                        sqs.add(indexOf(ck.getText().toString().trim(), cks));
                    }
                }
            }
        }
        if (sqs.size() != 0) {
            return StringUtils.jsonJoins(sqs);
        }
        return "";
    }

    /**
     * Lays out cks as rows of four equal-weight checkboxes, ticking those whose uid appears in the
     * grid's selected list from llCheckTag.
     */
    public void set(LinearLayout llCheck, ArrayList<SortInfo> cks) {
        LinearLayout linearLayout = null;
        for (int k = 0; k < cks.size(); k++) {
            // A new row starts at items 0, 4, 8 and so on.
            if (k % 4 == 0) {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setWeightSum(4);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llCheck.addView(linearLayout);
            }
            final CheckBox checkBox = new CheckBox(this);
            setClick(llCheck, checkBox);
            checkBox.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            layoutParams.setMargins(DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 13), DisplayUtil.dip2px(this, 10), 1);
            checkBox.setPadding(padding, padding, padding, padding);
            checkBox.setLayoutParams(layoutParams);
            checkBox.setButtonDrawable(null);
            // The height is in raw pixels, not dp.
            checkBox.setHeight(100);
            checkBox.setBackgroundResource(R.drawable.selector_text_check_rad);
            checkBox.setTextColor(getResources().getColorStateList(R.drawable.selector_text_check_color));
            checkBox.setText(cks.get(k).getName());
            setTop(checkBox, cks.get(k).getImage(), llCheck);
            int uid = cks.get(k).getUid();
            // This tag is what setClick adds to or removes from the selected list.
            checkBox.setTag(cks.get(k));
            int i = llTypes.indexOf(llCheck);
            if (i != -1) {
                ArrayList<SortInfo> sortInfos = llCheckTag.get(i);
                for (int s = 0; s < sortInfos.size(); s++) {
                    int uid1 = sortInfos.get(s).getUid();
                    if (uid == uid1) {
                        // setChecked does not fire the click listener, so pre-ticking leaves the
                        // selected lists unchanged.
                        checkBox.setChecked(true);
                    }
                }
            }
            linearLayout.addView(checkBox);
        }

        // Example: 6 items leave 2 in the last row, so i = 2 empty cells keep those boxes at a
        // quarter width. 8 items give i = 4, which the loop treats as a full row and skips; with
        // no items it also skips, so the null row is never touched.
        int i = 4-cks.size() % 4; //其余空的填充
        for (int j = 0; j < i && i!=4; j++) {
            LinearLayout view = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            view.setLayoutParams(layoutParams);
            linearLayout.addView(view);
        }

    }

    /**
     * Brand-grid form of set: 80dp rows with 70dp boxes, narrower margins, 15px top padding above
     * the picture and one fixed text color. Pre-ticking and empty cells work as in set.
     */
    public void sets(LinearLayout llCheck, ArrayList<SortInfo> cks) {
        LinearLayout linearLayout = null;
        for (int k = 0; k < cks.size(); k++) {
            if (k % 4 == 0) {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setWeightSum(4);
                linearLayout.setPadding(0, 1, 0, 1);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 80)));
                llCheck.addView(linearLayout);
            }
            final CheckBox checkBox = new CheckBox(this);
            setClick(llCheck, checkBox);
            checkBox.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 70), 1);
            layoutParams.setMargins(DisplayUtil.dip2px(this, 2), DisplayUtil.dip2px(this, 5), DisplayUtil.dip2px(this, 2), 1);
            checkBox.setPadding(padding, 15, padding, padding);
            checkBox.setLayoutParams(layoutParams);
            checkBox.setButtonDrawable(null);
            checkBox.setBackgroundResource(R.drawable.selector_rent_open_check_box);
            checkBox.setTextColor(getResources().getColor(R.color.CN36));
            checkBox.setText(cks.get(k).getName());
            setTop(checkBox, cks.get(k).getImage(), llCheck);
            int uid = cks.get(k).getUid();
            checkBox.setTag(cks.get(k));
            int i = llTypes.indexOf(llCheck);
            if (i != -1) {
                ArrayList<SortInfo> sortInfos = llCheckTag.get(i);
                for (int s = 0; s < sortInfos.size(); s++) {
                    int uid1 = sortInfos.get(s).getUid();
                    if (uid == uid1) {
                        checkBox.setChecked(true);
                    }
                }
            }
            linearLayout.addView(checkBox);
        }
        int i = 4-cks.size() % 4; //其余空的填充
        for (int j = 0; j < i && i!=4; j++) {
            LinearLayout view = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            view.setLayoutParams(layoutParams);
            linearLayout.addView(view);
        }

    }

    /**
     * Only the brand grid gets a picture, because the condition comes down to llCheck being
     * llType1. The Glide load is asynchronous, so the picture is set after the box is already in
     * its row.
     */
    public void setTop(final CheckBox checkBox, String image, LinearLayout llCheck) {
        if (!llCheck.equals(llType5) && llCheck.equals(llType1)) {
            if (TextUtils.isEmpty(image)) {
                TVSetDrawable.setTopDrawable(AutoRentListActivity.this, checkBox, null);
            } else {
                Glide.with(AutoRentListActivity.this).load(image).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        TVSetDrawable.setTopDrawable(AutoRentListActivity.this, checkBox, resource);
                    }
                });
            }
        }
    }

    //设置选择
    private void setClick(final LinearLayout llCheck, final CheckBox checkBox) {
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = llTypes.indexOf(llCheck);
                if (index != -1) {
                    int checkIndex = 0;
                    SortInfo tag = null;
                    ArrayList<SortInfo> llTag = llCheckTag.get(index);
                    for (int k = 0; k < llCheck.getChildCount(); k++) {
                        LinearLayout row = (LinearLayout) llCheck.getChildAt(k);
                        for (int j = 0; j < row.getChildCount(); j++) {
                            View childView = row.getChildAt(j);
                            if (childView instanceof CheckBox) {
                                CheckBox ck = (CheckBox) row.getChildAt(j);
                                if (ck == checkBox) {
                                    tag = (SortInfo) ck.getTag();
                                    //每行4个，换算为整体下标
                                    checkIndex = k * 4 + j;
                                    boolean checked = checkBox.isChecked();
                                    if (checked) {
                                        llTag.add(tag);
                                    } else {
                                        llTag.remove(tag);
                                    }
                                }
                            }
                        }
                    }
                    // For the brand grid, checkIndex is the brand's index in options2Items and
                    // options3Items because ck1 keeps parse order; for example, the third box in
                    // the second row is brand 6.
                    if (index == 0) {//循环添加车型
                        ArrayList<SortInfo> sortInfos = options2Items.get(checkIndex);
                        boolean checked = checkBox.isChecked();
                        if (checked) {
                            // Ticking a brand shows its models, marks all of them chosen and
                            // counts their colors in.
                            llTags.get(1).addAll(sortInfos);
                            getAllModelColor(sortInfos);
                        } else {
                            for (int k = 0; k < sortInfos.size(); k++) {//循环该品牌所有车型
                                SortInfo sortInfo = sortInfos.get(k);
                                // Each model is removed from the visible models by equality, first
                                // match only.
                                llTags.get(1).remove(sortInfo);
                            }
                        }
                        // On uncheck, every color of every still selected model of this brand is
                        // counted down once.
                        if (!checked) {
                            for (int p = 0; p < sortInfos.size(); p++) {
                                // remove returns false for a model that was unticked earlier; its
                                // colors were already counted down by the model branch below.
                                if (!llCheckTag.get(1).remove(sortInfos.get(p))) {
                                    continue;
                                }
                                // p is the model's index within its brand, which is also its index
                                // in that brand's color lists.
                                ArrayList<SortInfo> sortInfos2 = options3Items.get(checkIndex).get(p);
                                for (int k = 0; k < sortInfos2.size(); k++) {//循环所有品牌颜色
                                    SortInfo sortInfo = sortInfos2.get(k);
                                    countColor(sortInfo, checked);
                                }
                            }
                        }
                    }
                    if (index == 1) {//更新车型对应颜色
                        boolean checked = checkBox.isChecked();
                        // A model click adds or removes the colors of that one model.
                        sortColor(tag, checked);
                    }
                    // Redraws the brand, color and model grids from the updated lists; the usage
                    // grid keeps its boxes as they are.
                    setData();
                }
            }
        });
    }

    /**
     * Marks all the given models chosen and counts each model's colors up; used when a brand is
     * ticked and when restoring from rentInfo.
     */
    public void getAllModelColor(ArrayList<SortInfo> sortInfos) {
        llCheckTag.get(1).addAll(sortInfos);
        for (int k = 0; k < sortInfos.size(); k++) {//循环所有车型颜色
            SortInfo sortInfo = sortInfos.get(k);
            sortColor(sortInfo, true);
        }
    }

    /**
     * Finds the brand holding the model by scanning each brand's model list with indexOf, which
     * compares by equality. It then counts that model's colors up or down.
     */
    public void sortColor(SortInfo tag, boolean checked) {
        int j = 0, p = 0, brandIndex = 0;
        for (j = 0; j < options2Items.size(); j++) {
            ArrayList<SortInfo> sortInfos = options2Items.get(j);
            p = sortInfos.indexOf(tag);
            if (p != -1) {
                brandIndex = j;
                break;
            }
        }
        ArrayList<SortInfo> sortInfos2 = options3Items.get(brandIndex).get(p);
        for (int k = 0; k < sortInfos2.size(); k++) {//循环所有品牌颜色
            SortInfo sortInfo = sortInfos2.get(k);
            countColor(sortInfo, checked);
        }
    }

    /**
     * Counts colors in ck2 by name, so same-named colors of different models share one entry, the
     * first SortInfo added. The first add stores it without changing its addCount. Later adds
     * raise it by one, and a removal lowers it. At exactly 1, a removal instead drops the entry
     * from ck2 and from the chosen colors. Removing a name not in ck2 does nothing.
     */
    public void countColor(SortInfo sortInfo, boolean add) {
        ArrayList<SortInfo> sortInfos = llTags.get(2);
        int len = sortInfos.size();
        for (int t = 0; t < len; t++) {
            SortInfo sortInfo1 = sortInfos.get(t);
            if (sortInfo.getName().equals(sortInfo1.getName())) {
                int addCount = sortInfo1.getAddCount();
                if (add) {
                    addCount = addCount + 1;
                    sortInfo1.setAddCount(addCount);
                } else if (addCount == 1) {
                    sortInfos.remove(sortInfo1);
                    llCheckTag.get(2).remove(sortInfo1);
                } else {
                    addCount = addCount - 1;
                    sortInfo1.setAddCount(addCount);
                }
                // Returns right after changing the list, so the loop never reads past a removed
                // entry.
                return;
            }
        }
        if (add) {
            sortInfos.add(sortInfo);
        }
    }


    /**
     * Required by PopupWindow.OnDismissListener; nothing happens on dismiss.
     */
    @Override
    public void onDismiss() {
    }

    /**
     * Clears the grids first because set and sets only append rows; without this, each click would
     * stack a new copy under the old one.
     */
    public void setData() {
        llType1.removeAllViews();
        llType2.removeAllViews();
        llType5.removeAllViews();
        sets(llType1, ck1);
        set(llType2, ck2);
        set(llType5, ck5);
    }


    /**
     * Adds nothing beyond the base class behavior.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
}
