/*
 * Builds a two-column area picker from an AreaInfo: a province list and a city list, laid side by
 * side in a LinearLayout. Tapping a province stores its id and name and reloads the city column
 * with that province's cities. Tapping a city stores its id, loads its counties, and calls
 * showResult at city level. showResult turns the stored position into a display name and a
 * "|key=id" string, then passes both to the optional OnSelectListener. setShowData and isCan share
 * one externally supplied list that the city adapter receives.
 */
package com.brasatro.client.myview.city;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brasatro.client.R;
import com.brasatro.client.adapter.AreaAdapterStyle;
import com.brasatro.client.model.AreaInfo;
import com.brasatro.client.model.Cityinfo;
import com.brasatro.client.myview.city.action.ExSubViewGravity;
import com.brasatro.client.myview.city.action.ViewBaseAction;

import java.util.ArrayList;
import java.util.List;

public class ExSubViewAreaStyle extends LinearLayout implements ViewBaseAction {

	private ListView provinceListView;
	private ListView citytListView;
	private AreaAdapterStyle provinceListViewAdapter;
	private AreaAdapterStyle citytListViewViewAdapter;
	private AreaInfo area;
	private List<Cityinfo> provinceList = new ArrayList<Cityinfo>();
	private List<Cityinfo> cityList = new ArrayList<Cityinfo>();
	private List<Cityinfo> counyList = new ArrayList<Cityinfo>();
	private OnSelectListener mOnSelectListener;
	/**
	 * -1 means no row selected; these start values are passed to the adapters through
	 * setSelectedPositionNoNotify.
	 */
	private int provincePosition = -1;
	private int cityPosition = -1;
	private int counyPosition = -1;
	/**
	 * Default label returned by getShowText until showResult replaces it.
	 */
	private String resultString = "区域";
	private String resultId = "";
	private String countryId = "";
	
	
	public String getCountryId() {
		return countryId;
	}
	public String getCityId() {
		return cityId;
	}
	public String getProvinceId() {
		return provinceId;
	}

	/**
	 * These package-private fields are only filled in by the click listeners below; they stay
	 * empty strings until a province or city is tapped.
	 */
	String cityId = "";
	String provinceName = "";
	String provinceId = "";

	public ExSubViewAreaStyle(AreaInfo areaInfo,Context context,ExSubViewGravity gravity) {
		super(context);
		init(areaInfo, context,gravity);
	}

	private void init(AreaInfo areaInfo, Context context,ExSubViewGravity gravity) {
			// Any gravity other than these three leaves the layout's default background.
			if (ExSubViewGravity.LEFT==gravity) {
				setBackgroundColor(context.getResources().getColor(R.color.white));
			}else if (ExSubViewGravity.MID==gravity) {
				setBackgroundColor(context.getResources().getColor(R.color.CN7));
			}else if (ExSubViewGravity.RIGHT==gravity) {
				setBackgroundColor(context.getResources().getColor(R.color.CN26));
			}

		area = areaInfo;
		// cityList is still empty here, so the city column shows nothing until a province is
		// tapped.
		provinceList = area.getProvince();
		provinceListView = new ExListView(getContext());
		provinceListView.setBackgroundColor(context.getResources().getColor(R.color.white));
		citytListView = new ExListView(getContext());
		citytListView.setBackgroundColor(context.getResources().getColor(R.color.CN7));
		addView(provinceListView);
		addView(citytListView);

		provinceListViewAdapter = new AreaAdapterStyle(context, provinceList,R.drawable.expand_list_item_selected,R.drawable.expand_eara_item_selector);
		
		provinceListViewAdapter.setTextSize(15);
		provinceListViewAdapter.setSelectedPositionNoNotify(provincePosition);
		provinceListView.setAdapter(provinceListViewAdapter);

		provinceListViewAdapter.setOnItemClickListener(new AreaAdapterStyle.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						provincePosition = position;
						
						provinceId=provinceList.get(position).getId();
						provinceName=provinceList.get(position).getName();
						
						// Refresh the city column with the selected province's cities
						cityList = area.getCityByCode(provinceId);
						// The city adapter is assigned further down in init, but clicks can only
						// arrive after init returns, so it is set by then.
						citytListViewViewAdapter.updateData(cityList);
					}
				});

		citytListViewViewAdapter = new AreaAdapterStyle(context, cityList,R.drawable.expand_list_item_selected,R.drawable.expand_eara_mid_item_selector);
		citytListViewViewAdapter.setTextSize(14);
		citytListViewViewAdapter.setSelectedPositionNoNotify(cityPosition);
		citytListView.setAdapter(citytListViewViewAdapter);

		citytListViewViewAdapter.setOnItemClickListener(new AreaAdapterStyle.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {
						cityPosition = position;
						cityId=cityList.get(position).getId();

						// counyList is kept for a county-level result; this handler reports only
						// the city level.
						counyList = area.getCounyByCode(cityId);

						// cityPosition must be stored first, because showResult reads cityList at
						// that index.
						showResult(AREA_LEVEL_CITY);
						
					}
				});
	}
	
	/**
	 * Matches case 2 in showResult.
	 */
	private static final int AREA_LEVEL_CITY = 2;
	
	ArrayList<Cityinfo> showData;

	/**
	 * Returns true only when showData is set and holds an entry whose uid equals the argument; uid
	 * must be non-null whenever showData is non-empty.
	 */
	public boolean isCan(String uid) {

		if (showData != null) {
			for (int k = 0; k < showData.size(); k++) {
				if (uid.equals(showData.get(k).getUid())) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}

	}
	
	public String getProvinceName() {
		return provinceName;
	}

	public void show() {
	}

	public void hide() {
	}

	/**
	 * Type 0 clears both results; 1, 2 and 3 read the province, city or county list at its stored
	 * position. For a city with id 42, resultId becomes "|city=42". Any other type keeps the
	 * previous values but still notifies the listener.
	 */
	public void showResult(int type) {
		switch (type) {
		case 0:
			resultString = "";
			resultId = "";

			break;
		case 1:
			resultString = provinceList.get(provincePosition).getName();
			resultId = "|province=" + provinceList.get(provincePosition).getId();
			break;
		case 2:
			resultString = cityList.get(cityPosition).getName();
			resultId = "|city=" + cityList.get(cityPosition).getId();
			break;
		case 3:
			resultString = counyList.get(counyPosition).getName();
			resultId = "|area=" + counyList.get(counyPosition).getId();
			break;
		}

		if (mOnSelectListener != null) {
			mOnSelectListener.getValue(resultString, resultId);
		}

	}

	public String getShowText() {
		return resultString;
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}
	
	/**
	 * The province adapter always gets null and only the city adapter gets the list; both adapters
	 * exist only after the constructor has run.
	 */
	public void setShowData(ArrayList<Cityinfo> showData) {
		this.showData = showData;
		provinceListViewAdapter.setShowData(null);
		citytListViewViewAdapter.setShowData(showData);
	}

	public interface OnSelectListener {
		void getValue(String showText, String id);
	}

}
