/*
 * Map screen for picking a place: it locates the device, drops a marker and lists nearby POIs, and
 * the user confirms one of them. A location fix, a map tap or a place returned by
 * PlaceSearchActivity each sets lp and the marker and then calls doSearchQuery. doSearchQuery
 * searches category POIs within 5000 metres of lp. onPoiSearched fills mList_content and
 * preselects the first entry through index, and the title's confirm button returns
 * mList_content.get(index) under "searchResult". The "type" extra picks the search hint and marker
 * icon, and the activity forwards its lifecycle calls to the MapView.
 */
package com.brasatro.client.activity.autoService.rent.location;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brasatro.client.R;
import com.brasatro.client.adapter.PoiSearchAdapter;
import com.brasatro.client.model.Locations;
import com.brasatro.client.myview.LinearDecor;
import com.brasatro.client.myview.title.MyTitle;
import com.brasatro.client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.BaseActivity;

public class PoiSearchActivity extends BaseActivity implements AMap.OnMapClickListener, PoiSearch.OnPoiSearchListener, AMapLocationListener, LocationSource, View.OnClickListener {
    /**
     * Request code for PlaceSearchActivity, matched in onActivityResult.
     */
    private static final int PLACE_SEARCH = 0;
    /**
     * Values for the "type" extra. GROUP_GPS is the default when the extra is missing. Any value
     * other than GROUP_GPS and THE_POSTIONOF, such as RELEASE_TASK, takes the final else branch in
     * onCreate.
     */
    public static final int GROUP_GPS = 2;
    public static final int RELEASE_TASK = 3;
    public static final int THE_POSTIONOF = 4;

    private int currentState = GROUP_GPS;

    MapView mMapView;
    private AMap mAMap;
    private PoiSearch.Query query;
    private LocationSource.OnLocationChangedListener mListener;
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;
    private MarkerOptions mMarkerOption;
    MyTitle mMyTitle;


