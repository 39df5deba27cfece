/*
 * Builds GET and POST calls to the service's home, news, car, activity and upload-token endpoints,
 * and hands each parsed result back to the caller. Every asynchronous method wraps the caller's
 * ResultCallback in an anonymous one that forwards onError and onResponse unchanged, so callers
 * get exactly what OkHttpClientManager delivers. The two paged lists, activities and hot news,
 * keep their page position in static MDListRequestMap fields shared by every caller. For each
 * list, the plain request resets to the first page and the next-page request advances before
 * delegating to the first-page method. getQiniuToken is the only method that returns its result
 * directly instead of through a callback.
 */
package com.brasatro.client.network.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brasatro.client.model.HomeHotNewModel;
import com.brasatro.client.model.HomeRentActivityModel;
import com.brasatro.client.model.IssActivityModel;
import com.brasatro.client.model.OngoingModel;
import com.brasatro.client.network.response.HomeResponse;
import com.brasatro.client.network.response.HotDetailResponse;
import com.brasatro.client.network.response.MeetingDetailResponse;
import com.brasatro.client.network.response.MeetingResponse;
import com.brasatro.client.network.response.MeetingSignResponse;
import com.brasatro.client.network.response.QiniuTokenResponse;
import com.brasatro.client.utils.NetWorkUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager.ResultCallback;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.okhttp.requestMap.MDListRequestMap;

public class HomeRequest {
    /**
     * Holds the activity list's page position and, after requestFirstMeeting runs on it, the last
     * province, city, county and time filters. Both requestMeeting and requestNextMeeting change
     * it, so two screens paging activities at the same time share one position.
     */
    private static MDListRequestMap mMeetingList = new MDListRequestMap(); // 活动列表请求Map
    /**
     * Page position for the hot news list. Being private, it is changed only by requestHot and
     * requestNextHot, and requestFirstHot adds no entries of its own to it.
     */
    private static MDListRequestMap mHotgList = new MDListRequestMap(); // 热点列表请求Map

