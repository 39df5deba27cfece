/*
 * Screen with a horizontal gallery of hot-selling cars above a two-column grid of car listings,
 * both loaded from PersonRequest. onCreate builds the views and then starts both requests, and
 * pull-down refresh runs them again. Each callback closes the SpringView indicator on its own, so
 * whichever reply arrives first ends the spinner. The gallery's selection changes the car_name
 * title, and a gallery tap opens VehicleInfo19Activity with the car id. The grid gets its layout
 * manager only after listings arrive, and its span sizes depend on each item's typePic.
 */
package com.brasatro.client.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.brasatro.client.R;
import com.brasatro.client.activity.financial19.VehicleInfo19Activity;
import com.brasatro.client.adapter.Financla19Adapater;
import com.brasatro.client.adapter.GalleryAdapter;
import com.brasatro.client.model.CarListModel;
import com.brasatro.client.model.HotCarListInfoModel;
import com.brasatro.client.model.ListCarInfoModel;
import com.brasatro.client.myview.DefaultFoot;
import com.brasatro.client.myview.grllery.GalleryView;
import com.brasatro.client.myview.grllery.MyGridLayoutManager;
import com.brasatro.client.utils.SpaceItemDecoration;
import com.brasatro.client.network.request.PersonRequest;

import java.util.ArrayList;

import vr.md.com.mdlibrary.BaseActivity;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.utils.DisplayUtil;

public class Home19Financial extends BaseActivity {

    /**
     * Backs the gallery. The listeners read this field when an event fires, so they always use the
     * latest response.
     */
    ArrayList<HotCarListInfoModel> dataList;
    RecyclerView discarinfo;

    GalleryView gallery;
    Financla19Adapater finan19adapter;
    /**
     * No code in this class changes page, so every load, refresh included, asks for page 1.
     */
    int page = 1;
    int pageSize = 10;
    /**
     * Replaced as a whole, not merged, on each listing response. The span lookup reads this field
     * when it is called, so it follows the replacement.
     */
    ArrayList<ListCarInfoModel> list = new ArrayList<>();
    SpringView sv;
    AliFooter aliFooter;
    DefaultFoot defaultFoot;
    TextView car_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financia);
        // The views must be found before the requests start, because both callbacks use sv and the
        // other views.
        initView();
        //车热销信息
        getPageInfoData();
        getDataCarInfo(page, pageSize);
    }

    private void initView() {
        sv = (SpringView) findViewById(R.id.sv);
        sv.setType(SpringView.Type.FOLLOW);
        sv.setGive(SpringView.Give.BOTH);
        sv.setHeader(new AliHeader(this, true));
        aliFooter = new AliFooter(this, false);
        defaultFoot = new DefaultFoot();
        sv.setFooter(defaultFoot);
        // Pull-up load-more does nothing here; only pull-down triggers new requests.
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getPageInfoData();
                getDataCarInfo(page, pageSize);
            }

            @Override
            public void onLoadmore() {
            }
        });

        gallery = (GalleryView) findViewById(R.id.gallery);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
        //注意使用的是ViewGroup.MarginLayoutParams
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Screen width in pixels, used to shift the gallery left.
        int width = wm.getDefaultDisplay().getWidth();

        // Example: for a 1080 px wide screen, -1080 * 2 / 7 with integer division gives a left
        // margin of -308 px, so the gallery starts off the left edge.
        layoutParams.setMargins(-width * 2 / 7, 0, 0, 0);
        car_name = (TextView) findViewById(R.id.car_name);
        discarinfo = (RecyclerView) findViewById(R.id.discarinfo);

        discarinfo.setHasFixedSize(true);
        // With nested scrolling disabled, the grid does not take part in nested scroll dispatch
        // with its parents.
        discarinfo.setNestedScrollingEnabled(false);
        discarinfo.setFocusable(false);
        discarinfo.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(this, 16)));
        finan19adapter = new Financla19Adapater(this);
        // No layout manager is set here; getDataCarInfo sets one once there are listings, and
        // until then the grid shows nothing.
        discarinfo.setAdapter(finan19adapter);
    }

    //车热销信息
    private void getPageInfoData() {
        PersonRequest.CarHotCarListInfo(new OkHttpClientManager.ResultCallback<HotCarListInfoModel>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(HotCarListInfoModel response) {
                sv.onFinishFreshAndLoad();
                dataList = response.getData();
                if (dataList != null) {
                    // A new GalleryAdapter and new listeners are installed on every response,
                    // replacing the previous ones.
                    GalleryAdapter galleryAdapter = new GalleryAdapter(Home19Financial.this, dataList);
                    gallery.setAdapter(galleryAdapter);
                    gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Shows the model name of the gallery item that is selected.
                            car_name.setText(dataList.get(position).getModel());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                    gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(Home19Financial.this, VehicleInfo19Activity.class);
                            // The id of the tapped hot car is passed under the "carid" extra.
                            intent.putExtra("carid", dataList.get(position).getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    //车源信息
    private void getDataCarInfo(int page, int pageSize) {
        PersonRequest.CarListInfo(new OkHttpClientManager.ResultCallback<CarListModel>() {
            @Override
            public void onError(Exception e) {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(CarListModel response) {
                sv.onFinishFreshAndLoad();
                final CarListModel data = response.getData();
                if (data != null) {
                    // Empties the previous list object before the field is pointed at the new one.
                    list.clear();
                    list = data.getList();
                    // A null list becomes empty, so the adapter and the span lookup never get
                    // null.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    finan19adapter.setlistBookSelected(list);
                    finan19adapter.notifyDataSetChanged();
                    if (list != null && list.size() > 0) {
                        // A new two-column grid manager is made on each non-empty response, so an
                        // empty response keeps the previous manager.
                        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(Home19Financial.this, 2);
                        // 通过设置这个可以控制第几个跨越多少格
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Example: typePic 1 takes one of the two columns, half the width;
                                // any other value, such as 0 or 2, takes both columns and fills
                                // the row.
                                return list.get(position).getTypePic() == 1 ? 1 : 2;
                            }
                        });
                        gridLayoutManager.setSmoothScrollbarEnabled(true);
                        discarinfo.setLayoutManager(gridLayoutManager);
                    }
                }
            }
        }, page);
    }
}
