/*
 * Shows details for one car identified by the "carid" int extra: an image banner, name, lease
 * price and monthly figure, an A+ plan list and a configuration list. When the extra is present,
 * onCreate runs initView and then fires three independent PersonRequest calls, and each callback
 * fills its own views in whatever order the responses arrive. The car-info callback also stores
 * the model in data. The shop button needs that model before it will open SubmitDataActivity with
 * the car's id, first image and model name. pop_img opens a popup window and meun_point toggles
 * two text views.
 */
package com.brasatro.client.activity.financial19;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.brasatro.client.R;
import com.brasatro.client.adapter.VehicleInfo19Adapater;
import com.brasatro.client.adapter.VehicleInfo19CarInfoAdapater;
import com.brasatro.client.model.CarConfigurationModel;
import com.brasatro.client.model.CarInfoModel;
import com.brasatro.client.model.PlanInfoModel;
import com.brasatro.client.myview.grllery.PersonalViewpager;
import com.brasatro.client.network.request.PersonRequest;
import com.brasatro.client.utils.MenuUtils;
import com.brasatro.client.utils.SelectPicPopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;

public class VehicleInfo19Activity extends BaseActivity {
    //返回图标
    ImageView img_back;

    BGABanner mBGABanner;
    TextView shop_btn, car_name, money_day, subsidy_day;
    RecyclerView configuration, acar_plan;
    /**
     * Null until the car-info response arrives with data; the shop button does nothing while it is
     * null.
     */
    CarInfoModel data;
    /**
     * Set from the "carid" extra, defaulting to 0 when the extra is absent; 0 means no car, and
     * nothing is loaded.
     */
    int carId;

    /**
     * True means the next tap on meun_point shows textView1 and textView2; each tap flips it and
     * toggles both views between VISIBLE and GONE.
     */
    boolean isMenuOpen = true;
    SelectPicPopupWindow menuWindow;
    ImageView pop_img,meun_point;
    TextView textView1, textView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_info19);
        carId = getIntent().getIntExtra("carid", 0);
        // With carId 0 neither initView nor any request runs, so the layout shows without click
        // listeners or data.
        if (carId != 0) {
            // initView must come first, because the configuration callback attaches an adapter to
            // the RecyclerView that initView looks up and gives a layout manager, and the car-info
            // callback writes to text views that initView looks up.
            initView();

            //获取汽车信息
            getDataCarInfo(carId + "");

            //获取A+信息
            getAcarInfo(carId + "");

            //获取车辆配置
            getConfigurationInfo(carId + "");

        }

    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        final PersonalViewpager viewpager = (PersonalViewpager) findViewById(R.id.viewpager_details);
        car_name = (TextView) findViewById(R.id.car_name);
        money_day = (TextView) findViewById(R.id.money_day);
        subsidy_day = (TextView) findViewById(R.id.subsidy_day);

        configuration = (RecyclerView) findViewById(R.id.configuration);
        configuration.setNestedScrollingEnabled(false);
        // Vertical scrolling is disabled on the layout manager and nested scrolling is off, so
        // this list lays out its rows without scrolling them itself.
        LinearLayoutManager linearLayout = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //禁止垂直方向滑动
                return false;

            }
        };
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        configuration.setLayoutManager(linearLayout);

        shop_btn = (TextView) findViewById(R.id.shop_btn);
        shop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap before the car info has loaded, or after it came back null, is ignored.
                if (data == null) {
                    return;
                }
                Intent in = new Intent(VehicleInfo19Activity.this, SubmitDataActivity.class);
                in.putExtra("carId", carId);
                // Passes the first image URL, or null when the image list is empty.
                in.putExtra("cardpath", data.getImage().size() > 0 ? data.getImage().get(0) : null);
                in.putExtra("cardname", data.getModel());
                startActivity(in);

            }
        });

        pop_img=(ImageView)findViewById(R.id.pop_img);
        pop_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap and shown over the view with id las.
                menuWindow = new SelectPicPopupWindow(VehicleInfo19Activity.this);
                menuWindow.showAtLocation((View) VehicleInfo19Activity.this.findViewById(R.id.las), Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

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
        MenuUtils.Info(VehicleInfo19Activity.this,textView1,textView2);
    }


    private void getDataCarInfo(String carId) {
        PersonRequest.CarInfo(new OkHttpClientManager.ResultCallback<CarInfoModel>() {
            // Errors are ignored, leaving the banner, name and price views as laid out.
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CarInfoModel response) {
                // getData on the response yields the car model; when it is null nothing on the
                // page is filled in.
                data = response.getData();
                if (data != null) {
                    mBGABanner = (BGABanner) findViewById(R.id.banner_shop);
                    // An empty image list leaves the banner without an adapter or data.
                    if (data.getImage().size() > 0) {
                        mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                            @Override
                            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                                Glide.with(VehicleInfo19Activity.this)
                                        .load(model)
                                        .error(R.drawable.ic_error)
                                        .centerCrop()
                                        .dontAnimate()
                                        .into(itemView);
                            }
                        });

                        mBGABanner.setData(data.getImage(), null);
                        // Auto-play is turned on only when there are at least two images.
                        mBGABanner.setAutoPlayAble(data.getImage().size() > 1);
                    }
                    car_name.setText(data.getModel());
                    DecimalFormat df = new DecimalFormat("#.00");
                    // leasePrice is a numeric string divided by 10000 and shown with two decimals:
                    // "125000" gives 12.5 and is shown as "12.50", while "5000" gives 0.5, which
                    // the "#.00" pattern shows as ".50" with no leading zero. A string that
                    // parseFloat cannot read throws inside the callback.
                    String moneys = df.format(Float.parseFloat(data.getLeasePrice()) / 10000);
                    money_day.setText(moneys + "");

                    // The monthly figure is parsed as a float and cast to int, which truncates
                    // toward zero, so "2999.9" shows as 2999.
                    int subsidy = (int) Float.parseFloat(data.getMonthlySupply());
                    subsidy_day.setText(subsidy + "");
                }
            }
        }, carId);
    }

    private void getAcarInfo(String carId) {
        PersonRequest.AcarInfo(new OkHttpClientManager.ResultCallback<PlanInfoModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(PlanInfoModel response) {
                ArrayList<PlanInfoModel> Data = response.getData();
                // acar_plan is only looked up and configured when the plan list is non-empty;
                // otherwise the field stays null and the view gets no adapter.
                if (Data.size() > 0) {
                    acar_plan = (RecyclerView) findViewById(R.id.acar_plan);
                    acar_plan.setNestedScrollingEnabled(false);
                    LinearLayoutManager linearLayout = new LinearLayoutManager(VehicleInfo19Activity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            //禁止垂直方向滑动
                            return false;

                        }
                    };
                    linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
                    acar_plan.setLayoutManager(linearLayout);
                    acar_plan.setAdapter(new VehicleInfo19Adapater(VehicleInfo19Activity.this, Data));
                }
            }
        }, carId);
    }

    private void getConfigurationInfo(String carid) {
        PersonRequest.Configuration(new OkHttpClientManager.ResultCallback<CarConfigurationModel>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(CarConfigurationModel response) {
                CarConfigurationModel Data = response.getData();
                if (Data != null) {
                    ArrayList<CarConfigurationModel.carConfig> ListData = Data.getCarConfig();
                    // The layout manager was already set in initView, so only the adapter is
                    // attached here, and only for a non-empty config list.
                    if (ListData.size() > 0) {
                        configuration.setAdapter(new VehicleInfo19CarInfoAdapater(VehicleInfo19Activity.this, ListData));
                    }
                }
            }
        }, carid);
    }
}