    /**
     * 发现
     * @param callBack
     */
    public static void requestHome(final ResultCallback<HomeResponse> callBack){
        // Fixed address with no parameters; the reply reaches onResponse as a HomeResponse.
        String url = "https://api.service.example/home";
        OkHttpClientManager.getAsyn(url, new ResultCallback<HomeResponse>() {
            @Override
            public void onError(Exception e) {
                // Errors are passed on as they arrive, and no retry or fallback happens here.
                callBack.onError(e);
            }

            @Override
            public void onResponse(HomeResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取热点新闻
     * @param callBack
     */
    public static void requestNewHome(final ResultCallback<HomeHotNewModel> callBack,int page){
        // The page goes straight into the query, so page 3 gives .../news?page=3. This is the same
        // news address requestFirstHot uses, but the page comes from the caller instead of from
        // the shared mHotgList.
        String url = "https://api.service.example/news?page="+page;
        OkHttpClientManager.getAsyn(url, new ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取新车信息
     * @param callBack
     */
    public static void requestMapHome(final ResultCallback<HomeHotNewModel> callBack,int page){
        // Car listings are paged the same way and parsed into HomeHotNewModel, the same type
        // requestNewHome uses.
        String url = "https://api.service.example/cars?page="+page;
        OkHttpClientManager.getAsyn(url, new ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                callBack.onResponse(response);
            }
        });
    }
    /**
     * 圈子
     * @param callBack
     */
    public static void requestCircle(final ResultCallback<HomeResponse> callBack){
        String url = "https://api.service.example/trend/page/list";
        // Nothing is put into this map, and MDUserIdMap adds no entries of its own, so the POST
        // carries an empty parameter map.
        MDUserIdMap map = new MDUserIdMap();
        OkHttpClientManager.postAsyn(url,new ResultCallback<HomeResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(HomeResponse response) {
                callBack.onResponse(response);
            }
        },map);
    }


    /**
     * 放第一页活动
     * @param meetingList
     * @param callBack
     */
    public static void requestFirstMeeting(MDListRequestMap meetingList,String province,
                                           String city,
                                           String county,
                                           String time,
                                           final ResultCallback<MeetingResponse> callBack){
        // Each put replaces the value the previous call left under the same key. With the shared
        // mMeetingList, the newest filters always win while the page position set by the caller is
        // kept.
        meetingList.put("province", province);
        meetingList.put("city", city);
        meetingList.put("county", county);
        meetingList.put("time", time);
        // The base address and the map, holding the page fields and filters together, go to
        // NetWorkUtils.StingEdit, and its result is the URL fetched.
        String url = NetWorkUtils.StingEdit("https://api.service.example/activity", meetingList);
        OkHttpClientManager.getAsyn(url, new ResultCallback<MeetingResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MeetingResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 请求下一页活动
     * @param province
     * @param city
     * @param county
     * @param time
     * @param callBack
     */
    public static void requestNextMeeting(String province,
                                          String city,
                                          String county,
                                          String time,
                                          final ResultCallback<MeetingResponse> callBack){
        // Advances the page first, then reuses the first-page method, which rewrites only the four
        // filter keys. The request therefore asks for the page after the last one sent.
        mMeetingList.nextPage();
        requestFirstMeeting(mMeetingList, province, city, county, time, callBack);
    }



    /**
     * 请求活动
     * @param province
     * @param city
     * @param county
     * @param time
     * @param callBack
     */
    public static void requestMeeting(String province,
                                      String city,
                                      String county,
                                      String time,
                                      final ResultCallback<MeetingResponse> callBack){
        // Resetting before the request makes a fresh search start at the first page, whatever page
        // an earlier nextPage left the shared map on.
        mMeetingList.resetToFirstPage();
        requestFirstMeeting(mMeetingList, province, city, county, time, callBack);
    }

    /**
     * 获取活动详情
     * @param id
     * @param callBack
     */
    public static void requestMeetingDetail(String id,
        final ResultCallback<MeetingDetailResponse> callBack){
        // The id is sent under the key uid. A new map is built on each call, so detail requests
        // share no state.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid",id);
        // getAsyn receives only the URL, so the uid reaches the server only through what StingEdit
        // builds from the map.
        String url = NetWorkUtils.StingEdit("https://api.service.example/activity/detail", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<MeetingDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MeetingDetailResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取热点详情
     * @param id
     * @param callBack
     */
    public static void requestHotDetail(String id,
                                        final ResultCallback<HotDetailResponse> callBack){
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid",id);
        // Same GET-by-uid pattern as the activity detail, against the news detail address.
        String url = NetWorkUtils.StingEdit("https://api.service.example/news/detail",map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<HotDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(HotDetailResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 热点收藏
     * @param id
     * @param callBack
     */
    public static void requestHotCollection(String id,
                                            final ResultCallback<BaseResponse> callBack){
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid",id);
        String url = "https://api.service.example/news/collect";
        // Unlike the detail calls, collecting is a POST: the map goes to postAsyn as the request
        // parameters instead of being built into the URL.
        OkHttpClientManager.postAsyn(url,new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        },map);

    }

    /**
     * 获取车辆信息
     * @param id
     * @param callBack
     */
    public static void requestCarDetail(String id, final ResultCallback<HotDetailResponse> callBack){
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid",id);
        // Car details are fetched by uid like news details, and the reply is parsed into the same
        // HotDetailResponse type.
        String url = NetWorkUtils.StingEdit("https://api.service.example/cars/detail",map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<HotDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(HotDetailResponse response) {
                callBack.onResponse(response);
            }
        });
    }
    /**
     * 热点浏览
     * @param id
     * @param callBack
     */
    public static void requestRead(String id, final ResultCallback<BaseResponse> callBack){
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid",id);
        // Marking news as read is a GET whose only parameter is the uid, and the caller gets a
        // BaseResponse with no detail payload.
        String url = NetWorkUtils.StingEdit("https://api.service.example/news/read",map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        });
    }
    /**
     * 活动收藏
     */
    public static void requestMeetingCollection(String id,final ResultCallback<MeetingDetailResponse> callBack){
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid",id);
        String url = "https://api.service.example/activity/collect";
        // A POST like the news collection, but the reply is read as a MeetingDetailResponse rather
        // than a BaseResponse.
        OkHttpClientManager.postAsyn(url, new ResultCallback<MeetingDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MeetingDetailResponse response) {
                callBack.onResponse(response);
            }
        },map);

    }
    /**
     * 获取七牛token
     */
    public static QiniuTokenResponse getQiniuToken(boolean isPrivate) {
        String url = "";
        // isPrivate picks the private or the public token address, and one of the two branches
        // always assigns url.
        if(isPrivate) {
            url = "https://api.service.example/config/qiniu/private";
        } else {
            url = "https://api.service.example/config/qiniu/public";
        }

        try {
            // _getAsyn hands back the Response itself rather than taking a callback, so this
            // method returns only after the reply has been read and parsed, and callers wait here.
            Response response = OkHttpClientManager.getInstance()._getAsyn(url);
            Gson gson = new Gson();
            // The TypeToken yields the Type Gson needs; for this non-generic class it amounts to
            // QiniuTokenResponse.class.
            Type type = new TypeToken<QiniuTokenResponse>() {}.getType();
            // body().string() reads the whole body once. Only IOException is caught below, so
            // malformed JSON reaches the caller as Gson's unchecked JsonSyntaxException instead of
            // a null return.
            QiniuTokenResponse responseMap = gson.fromJson(response.body().string(), type);
            return responseMap;
        } catch (IOException e) {
            // On a read or network failure the stack trace is printed and null is returned, so
            // callers must check for null before using the token.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 活动报名
     */
    public static void requestMeetingAdd(String id,String tvName_par,String tvSex_par,String tvPhone_par,final ResultCallback<MeetingSignResponse> callBack){
        MDUserIdMap map = new MDUserIdMap();

        // All sign-up fields travel as strings in one POST map, and the id goes under uid as in
        // the other activity calls.
        map.put("uid",id);
        map.put("name",tvName_par);/**姓名*/
        map.put("sex",tvSex_par);/**性别*/
        map.put("phone",tvPhone_par);
        // payFlag is always sent as the fixed string 1, whatever the caller passes.
        map.put("payFlag","1");/**paymode*/
        String url = "https://api.service.example/activity/join/v2";
        OkHttpClientManager.postAsyn(url, new ResultCallback<MeetingSignResponse>() {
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
     * 下一页热点
     * @param province
     * @param city
     * @param county
     * @param time
     * @param callBack
     */
    public static void requestNextHot(String province,
                                      String city,
                                      String county,
                                      String time,
                                      final ResultCallback<HomeHotNewModel> callBack){
        // Advances the shared hot-news page and reuses requestFirstHot, so the request carries the
        // page after the last one sent.
        mHotgList.nextPage();
        requestFirstHot(mHotgList, callBack);
    }

    /**
     * 热点
     * @param callBack
     */
    public static void requestHot(
                                      final ResultCallback<HomeHotNewModel> callBack){
        // Resets the shared page, so a refresh always starts the hot news list from the first
        // page.
        mHotgList.resetToFirstPage();
        requestFirstHot(mHotgList, callBack);
    }

    /**
     * 放第一页热点
     * @param HotList
     * @param callBack
     */
    public static void requestFirstHot(MDListRequestMap HotList,
                                        final ResultCallback<HomeHotNewModel> callBack){
        // Nothing is added to HotList here, so the URL carries only the entries the given map
        // already holds. For the two callers above, that is the paging state of mHotgList.
        String url = NetWorkUtils.StingEdit("https://api.service.example/news", HotList);
        OkHttpClientManager.getAsyn(url, new ResultCallback<HomeHotNewModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(HomeHotNewModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 往期活动数据
     * @param callBack
     * @param page
     */

    public static void issueData(final ResultCallback<IssActivityModel> callBack,int page){

        // page is appended as given, so 1 gives .../listPast?page=1. No range check is made here.
        String url = "https://api.service.example/activity/listPast?page="+page;
        OkHttpClientManager.getAsyn(url, new ResultCallback<IssActivityModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(IssActivityModel response) {
                callBack.onResponse(response);
            }
        });

    }

    /**
     * 进行中的活动数据
     */
    public static void ongoingData(final ResultCallback<OngoingModel> callBack){
        // Activities in progress come as one list with no page parameter, so no shared paging
        // state is involved.
        String url = "https://api.service.example/activity/listConduct";

        OkHttpClientManager.getAsyn(url, new ResultCallback<OngoingModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OngoingModel response) {
                callBack.onResponse(response);
            }
        });
    }

    //私募租金活动
    public static void requestFinac(final ResultCallback<HomeRentActivityModel> callBack) {
        String url = "https://api.service.example/hire/list";
        // Logs the fixed URL at error priority under the tag info before each request.
        Log.e("info", "requestFinacUrl="+url);
        OkHttpClientManager.getAsyn(url, new ResultCallback<HomeRentActivityModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
            @Override
            public void onResponse(HomeRentActivityModel response) {
                callBack.onResponse(response);
            }
        });
    }


}
