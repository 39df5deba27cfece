/*
 * Redeems the user's points for a goods item or, when the "ser" extra is "service", for a service.
 * onCreate reads the commodity id and user id, binds the views, then PostShopInfo fills the labels
 * and caps the quantity picker; the picker's value callback keeps the required-points label equal
 * to unit points times quantity. The first tap on the address row sends MSG_LOAD_DATA, which
 * parses province.json on a worker thread and posts MSG_LOAD_SUCCESS back to mHandler, which shows
 * a three-level region picker. Confirm checks the inputs and the point balance, submits the order,
 * and on a non-null reply opens a success screen with the order number and commodity id.
 */
package com.brasatro.client.activity.shopdetails;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brasatro.client.R;
import com.brasatro.client.model.ExchangeShopModel;
import com.brasatro.client.model.JsonBean;
import com.brasatro.client.model.ShopInfoOrdModel;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.myview.topbar.NumberPickerView;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.ExitToLoginActivityUtil;
import com.brasatro.client.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

public class ExchangeShopActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Commodity id from the intent; the default 0 means the item request in onCreate is skipped.
     */
    int commid;
    TextView text_name;
    TextView text_color;
    TextView text_num;
    TextView my_integral;
    TextView text_exchange;
    ImageView img_shop;
    LinearLayout service_layout;
    String usrid;
    /**
     * Only the exact string "service" selects service mode; null or any other value means goods
     * mode.
     */
    String serStr;
    private List<String> datas;
    TextView confirmbtn;
    private View activityPopup;
    NumberPickerView numberPickerView1;

    RelativeLayout address_chooses;
    EditText ed_name;
    EditText ed_phone;
    TextView address_choose;
    TextView textView2;
    EditText ed_specific;

    //商品库存
    int ordNum;
    /**
     * Last item returned by PostShopInfo; the picker's onValue callback reads its unit points when
     * the quantity changes.
     */
    ExchangeShopModel dataY;

    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Created on the first MSG_LOAD_DATA and never cleared, so repeated taps while parsing is
     * still running do not start a second parse.
     */
    private Thread thread;


    /**
     * The three lists are parallel: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the areas of city c, so the picker can index them with the
     * same positions.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Written only by mHandler on the main thread; until it is true, an address tap starts loading
     * instead of opening the picker.
     */
    private boolean isLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitToLoginActivityUtil.getInstance().pushActivity(this);
        setContentView(R.layout.activity_exchange_shop);
        serStr = getIntent().getStringExtra("ser");
        commid = getIntent().getIntExtra("commid", 0);
        usrid = MySharedpreferences.getString("uid");
        // Views must be bound before PostShopInfo runs, because its callback writes into them.
        initData();
        initView();


        if (commid != 0) {
            PostShopInfo(commid + "");
        }
    }


    /**
     * Fills datas with the 20 labels "Item 1" through "Item 20".
     */
    private void initData() {
        datas = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            datas.add("Item " + i);
        }
    }

    private void initView() {
        MyTitle reportTitle = (MyTitle) findViewById(R.id.report_title);
        reportTitle.setBackgroundColor(getResources().getColor(R.color.white));
        if (serStr != null && serStr.equals("service")) {
            reportTitle.setTitleNameAndColor("兑换服务", getResources().getColor(R.color.levelcopy));
        }else {
            reportTitle.setTitleNameAndColor("兑换商品", getResources().getColor(R.color.levelcopy));
        }
        reportTitle.setBackButton(R.drawable.back_arrow_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 商品的名字，尺寸颜色，数量，以及所需的积分。
         */
        text_name = (TextView) findViewById(R.id.text_name);
        text_color = (TextView) findViewById(R.id.text_color);
        text_num = (TextView) findViewById(R.id.text_num);
        my_integral = (TextView) findViewById(R.id.my_integral);
        text_exchange = (TextView) findViewById(R.id.text_exchange);
        img_shop = (ImageView) findViewById(R.id.img_shop);

        service_layout = (LinearLayout) findViewById(R.id.service_layout);

        // In service mode this layout is hidden, and onClick skips the name, phone and address
        // checks for that mode.
        if (serStr != null && serStr.equals("service")) {
            service_layout.setVisibility(View.GONE);
        } else {
            service_layout.setVisibility(View.VISIBLE);
        }

        numberPickerView1 = (NumberPickerView) findViewById(R.id.purchase_num1);
        activityPopup = (View) findViewById(R.id.dispopwind);

        confirmbtn = (TextView) findViewById(R.id.confirmbtn);
        confirmbtn.setOnClickListener(this);

        address_chooses = (RelativeLayout) findViewById(R.id.address_chooses);
        address_chooses.setOnClickListener(this);

        ed_name = (EditText) findViewById(R.id.ed_name);
        ed_phone = (EditText) findViewById(R.id.ed_phone);

        address_choose = (TextView) findViewById(R.id.address_choose);
        textView2 = (TextView) findViewById(R.id.textView2);
        ed_specific = (EditText) findViewById(R.id.ed_specific);
    }


    /**
     * Runs on the worker thread started by mHandler and appends to the option lists; the thread
     * guard lets it run once per screen.
     */
    private void initJsonData() {

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Example: a province with cities A and B, where B has no areas, adds ["A","B"] to
        // options2Items and [[areas of A],[""]] to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // The result goes back through mHandler so that isLoaded and the picker are touched only
        // on the main thread.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }


    /**
     * Converts each element of the JSON array to a JsonBean with Gson. On any exception it posts
     * MSG_LOAD_FAILED and returns only the entries parsed before the failure.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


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
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Set before the first display so that later taps open the picker straight
                    // away without parsing again.
                    isLoaded = true;
                    showPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(ExchangeShopActivity.this, "城市列表解析失败!", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };


    /**
     * 联动
     */
    private void showPickerView() {// 弹出选择器

        // Builds a new picker on each call. The three selected positions index the parallel lists:
        // positions (0,1,0) give province 0's text, then options2Items[0][1], then
        // options3Items[0][1][0]. A city with no areas contributes "", so the result is just
        // province plus city.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                Toast.makeText(ExchangeShopActivity.this, tx, Toast.LENGTH_SHORT).show();
                if (tx != null && !tx.equals("")) {
                    address_choose.setText(tx);
                    // Hides textView2 once a region has been chosen.
                    textView2.setVisibility(View.GONE);
                }
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项的颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_chooses:
                //点击出现选择地址的地方
                if (isLoaded) {
                    showPickerView();
                } else {
                    mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                }
                break;
            case R.id.confirmbtn:
                if (serStr != null && serStr.equals("service")) {
                    // The service path sends only the quantity and points, with no contact or
                    // address checks.
                    int num = numberPickerView1.getNumText();
                    String my_ji = text_exchange.getText().toString();
                    // Both numbers are read back from the labels that PostShopInfo and onValue
                    // set, so they must hold integer text or Integer.parseInt throws. For example,
                    // a balance of 500 against 3 × 120 = 360 goes on to submit.
                    if (Integer.parseInt(my_integral.getText().toString()) >= Integer.parseInt(my_ji)) {
                        putDataServiceInfo(commid, num, my_ji);
                    } else {
                        Toast.makeText(ExchangeShopActivity.this, "您的积分不足", Toast.LENGTH_LONG).show();
                    }
                } else {
                    //兑换商品
                    String edname = ed_name.getText().toString();
                    String edphone = ed_phone.getText().toString();
                    String addresschoose = address_choose.getText().toString();
                    String edspecific = ed_specific.getText().toString();
                    // Fields are checked in order: name, phone, region, detail. Only the first
                    // empty one gets a toast.
                    if (edname != null && !edname.equals("")) {
                        if (edphone != null && !edphone.equals("")) {
                            if (addresschoose != null && !addresschoose.equals("")) {
                                if (edspecific != null && !edspecific.equals("")) {
                                    int comcut = numberPickerView1.getNumText();
                                    String my_ji = text_exchange.getText().toString();
                                    if (Integer.parseInt(my_integral.getText().toString()) >= Integer.parseInt(my_ji)) {
                                        // The region text and the detail text are joined with no
                                        // separator into one address string.
                                        putDataShopInfo(commid, comcut, my_ji, edname, edphone, addresschoose + edspecific);
                                    } else {
                                        Toast.makeText(ExchangeShopActivity.this, "您的积分不足", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(this, "详细地址不能为空！", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(this, "地址不能为空！", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "姓名不能为空！", Toast.LENGTH_LONG).show();
                    }


                }
                break;
        }
    }


    /**
     * 提交服务兑换
     *
     * @param commid
     * @param coumber
     * @param my_jf
     */
    private void putDataServiceInfo(int commid, int coumber, String my_jf) {
        // Sends the ids and the quantity as strings. When the reply's data is non-null it opens
        // ServiceSucceActivity with the commodity id, the order number and the "service" flag.
        PersonRequest.requestServiceinfo(commid + "", coumber + "", usrid, my_jf, new OkHttpClientManager.ResultCallback<ShopInfoOrdModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ShopInfoOrdModel response) {
                ShopInfoOrdModel data = response.getData();
                if (data!=null){
                    Intent in=new Intent(ExchangeShopActivity.this,ServiceSucceActivity.class);
                    in.putExtra("ordcomid",data.getCommodityId());
                    in.putExtra("ordname",data.getOrderNo());
                    in.putExtra("ser","service");
                    startActivity(in);
                }
            }
        });
    }




    /**
     * 兑换商品提交
     *
     * @param num
     * @param my_jf
     * @param edname
     * @param edphone
     * @param addresschoose
     */
    private void putDataShopInfo(int commid, final int num, String my_jf, String edname, String edphone, String addresschoose) {
        // num is final so the callback can pass it on as "num_size", which the success screen uses
        // to decide whether to show a quantity.
        PersonRequest.requestShopinfo(commid+"",usrid,num,edname,edphone,my_jf,addresschoose, new OkHttpClientManager.ResultCallback<ShopInfoOrdModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ShopInfoOrdModel response) {
                ShopInfoOrdModel data = response.getData();
                if (data!=null){
                    Intent intent=new Intent(ExchangeShopActivity.this,ExchangeShopSucceActivity.class);
                    intent.putExtra("ordcomid",data.getCommodityId());
                    intent.putExtra("ordname",data.getOrderNo());
                    intent.putExtra("num_size",num);
                    startActivity(intent);
                }
            }
        });
    }






    /**
     * 数据请求。
     *
     * @param commid
     */
    private void PostShopInfo(String commid) {

        PersonRequest.ExchangeData(new OkHttpClientManager.ResultCallback<ExchangeShopModel>() {
            @Override
            public void onError(Exception e) {
                // If the item cannot be loaded, confirm is disabled, because the points labels
                // would never be filled.
                confirmbtn.setEnabled(false);
            }

            @Override
            public void onResponse(ExchangeShopModel response) {
                dataY = response.getData();
                if (dataY != null) {
                    if (serStr != null && serStr.equals("service")) {
                        text_name.setText(dataY.getCommodityName());
                        text_color.setText(dataY.getPropertyValue());
                        text_num.setText(dataY.getCommodityIntegral() + "");
                        my_integral.setText(dataY.getIntegralResidual() + "");
                        text_exchange.setText(dataY.getCommodityIntegral() + "");
                        Glide.with(ExchangeShopActivity.this).load(dataY.getImage()).into(img_shop);
                    } else {
                        text_name.setText(dataY.getCommodityName());
                        text_color.setText(dataY.getPropertyValue());
                        text_num.setText(dataY.getCommodityIntegral() + "");
                        my_integral.setText(dataY.getIntegralResidual() + "");
                        text_exchange.setText(dataY.getCommodityIntegral() + "");
                        Glide.with(ExchangeShopActivity.this).load(dataY.getImage()).into(img_shop);
                    }

                    // A service can be redeemed only once per order; goods are capped at the
                    // item's reported inventory.
                    if (serStr != null && serStr.equals("service")) {
                        ordNum = 1;
                    } else {
                        ordNum = dataY.getInventoryData();
                    }
                    // The picker starts at 1 with a minimum of 1 and a maximum of ordNum. Its
                    // listener turns out-of-range input into toasts.
                    numberPickerView1.setMaxValue(ordNum)
                            .setCurrentInventory(150)
                            .setMinDefaultNum(1)
                            .setCurrentNum(1)
                            .setmOnClickInputListener(new NumberPickerView.OnClickInputListener() {
                                @Override
                                public void onWarningForInventory(int inventory) {
                                    Toast.makeText(ExchangeShopActivity.this, "超过最大库存", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onWarningMinInput(int minValue) {
                                    Toast.makeText(ExchangeShopActivity.this, "低于最小设定值", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onWarningMaxInput(int maxValue) {
                                    Toast.makeText(ExchangeShopActivity.this, "超过最大限制量", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onValue(int newValue) {
                                    Log.e("info", "i = " + newValue);
                                    // Keeps the required total in step with the quantity, for
                                    // example unit points 120 and quantity 3 set the label to
                                    // "360", which confirm then compares with the balance.
                                    text_exchange.setText((dataY.getCommodityIntegral() * newValue) + "");
                                }
                            });
                }
            }
        }, commid, usrid);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending messages so that a late MSG_LOAD_SUCCESS or MSG_LOAD_FAILED cannot
        // show a picker or toast for a destroyed screen.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
