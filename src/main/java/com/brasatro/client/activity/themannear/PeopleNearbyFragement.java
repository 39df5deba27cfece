/*
 * Shows a map of nearby people above a swipe list and controls whether the current user is visible
 * to others. Enabling my-location on the map makes it call activate, which starts a location
 * client. Each successful fix uploads the position to the AMap nearby service, runs a nearby
 * search, and asks the app's server for people around a "longitude,latitude" string. The server's
 * list fills the adapter and becomes avatar markers built through Glide. A checkbox sends the
 * visibility choice to the server and keeps a stored flag in step, while marker and list clicks
 * open either the user's own profile screen or another user's profile screen.
 */
package com.brasatro.client.activity.themannear;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchFunctionType;
import com.amap.api.services.nearby.NearbySearchResult;
import com.amap.api.services.nearby.UploadInfo;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brasatro.client.R;
import com.brasatro.client.activity.account.LoginActivity;
import com.brasatro.client.activity.circle.ACircleInfoActivity;
import com.brasatro.client.activity.circle.CircleInfoActivity;
import com.brasatro.client.adapter.MapPeopleAdapater;
import com.brasatro.client.model.MapModel;
import com.brasatro.client.model.MarkerSign;
import com.brasatro.client.network.request.CircleRequest;
import com.brasatro.client.utils.AnimationUtil;
import com.brasatro.client.utils.SpaceItemDecoration;
import com.brasatro.client.utils.ViewUtil;
import com.sobot.chat.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.utils.DisplayUtil;
import vr.md.com.mdlibrary.utils.MySharedpreferences;