    /**
     * Drawable id for the marker icon, chosen from currentState in onCreate.
     */
    private int defalutImg;
    RecyclerView mRecyclerView;
    /**
     * Centre of the nearby search; doSearchQuery sends nothing while it is null.
     */
    private LatLonPoint lp;
    TextView mTextViewSearch;
    RelativeLayout rlPoiSearch;
    ImageView ivLocate;
    /**
     * Address from the latest location fix, handed to the adapter.
     */
    private String curPos = "";
    private PoiSearchAdapter mAdapter;
    private List<Locations> mList_content = new ArrayList<>();
    /**
     * Position of the selected entry in mList_content. It stays -1 until the first result list
     * arrives, and the confirm button will not return a result while it is -1.
     */
    public int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poisearch);
        Intent intent = getIntent();
        initView();
        if (intent != null) {
            // A missing "type" extra falls back to GROUP_GPS.
            currentState = getIntent().getIntExtra("type", GROUP_GPS);
        }
        if (currentState == GROUP_GPS) {
            defalutImg = R.drawable.place_map_go;
            mTextViewSearch.setHint("上门取车地址");
        } else if (currentState == THE_POSTIONOF) {
            mTextViewSearch.setHint("搜索位置");
        } else {
            defalutImg = R.drawable.place_map_back;
            mTextViewSearch.setHint("上门用车地址");
        }
        if (mMapView != null) {
            // MapView needs onCreate with the saved state before its map is used. The same
            // instance later receives onResume, onPause, onSaveInstanceState and onDestroy from
            // this activity.
            mMapView.onCreate(savedInstanceState);
        }
        String title = getIntent().getStringExtra("title");
        mMyTitle.setBack(this);
        mMyTitle.setTitleNameAndColor(title, getResources().getColor(R.color.CN36));
        mMyTitle.setRightBtnText("确定");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new LinearDecor(this, LinearLayoutManager.VERTICAL));
        mAdapter = new PoiSearchAdapter(mRecyclerView, R.layout.item_poisearch, this);
        mRecyclerView.setAdapter(mAdapter);
        // onCreate already runs on the UI thread, so runOnUiThread runs initMap at once here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initMap();
            }
        });
    }

    private void initView() {
        mMyTitle = (MyTitle) findViewById(R.id.mt_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_poisearch_result);
        mTextViewSearch = (TextView) findViewById(R.id.tv_poi_search);
        mMapView = (MapView) findViewById(R.id.mv_map);
        rlPoiSearch = (RelativeLayout) findViewById(R.id.rl_poi_search);
        ivLocate = (ImageView) findViewById(R.id.iv_locate);
        rlPoiSearch.setOnClickListener(this);
        ivLocate.setOnClickListener(this);
        rlPoiSearch.setOnClickListener(this);
        mMyTitle.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is still -1 before any search result arrives, so confirming at that point
                // only shows a hint toast.
                if (index == -1) {
                    ToastUtils.showShort(getString(R.string.hint_empty_position));
                } else {
                    // Returns the selected Locations as a serializable extra under "searchResult".
                    Locations locations = mList_content.get(index);
                    Intent res = new Intent();
                    res.putExtra("searchResult", locations);
                    setResult(RESULT_OK, res);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_locate://重定位
                // Restarts the location client. onLocationChanged stops it again after the first
                // good fix, so each tap gives one recentre and one new nearby search.
                mLocationClient.startLocation();

                break;
            case R.id.rl_poi_search://搜索
                Intent next = new Intent(this, PlaceSearchActivity.class);
                // The picked place comes back to onActivityResult under PLACE_SEARCH.
                startActivityForResult(next, PLACE_SEARCH);
                break;
        }
    }

    private void initMap() {
        // The null check makes repeated calls harmless. Registering this as the LocationSource and
        // enabling my-location makes the map call activate, which starts the location client. The
        // built-in location button is hidden because iv_locate does the same job.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            mAMap.setOnMapClickListener(this);
            mAMap.setLocationSource(this);
            mAMap.getUiSettings().setMyLocationButtonEnabled(false);
            mAMap.setMyLocationEnabled(true);
            mAMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
            // One MarkerOptions object is reused for every marker. Callers clear the map before
            // adding it, so only one marker is shown at a time.
            mMarkerOption = new MarkerOptions();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    protected void doSearchQuery() {
        // Always asks for page 0 with up to 50 items, filtered by the four category names joined
        // with |, using an empty keyword and an empty city.
        int currentPage = 0;
        query = new PoiSearch.Query("",
                "风景名胜|商务住宅|政府机构及社会团体|道路附属设施", "");
        query.setPageSize(50);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        // Searches a 5000 metre radius around lp. When lp is null the whole search is skipped and
        // the list stays as it was.
        if (lp != null) {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored once deactivate has cleared mListener, and also when their error code
        // is not 0.
        if (mListener != null && amapLocation != null) {
            //获取定位信息
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                double lat = amapLocation.getLatitude();
                double lan = amapLocation.getLongitude();
                curPos = amapLocation.getAddress();
                mAdapter.setCurPos(curPos);
                mAdapter.notifyDataSetChanged();
                // The map is cleared before the camera moves to the fix at zoom 15 and the single
                // marker is redrawn there.
                mAMap.clear();
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lan), 15));
                mMarkerOption.position(new LatLng(lat, lan)).visible(true)
                        .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), defalutImg)));
                mAMap.addMarker(mMarkerOption);
                // The fix becomes the search centre and location stops, so later fixes do not keep
                // moving the map; then the nearby search starts.
                lp = new LatLonPoint(lat, lan);
                mLocationClient.stopLocation();
                doSearchQuery();
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mAMap.clear();
        double lat = latLng.latitude;
        double lon = latLng.longitude;
        mMarkerOption.position(new LatLng(lat, lon)).visible(true)
                .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), defalutImg)));
        mAMap.addMarker(mMarkerOption);
        lp = new LatLonPoint(lat, lon);
        doSearchQuery();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        if (rcode == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                if (poiResult.getQuery().equals(query)) {
                    List<PoiItem> poiItems = poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        mList_content.clear();

                        for (int i = 0; i < poiItems.size(); i++) {
                            String province = poiItems.get(i).getProvinceName();
                            String city = poiItems.get(i).getCityName();
                            String title = poiItems.get(i).getTitle();
                            String address = poiItems.get(i).getSnippet();
                            Log.d("GJH", "province" + province);
                            Log.d("GJH", "city" + city);
                            Log.d("GJH", "title" + title);
                            // The first item is flagged true and index is set to 0, which
                            // preselects it; every later item is flagged false.
                            if (i == 0) {
                                index = 0;
                                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                                    // The region string includes the province only when it differs
                                    // from the city. For example, province X, city X and ad name Y
                                    // give "XY", while province P, city C and ad name Y give
                                    // "PCY". Items with an empty province or city are skipped, so
                                    // positions in mList_content can differ from positions in
                                    // poiItems.
                                    if (province.equals(city)) {
                                        mList_content.add(new Locations(title, address, true, poiItems.get(i).getLatLonPoint().getLongitude(), poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getAdCode(),
                                                poiItems.get(i).getCityName() + poiItems.get(i).getAdName(), city));
                                    } else {
                                        mList_content.add(new Locations(title, address, true, poiItems.get(i).getLatLonPoint().getLongitude(), poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getAdCode(),
                                                poiItems.get(i).getProvinceName() + poiItems.get(i).getCityName() + poiItems.get(i).getAdName(), city));
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                                    if (province.equals(city)) {
                                        mList_content.add(new Locations(title, address, false, poiItems.get(i).getLatLonPoint().getLongitude(), poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getAdCode(),
                                                poiItems.get(i).getCityName() + poiItems.get(i).getAdName(), city));
                                    } else {
                                        mList_content.add(new Locations(title, address, false, poiItems.get(i).getLatLonPoint().getLongitude(), poiItems.get(i).getLatLonPoint().getLatitude(), poiItems.get(i).getAdCode(),
                                                poiItems.get(i).getProvinceName() + poiItems.get(i).getCityName() + poiItems.get(i).getAdName(), city));

                                    }
                                }
                            }
                        }
                        mAdapter.setData(mList_content);
                    } else {
                        ToastUtils.showShort("没有结果");
                    }
                }
            } else {
                ToastUtils.showShort("没有结果");
            }
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case PLACE_SEARCH://定点搜索
                    Locations mSearchResult = (Locations) data.getSerializableExtra("locationResult");
                    mAMap.clear();
                    double lat = mSearchResult.latitude;
                    double lon = mSearchResult.longitude;
                    mMarkerOption.position(new LatLng(lat, lon)).visible(true)
                            .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), defalutImg)));
                    mAMap.addMarker(mMarkerOption);
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15));
                    lp = new LatLonPoint(lat, lon);
                    doSearchQuery();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
