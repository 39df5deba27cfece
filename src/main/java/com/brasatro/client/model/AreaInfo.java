/*
 * Loads a province, city and county tree from the province.json asset once, in the constructor. It
 * fills three structures: a province list, and two maps keyed by the parent's code. Lookups then
 * walk down by code, from a province code to its cities and from a city code to its counties. The
 * query methods turn a displayed name into a code. Every list getter returns a new list, so
 * callers may sort or clear it without touching the stored data.
 */
package com.brasatro.client.model;

import android.content.Context;

import com.brasatro.client.utils.GetJsonDataUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区数据字典, 读自 assets/province.json: 省、市、区各带行政区划代码 (code, areaCode 与 area 一一对应).
 * Cityinfo 的 id 就是这个代码, 与服务端开通城市的 uid 同一套.
 */
public class AreaInfo {

    /**
     * Provinces in file order; their codes are the keys of cities.
     */
    private final List<Cityinfo> provinces = new ArrayList<>();
    /**
     * LinkedHashMap keeps file order. A repeated code replaces the earlier list under that key.
     */
    private final Map<String, List<Cityinfo>> cities = new LinkedHashMap<>();
    private final Map<String, List<Cityinfo>> counties = new LinkedHashMap<>();

    /**
     * 所有调用方都传 false, 这里不区分.
     */
    public AreaInfo(Context context, boolean flag) {
        String json = new GetJsonDataUtil().getJson(context, "province.json");
        try {
            JSONArray provinceArray = new JSONArray(json);
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                String provinceCode = province.getString("code");
                provinces.add(item(provinceCode, province.getString("name")));
                List<Cityinfo> cityList = new ArrayList<>();
                JSONArray cityArray = province.optJSONArray("city");
                // A missing city array still gets an entry: the province is stored with an empty
                // city list.
                for (int c = 0; cityArray != null && c < cityArray.length(); c++) {
                    JSONObject city = cityArray.getJSONObject(c);
                    String cityCode = city.getString("code");
                    cityList.add(item(cityCode, city.getString("name")));
                    List<Cityinfo> countyList = new ArrayList<>();
                    JSONArray area = city.optJSONArray("area");
                    JSONArray areaCode = city.optJSONArray("areaCode");
                    // area and areaCode are read as parallel arrays by index, with area's length
                    // as the bound. If either array is missing, the city gets no counties. An
                    // areaCode shorter than area throws JSONException.
                    for (int a = 0; area != null && areaCode != null && a < area.length(); a++) {
                        countyList.add(item(areaCode.getString(a), area.getString(a)));
                    }
                    counties.put(cityCode, countyList);
                }
                cities.put(provinceCode, cityList);
            }
        } catch (JSONException e) {
            // Any JSON error stops parsing where it occurred, and entries already stored stay. The
            // province being read is already in the province list, but its city list was never
            // put, so getCityByCode returns an empty list for it.
            e.printStackTrace();
        }
    }

    private static Cityinfo item(String code, String name) {
        Cityinfo info = new Cityinfo();
        info.setId(code);
        info.setName(name);
        return info;
    }

    public List<Cityinfo> getProvince() {
        // A shallow copy: the list is new, but the Cityinfo objects in it are the stored ones.
        return new ArrayList<>(provinces);
    }

    /** 省代码下的城市; 未知代码给空表. */
    public List<Cityinfo> getCityByCode(String provinceCode) {
        List<Cityinfo> list = cities.get(provinceCode);
        return list == null ? new ArrayList<Cityinfo>() : new ArrayList<>(list);
    }

    /** 市代码下的区县; 未知代码给空表. */
    public List<Cityinfo> getCounyByCode(String cityCode) {
        List<Cityinfo> list = counties.get(cityCode);
        return list == null ? new ArrayList<Cityinfo>() : new ArrayList<>(list);
    }

    /** 按名称 (如定位给的 "北京市") 找省代码, 找不到为 null. */
    public String queryProvinceCodeByName(String name) {
        return codeOf(provinces, name);
    }

    /** 在该省的城市里按名称找市代码, 找不到为 null. */
    public String queryCityCodeByName(String provinceCode, String cityName) {
        return codeOf(getCityByCode(provinceCode), cityName);
    }

    private static String codeOf(List<Cityinfo> list, String name) {
        for (Cityinfo info : list) {
            // The first exact, case-sensitive match wins. A null name never matches, so the result
            // is null; an unknown province code also ends here with an empty list and null.
            if (info.getName().equals(name)) {
                return info.getId();
            }
        }
        return null;
    }
}