//=============================================================================================================
//附近的人的地图的fragement======================================================
//=============================================================================================================
public class PeopleNearbyFragement extends Fragment implements
		NearbySearch.NearbyListener, AMapLocationListener, LocationSource,
		AMap.OnMarkerClickListener,MapPeopleAdapater.OnClickListener {
	/**
	 * Inflated once and kept, so onCreateView returns the same tree when the view is recreated and
	 * the map's onCreate runs only for the first inflation.
	 */
	ViewGroup viewGroup;
	MapView mMapView = null;
	private AMap aMap;
	public AMapLocationClient mLocationClient;
	public AMapLocationClientOption mLocationOption;
	CheckBox checkbox;
	LinearLayout map_display;
	LinearLayout showmappermissions;
	TextView tv_mapinfo;
	LinearLayout ll_dismap;
	TextView tv_citv;
	RelativeLayout RList;
	TextView  nodata_tv;
	SwipeToLoadLayout swipeToLoadLayout;
	RecyclerView swipe_target;
	MapPeopleAdapater mapAdapater;
	private String cente ="";
	/**
	 * Handed over by the map in activate; onLocationChanged ignores fixes while it is null.
	 */
	private OnLocationChangedListener mListener;
	/**
	 * Shared between customizeMarkerIcon, which fills it, and addCustomMarker's callback, which
	 * reads it right away, so each marker takes the bitmap built just before it.
	 */
	BitmapDescriptor bitmapDescriptor;
	private NearbyOverlay nearbyOverlay;
	NearbySearch mNearbySearch;
	private MarkerOptions mMarkerOption;
	/**
	 * Latest successful fix, used as the upload point and the search centre.
	 */
	private LatLonPoint mlcoation;
	private int resultcount;
	private int radius = 1000;
	private int limit = 10;
	private int timerange = 70000;
	/**
	 * Set only while onError puts the checkbox back, so that programmatic change does not send a
	 * second request.
	 */
	private boolean mRevertingCheck;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only the first call inflates, creates the map and registers the nearby listener; later
		// calls reuse the cached view.
		if (viewGroup == null) {
			viewGroup = (ViewGroup) inflater.inflate(
					R.layout.fragment_circle_peoplenearby, null);
			mNearbySearch = NearbySearch.getInstance(getContext());
			mMapView = (MapView) viewGroup.findViewById(R.id.mv_map);
			if (mMapView != null) {
				mMapView.onCreate(savedInstanceState);
			}
			intiView(viewGroup);
			NearbySearch.getInstance(getActivity()).addNearbyListener(this);
			mMarkerOption = new MarkerOptions();
		}

		return viewGroup;
	}

	/**
	 * Wires the map and all panels; it runs once, from the first onCreateView, after mMapView has
	 * been found.
	 */
	private void intiView(ViewGroup group) {
		if (aMap == null) {
			aMap = mMapView.getMap();
		}
		// With this fragment as location source, enabling my-location makes the map call activate,
		// which starts locating.
		aMap.setLocationSource(this);
		aMap.setMyLocationEnabled(true);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setOnMarkerClickListener(this);
		RList= (RelativeLayout) group.findViewById(R.id.RList);
		nodata_tv= (TextView) group.findViewById(R.id.nodata_tv);
		swipeToLoadLayout= (SwipeToLoadLayout) group.findViewById(R.id.swipeToLoad);
		swipe_target=(RecyclerView)group.findViewById(R.id.swipe_target);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
		swipe_target.setLayoutManager(layoutManager);
		swipe_target.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(getActivity(),8)));
		swipe_target.setAdapter(mapAdapater=new MapPeopleAdapater(getActivity(),new ArrayList<MapModel>()));
		mapAdapater.setOnClickListener(this);
		// Refresh only hides the spinner after 1000 ms; it does not reload the list.
		swipeToLoadLayout.setOnRefreshListener(
				new OnRefreshListener() {
					@Override
					public void onRefresh() {
						swipeToLoadLayout.postDelayed(new Runnable() {
							@Override public void run() {
								swipeToLoadLayout.setRefreshing(false);
							}
						}, 1000);
					}
				});
		// Load-more behaves the same way: the indicator is cleared after 1000 ms and no further
		// page is fetched.
		swipeToLoadLayout.setOnLoadMoreListener(
				new OnLoadMoreListener() {
					@Override
					public void onLoadMore() {
						swipeToLoadLayout.postDelayed(new Runnable() {
							@Override public void run() {
								swipeToLoadLayout.setLoadingMore(false);
							}
						}, 1000);
					}
				});
		map_display = (LinearLayout) group.findViewById(R.id.map_display);
		showmappermissions= (LinearLayout) group.findViewById(R.id.showmappermissions);
		tv_mapinfo= (TextView) group.findViewById(R.id.tv_mapinfo);
		checkbox= (CheckBox) group.findViewById(R.id.checkbox);
		// Restores the stored visibility choice before the checked-change listener is attached, so
		// this setChecked does not send a request.
		if (MySharedpreferences.getBoolean("checkboolean")){
			checkbox.setChecked(true);
			tv_mapinfo.setText("开启可见");
			map_display.setVisibility(View.GONE);
		}else{
			map_display.setVisibility(View.VISIBLE);
		}
		// Toggles the permission panel with a slide animation; in both directions the label is
		// rewritten from the checkbox state.
		showmappermissions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (map_display.getVisibility() == View.GONE) {
					map_display.setAnimation(AnimationUtil
							.moveToViewLocation());
					map_display.setVisibility(View.VISIBLE);
					if (checkbox.isChecked()) {
						tv_mapinfo.setText("开启可见");
					} else
						tv_mapinfo.setText("未开启可见");
				} else {
					map_display.setAnimation(AnimationUtil
							.moveToViewBottom());
					map_display.setVisibility(View.GONE);
					if (checkbox.isChecked()) {
						tv_mapinfo.setText("开启可见");
					} else
						tv_mapinfo.setText("未开启可见");
				}
			}
		});
		// Checking sends "1" and unchecking sends "-1". The panel and the stored flag only change
		// when the request succeeds; on error the checkbox is set back.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (mRevertingCheck){
					return;
				}
				if (b){
					getChockInfo("1");
				}else{
					getChockInfo("-1");
				}
			}
		});
		ll_dismap = (LinearLayout) group.findViewById(R.id.ll_dismap);
		tv_citv= (TextView) group.findViewById(R.id.tv_citv);
		// Shows the list if it is hidden. Otherwise it sends a logged-out user to login, hides the
		// list for a visible user, and for anyone else shows a toast asking them to turn
		// visibility on.
		ll_dismap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (RList.getVisibility() == View.GONE) {
					RList.setVisibility(View.VISIBLE);
					tv_citv.setText("点击显示附近地图");
				} else if (!MySharedpreferences.getBoolean("isLogin")) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else if(checkbox.isChecked()){
					RList.setVisibility(View.GONE);
					tv_citv.setText("显示附近人的列表");
				}else {
					ToastUtil.showToast(getActivity(),"请开启可见");
				}
			}
		});
		// Registered after the fragment itself was set as marker listener, so marker clicks are
		// handled here rather than by the fragment's own onMarkerClick.
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Only markers carrying a MarkerSign react. A sign id equal to the logged-in uid
				// opens CircleInfoActivity, and any other id opens ACircleInfoActivity, both
				// passing the id as the string extra "each_uid".
				if(marker.getObject() != null && marker.getObject().getClass().equals(MarkerSign.class)){
					MarkerSign sign = (MarkerSign) marker.getObject();
					if (UserDataManeger.getInstance().getUserInfo().getUid()==sign.getMarkerId()){
						Intent intent=new Intent(getActivity(),CircleInfoActivity.class);
						intent.putExtra("each_uid",""+sign.getMarkerId());
						getActivity().startActivity(intent);
					}else {
						Intent intent = new Intent(getActivity(), ACircleInfoActivity.class);
						intent.putExtra("each_uid", "" + sign.getMarkerId());
						getActivity().startActivity(intent);
					}
				}

				return false;
			}
		});

	}

	/**
	 * Sends status "1" or "-1" to the server. On error the checkbox goes back to the opposite of
	 * the requested state, e.g. a failed "1" leaves it unchecked.
	 */
	private void getChockInfo(final String status) {
		CircleRequest.requestCircleNearbyOpen(status, new OkHttpClientManager.ResultCallback<BaseResponse>() {
			@Override
			public void onError(Exception request) {
				mRevertingCheck = true;
				checkbox.setChecked(!status.equals("1"));
				mRevertingCheck = false;
			}

			@Override
			public void onResponse(BaseResponse result) {
				// A confirmed "1" stores true and reloads the people list around the last centre
				// string, which stays empty until a fix has arrived.
				if (status.equals("1")){
					map_display.setAnimation(AnimationUtil
							.moveToViewBottom());
					map_display.setVisibility(View.GONE);
					map_display.invalidate();
					MySharedpreferences.putBoolean("checkboolean",true);
					getDataList(cente);
				}else {
					map_display.setAnimation(AnimationUtil
							.moveToViewBottom());
					map_display.setVisibility(View.GONE);
					map_display.invalidate();
					MySharedpreferences.putBoolean("checkboolean",false);
					RList.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	/**
	 * 上传附近用户位置信息
	 */
	private void uploadlocation() {
		UploadInfo loadInfo = new UploadInfo();
		loadInfo.setCoordType(NearbySearch.AMAP);
		// With no fix yet, the user gets a toast but the upload still goes out without a point;
		// the service answers in onNearbyInfoUploaded.
		if (mlcoation != null) {
			loadInfo.setPoint(mlcoation);
		} else {
			Toast.makeText(getActivity(), "定位位置为空", Toast.LENGTH_SHORT).show();
		}
		// The service keys each upload by the uid kept in shared preferences.
		String userId = MySharedpreferences.getString("uid");
		loadInfo.setUserID(userId);
		NearbySearch.getInstance(getActivity()).uploadNearbyInfoAsyn(loadInfo);
	}

	/**
	 * Distance search within radius metres of the last fix, limited by timerange; the answer
	 * arrives in onNearbyInfoSearched.
	 */
	private void searchnearby() {
		NearbySearch.NearbyQuery query = new NearbySearch.NearbyQuery();
		query.setCenterPoint(mlcoation);
		query.setCoordType(NearbySearch.AMAP);
		query.setRadius(radius);
		query.setTimeRange(timerange);
		query.setType(NearbySearchFunctionType.DISTANCE_SEARCH);
		NearbySearch.getInstance(getActivity()).searchNearbyInfoAsyn(query);
	}



	/**
	 * Builds the client on first use with high accuracy, mock locations refused and a 5000 ms
	 * interval; later calls only restart it.
	 */
	private void startlocation() {
		if (mLocationClient == null) {
			mLocationClient = new AMapLocationClient(getActivity());
			mLocationOption = new AMapLocationClientOption();
			mLocationClient.setLocationListener(this);
			mLocationOption
					.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mLocationOption.setMockEnable(false);
			mLocationOption.setInterval(5000);
			mLocationClient.setLocationOption(mLocationOption);
			mLocationClient.startLocation();

		} else {
			mLocationClient.startLocation();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches from the NearbySearch instance that is current when the fragment is destroyed.
		NearbySearch.getInstance(getActivity()).removeNearbyListener(this);
		mMapView.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, the NearbySearch singleton is destroyed and
		// rebuilt, so the listener must be added to the new instance.
		if (!hidden){
			NearbySearch.destroy();
			mNearbySearch = NearbySearch.getInstance(getActivity());
			mNearbySearch.addNearbyListener(this);
		}
	}


	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {
		mListener = onLocationChangedListener;
		startlocation();
	}

	/**
	 * Stops and destroys the client and drops the reference, so the next activate builds a fresh
	 * one.
	 */
	@Override
	public void deactivate() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		mLocationClient = null;

	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			// A fix counts only with error code 0; anything else is logged with its code and
			// message.
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mlcoation = new LatLonPoint(amapLocation.getLatitude(),
						amapLocation.getLongitude());
				double lat = amapLocation.getLatitude();
				double lan = amapLocation.getLongitude();
				uploadlocation();
				searchnearby();
				// Server format puts longitude first, e.g. lat 39.9, lon 116.4 gives "116.4,39.9".
				cente  =  amapLocation.getLongitude()+","+amapLocation.getLatitude();
				getDataList(cente);
				// Removes markers from earlier fixes before the camera recentres at zoom 15 on the
				// new position.
				aMap.clear();
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(lat, lan), 15));

			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
		// Runs after every callback, so each startLocation yields a single fix despite the 5000 ms
		// interval.
		mLocationClient.stopLocation();
	}
	/**
	 * Fills the list and map from the server's people near the centre string. An empty result
	 * shows the no-data text, and an error leaves the current list and markers as they are.
	 */
	private void getDataList(String cente) {
		CircleRequest.requestCircleNearLaunch(cente, new OkHttpClientManager.ResultCallback<MapModel>() {
			@Override
			public void onError(Exception request) {
			}

			@Override
			public void onResponse(MapModel result) {
				ArrayList<MapModel> MapEntity=result.getData();
				if (MapEntity.size()>0){
					nodata_tv.setVisibility(View.GONE);
					swipeToLoadLayout.setVisibility(View.VISIBLE);
					mapAdapater.SetNoticChange(MapEntity,false);
					addCustomMarkersToMap(MapEntity);
				}else {
					swipeToLoadLayout.setVisibility(View.GONE);
					nodata_tv.setVisibility(View.VISIBLE);
				}
			}
		});
	}


	@Override
	public void onUserInfoCleared(int status) {

	}

	/**
	 * 查询附近人的返回值
	 */
	@Override
	public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult,
			int resultCode) {
		// 1000 is success, but results are only checked and logged when empty; nothing from this
		// search is drawn on the map.
		if (resultCode == 1000) {
			if (nearbySearchResult == null
					|| nearbySearchResult.getNearbyInfoList() == null
					|| nearbySearchResult.getNearbyInfoList().size() <= 0) {
				Log.e("info", "--附近搜索结果为空");
			}
		} else if (resultCode == 2101) {
			Log.e("info", "--App key未开通“附近”功能,请注册附近KEY");
		} else
			Log.e("info", "--附近搜索出现异常，异常码为：" + resultCode);
	}

	/**
	 * The timestamp is in seconds and is scaled to milliseconds for formatting, e.g. 60 becomes
	 * 60000. The method also moves the camera to that person at zoom 15.
	 */
	private void showResult(NearbyInfo nearbyInfo) {
		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Long time = nearbyInfo.getTimeStamp();
		String date = sdf.format(new java.util.Date(time * 1000));
		Log.e("info", "--0--附近搜索结果: " + resultcount + "个  用户ID："
				+ nearbyInfo.getUserID() + " \n距离：" + nearbyInfo.getDistance()
				+ "米 \n信息上传时间： " + date + " \n位置： "
				+ nearbyInfo.getPoint().toString());
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
				new LatLng(nearbyInfo.getPoint().getLatitude(), nearbyInfo
						.getPoint().getLongitude()), 15));
	}

	/**
	 * 上传位置的返回值
	 */
	@Override
	public void onNearbyInfoUploaded(int rCode) {
		if (rCode == 1000) {
			Log.e("info", "rCode:上传位置成功");
		} else if (rCode == 2101) {
			Log.e("info", "rCode:App key未开通“附近”功能,请注册附近KEY");
		} else if (rCode == 2202) {
			Log.e("info", "rCode:NearbyInfo对象为空");
		} else if (rCode == 2201) {
			Log.e("info", "rCode:USERID非法");
		} else if (rCode == 2203) {
			Log.e("info", "rCode:两次单次上传的间隔低于7秒");
		} else if (rCode == 2204) {
			Log.e("info", "rCode:Point为空，或与前次上传的相同");
		} else
			Log.e("info", "rCode:附近搜索出现异常，异常码为：" + rCode);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	/**
	 * The marker is flat with a centred anchor. It is added only once the avatar icon has loaded,
	 * carrying the MarkerSign that marker clicks read back.
	 */
	private void addCustomMarker(String cerUrl, LatLng loc,
								 final MarkerSign sign) {
		final MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.setFlat(true);
		markerOptions.anchor(0.5f, 0.5f); // 设置锚点
		markerOptions.position(new LatLng(loc.latitude, loc.longitude));
		customizeMarkerIcon(cerUrl, new OnMarkerIconLoadListener() {
			@Override
			public void markerIconLoadingFinished(View markerView) {
				markerOptions.icon(bitmapDescriptor);
				Marker marker = aMap.addMarker(markerOptions);
				marker.setObject(sign);
			}
		});
	}
	/**
	 * Inflates the marker_bg layout and loads the avatar as a centre-cropped bitmap, with a 0.2
	 * thumbnail and no disk cache. The whole view is then rendered into bitmapDescriptor before
	 * the listener is called; if the image never loads, onResourceReady is not called and no
	 * marker is added.
	 */
	private void customizeMarkerIcon(String cerUrl, final OnMarkerIconLoadListener listener) {
		final View markerView = LayoutInflater.from(getActivity()).inflate(R.layout.marker_bg, null);
		final CircleImageView icon = (CircleImageView) markerView.findViewById(R.id.marker_item_icon);
		Glide.with(this).  load(cerUrl)
				.asBitmap() .thumbnail(0.2f).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop()
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
						icon.setImageBitmap( resource);
						bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(ViewUtil.convertViewToBitmap(markerView));
						listener.markerIconLoadingFinished(markerView);
                }
        });
	}


	/**
	 * Parses each "longitude,latitude" location into a LatLng, e.g. "116.40,39.90" becomes
	 * LatLng(39.90, 116.40). A num of zero or less gives an empty list, and a string without a
	 * comma throws.
	 */
	private List<LatLng> addSimulatedData(ArrayList<MapModel> MapEntity,int num, double offset) {
		List<LatLng> data = new ArrayList<>();
		if (num>0){
			for (int i = 0; i < num; i++) {
				String str[]=MapEntity.get(i).getLocation().split(",");
				double lat= Double.valueOf(str[1]);
				double lon=Double.valueOf(str[0]);
				LatLng latlng=new LatLng(lat,lon);
				data.add(latlng);
			}

		}

		return data;
	}

	/**
	 * Pairs each parsed location with the head image and user id at the same index of the server
	 * list.
	 */
	private void addCustomMarkersToMap(ArrayList<MapModel> MapEntity) {
		List<MarkerSign> markerInfoList = new ArrayList<>();
		List<LatLng> locations;
		locations = addSimulatedData(MapEntity, MapEntity.size(), 0.02d);
		for (int i = 0; i < locations.size(); i++) {
			addCustomMarker(MapEntity.get(i).getHeadImg(), locations.get(i),
					new MarkerSign(MapEntity.get(i).getUserid()));
		}
	}

	@Override
	public void onItemClick(View view, int uisId) {
		if(UserDataManeger.getInstance().getUserInfo().getUid()==uisId){
			Intent intent =new Intent(getContext(), CircleInfoActivity.class);
			intent.putExtra("each_uid",""+UserDataManeger.getInstance().getUserInfo().getUid());
			startActivity(intent);
		}else{
			Intent intent =new Intent(getContext(), ACircleInfoActivity.class);
			intent.putExtra("each_uid",""+uisId);
			startActivity(intent);
		}
	}

	/**
	 * Called after the icon bitmap is ready and bitmapDescriptor has been set.
	 */
	public interface OnMarkerIconLoadListener {
		void markerIconLoadingFinished(View markerView);
	}
}
