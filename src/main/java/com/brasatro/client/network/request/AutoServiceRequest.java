/*
 * Builds and sends the car-hire search, detail, booking and location requests, and passes each
 * asynchronous result or exception unchanged to the caller's callback. Search requests share one
 * static MDListRequestMap. requestAutoService clears it and resets it to the first page,
 * requestNextAutoService only advances the page, and both then fill it through
 * requestFirstAutoService, which hands it to NetWorkUtils.StingEdit and sends the result as a GET.
 * Detail, order and location requests each build a fresh MDUserIdMap, so they carry no state
 * between calls. The order request posts its map as the body instead of going through StingEdit.
 */
package com.brasatro.client.network.request;

import android.text.TextUtils;

import com.brasatro.client.network.response.AutoServiceDetailResponse;
import com.brasatro.client.network.response.AutoServiceResponse;
import com.brasatro.client.network.response.CityShowResponse;
import com.brasatro.client.network.response.MeetingSignResponse;
import com.brasatro.client.utils.NetWorkUtils;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.requestMap.MDListRequestMap;

public class AutoServiceRequest {
    /**
     * Holds search filters and paging across calls. requestNextAutoService does not clear it, so a
     * filter key skipped on a later call keeps the value it had from an earlier one.
     */
    private static MDListRequestMap mMeetingList = new MDListRequestMap();

    /**
     * The caller supplies the map, so the same method serves both fresh and next-page searches.
     * provinceId, cityId, the two times and priceOrder are always written, even when empty, while
     * the other filters are written only when non-empty.
     */
    public static void requestFirstAutoService(MDListRequestMap map, String provinceId, String cityId, String beginTime, String endTime, String brandId, String modelId, String colorId, String priceId, String usage, String priceOrder, final OkHttpClientManager.ResultCallback<AutoServiceResponse> callBack) {
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        map.put("beginTime", beginTime);//beginTime
        map.put("endTime", endTime);
        if (!TextUtils.isEmpty(modelId))
            map.put("modelId", modelId);//modelId
        if (!TextUtils.isEmpty(colorId))
            map.put("colorId", colorId);//colorId
        // This check runs after modelId and colorId are written, so it decides the final values:
        // with brandId empty and modelId "7", the map first stores "7" and then overwrites it with
        // an empty string.
        if (!TextUtils.isEmpty(brandId)) {
            map.put("brandId", brandId);
        } else {
            // without a brand, model and color filters are cleared
            map.put("modelId", "");
            map.put("colorId", "");
        }
        if (!TextUtils.isEmpty(priceId))
            map.put("priceId", priceId);//priceId
        if (!TextUtils.isEmpty(usage))
            map.put("usage", usage);
        map.put("priceOrder", priceOrder);

        String url = "https://api.service.example/hire/search";
        url = NetWorkUtils.StingEdit(url, map);
        // Both outcomes go straight to callBack, which must be non-null; nothing is parsed or
        // checked here.
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<AutoServiceResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(AutoServiceResponse response) {
                callBack.onResponse(response);
            }
        });

    }

    public static void requestNextAutoService(String provinceId, String cityId, String beginTime, String endTime, String brandId, String modelId, String colorId, String priceId, String usage, String priceOrder, final OkHttpClientManager.ResultCallback<AutoServiceResponse> callBack) {
        // nextPage runs before the shared map is refilled, so the request built next carries the
        // advanced page state together with any filters left from earlier calls.
        mMeetingList.nextPage();
        requestFirstAutoService(mMeetingList, provinceId, cityId, beginTime, endTime, brandId, modelId, colorId, priceId, usage, priceOrder, callBack);
    }

    public static void requestAutoService(String provinceId, String cityId, String beginTime, String endTime, String brandId, String modelId, String colorId, String priceId, String usage, String priceOrder, final OkHttpClientManager.ResultCallback<AutoServiceResponse> callBack) {
        // clear comes before resetToFirstPage, so filters from a previous search are dropped and
        // the list starts again.
        mMeetingList.clear();
        mMeetingList.resetToFirstPage();
        requestFirstAutoService(mMeetingList, provinceId, cityId, beginTime, endTime, brandId, modelId, colorId, priceId,  usage, priceOrder, callBack);
    }

    /**
     * Unlike the search, the price range is sent as minPrice and maxPrice. Every call uses its own
     * map, so nothing carries over between detail requests.
     */
    public static void requestAutoServiceDetail(String uid, String cityId, String beginTime, String endTime, String brandId, String modelId, String colorId, String minPrice, String maxPrice, String usage, final OkHttpClientManager.ResultCallback<AutoServiceDetailResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        map.put("cityId", cityId);
        map.put("beginTime", beginTime);//beginTime
        map.put("endTime", endTime);
        if (!TextUtils.isEmpty(brandId))
            map.put("brandId", brandId);
        if (!TextUtils.isEmpty(modelId))
            map.put("modelId", modelId);
        if (!TextUtils.isEmpty(colorId))
            map.put("colorId", colorId);
        if (!TextUtils.isEmpty(minPrice))
            map.put("minPrice", minPrice);
        if (!TextUtils.isEmpty(maxPrice))
            map.put("maxPrice", maxPrice);
        if (!TextUtils.isEmpty(usage))
            map.put("usage", usage);

        String url = "https://api.service.example/hire/detail";
        String url1 = NetWorkUtils.StingEdit(url,map);
        OkHttpClientManager.getAsyn(url1, new OkHttpClientManager.ResultCallback<AutoServiceDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(AutoServiceDetailResponse response) {
                callBack.onResponse(response);
            }
        });

    }

    public static void requestAutoServiceOrder(String carId, String colorId, String usageId, String beginTime, String endTime, String cityId,
                                               String pickLng, String pickLat, String address, String returnLng, String returnLat,
                                              String returnAddress, final OkHttpClientManager.ResultCallback<MeetingSignResponse> callBack) {
        // Every field is put without an emptiness check, and the map goes to postAsyn as the
        // request data rather than into the URL.
        MDUserIdMap map = new MDUserIdMap();
        map.put("carId", carId);
        map.put("colorId", colorId);
        map.put("usageId", usageId);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("cityId", cityId);
        map.put("pickLng", pickLng);
        map.put("pickLat", pickLat);
        map.put("address", address);
        map.put("returnLng",returnLng);
        map.put("returnLat",returnLat);
        map.put("returnAddress",returnAddress);
        String url = "https://api.service.example/hire";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<MeetingSignResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MeetingSignResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * The endpoint comes from the caller; only a fresh MDUserIdMap is passed through StingEdit
     * with it.
     */
    public static void getShowLocation(String url, final OkHttpClientManager.ResultCallback<CityShowResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        url = NetWorkUtils.StingEdit(url, map);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CityShowResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CityShowResponse response) {
                callBack.onResponse(response);
            }
        });

    }
}
