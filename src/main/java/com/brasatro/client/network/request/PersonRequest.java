/*
 * Wraps the app's backend endpoints in static methods that build the request parameters, pick the
 * HTTP verb and hand the call to OkHttpClientManager. Each method wraps the caller's
 * ResultCallback in an anonymous ResultCallback of the same response type, whose onError and
 * onResponse pass the library's result on unchanged; this class adds no parsing or error handling
 * of its own. Parameters travel in one of three ways: a map turned into a GET URL by
 * NetWorkUtils.StingEdit, a map sent as the body of postAsyn, putAsyn or deleteAsyn, or values
 * concatenated straight into a query string. Six static MDListRequestMap fields hold paging state
 * for the paged lists; a refresh method resets its map to the first page, and sets type where one
 * is used, while a next method advances it, so refresh must come before next.
 */
package com.brasatro.client.network.request;

import android.net.Uri;

import com.brasatro.client.model.AuditModel;
import com.brasatro.client.model.BusinessCenterModel;
import com.brasatro.client.model.BuySuceesModel;
import com.brasatro.client.model.CarCofigInfoModel;
import com.brasatro.client.model.CarConfigurationModel;
import com.brasatro.client.model.CarInfoModel;
import com.brasatro.client.model.CarListModel;
import com.brasatro.client.model.CheckModel;
import com.brasatro.client.model.CircleInfoModel;
import com.brasatro.client.model.CityInfoModel;
import com.brasatro.client.model.ExchangeShopModel;
import com.brasatro.client.model.HotCarListInfoModel;
import com.brasatro.client.model.IntegModel;
import com.brasatro.client.model.IntegralFigureModel;
import com.brasatro.client.model.IntegralListMobel;
import com.brasatro.client.model.OrderNumModel;
import com.brasatro.client.model.PlanInfoModel;
import com.brasatro.client.model.QrCodeModel;
import com.brasatro.client.model.RunYunToken;
import com.brasatro.client.model.ServiceSucceModel;
import com.brasatro.client.model.ShopClassModel;
import com.brasatro.client.model.ShopInfoModel;
import com.brasatro.client.model.ShopInfoOrdModel;
import com.brasatro.client.model.ShopOrdModel;
import com.brasatro.client.model.ShopSucceModel;
import com.brasatro.client.model.SubmitMobel;
import com.brasatro.client.network.response.AboutOurResponse;
import com.brasatro.client.network.response.AutoServiceAddCarResponse;
import com.brasatro.client.network.response.AutoServiceListResponse;
import com.brasatro.client.network.response.AutoServiceRentResponse;
import com.brasatro.client.network.response.CarDetailResponse;
import com.brasatro.client.network.response.CarListResponse;
import com.brasatro.client.network.response.GoodListResponse;
import com.brasatro.client.network.response.GrowthValueResponse;
import com.brasatro.client.network.response.HlepListResponse;
import com.brasatro.client.network.response.MeetingResponse;
import com.brasatro.client.network.response.MeetingSignResponse;
import com.brasatro.client.network.response.MemberInfoResponse;
import com.brasatro.client.network.response.MemberPayResponse;
import com.brasatro.client.network.response.MessageListResponse;
import com.brasatro.client.network.response.MessageNumResponse;
import com.brasatro.client.network.response.OrderAliPayResponse;
import com.brasatro.client.network.response.OrderCarDetailResponse;
import com.brasatro.client.network.response.OrderDetailResponse;
import com.brasatro.client.network.response.OrderListResponse;
import com.brasatro.client.network.response.OrderReceiptDetailResponse;
import com.brasatro.client.network.response.OrderRentDetailResponse;
import com.brasatro.client.network.response.OrderWXPayResponse;
import com.brasatro.client.network.response.PersonInfoResponse;
import com.brasatro.client.network.response.ServiceDataResponse;
import com.brasatro.client.network.response.SplashInfoResponse;
import com.brasatro.client.network.response.SystemInfoResponse;
import com.brasatro.client.network.response.UsageListResponse;
import com.brasatro.client.network.response.VersionListResponse;
import com.brasatro.client.network.response.VipResponse;
import com.brasatro.client.network.response.WalletDetailResponse;
import com.brasatro.client.network.response.WalletHistoryResponse;
import com.brasatro.client.utils.NetWorkUtils;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager.ResultCallback;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.okhttp.requestMap.MDListRequestMap;
import vr.md.com.mdlibrary.utils.MD5;

/**
 * All members are static, so the six paging maps below are process-wide: any two screens that load
 * the same list share one page counter and one type, and a refresh from one resets the position of
 * the other.
 */
public class PersonRequest {
    /**
     * 成长值的列表request
     */
    private static MDListRequestMap mHotgList = new MDListRequestMap();

    /**
     * 收藏的列表request
     */
    private static MDListRequestMap mCollectiongList = new MDListRequestMap();
    /**
     * 消息列表request
     */
    private static MDListRequestMap mMessageActivitygList = new MDListRequestMap();
    /**
     * 常规活动
     */
    private static MDListRequestMap mOrderActivitygList = new MDListRequestMap();

    /**
     * 长期活动
     */
    private static MDListRequestMap mOrderRentActivitygList = new MDListRequestMap();

    /**
     * 钱包历史的列表request
     */
    private static MDListRequestMap mMeetingList = new MDListRequestMap();

    /**
     * 个人中心详情
     *
     * @param callBack
     */
    public static void requestPersonDetail(final ResultCallback<PersonInfoResponse> callBack) {
        // The GET URL is built from a fresh MDUserIdMap by StingEdit, so nothing beyond what that
        // map starts with is added; requestModefyPersonInfo writes to this same /user path with
        // PUT.
        MDUserIdMap map = new MDUserIdMap();
        String url = NetWorkUtils.StingEdit("https://api.service.example/user", map);
        // The anonymous callback only forwards both outcomes. Every method below repeats this
        // pattern, so a change to how results reach callers has to be made in each wrapper
        // separately.
        OkHttpClientManager.getAsyn(url, new ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                callBack.onResponse(response);
            }
        });

    }

    /**
     * 获取验证码（修改手机号）
     *
     * @param captcha
     * @param callBack
     */
    public static void requestCodeModifyPhone(String captcha, final ResultCallback<PersonInfoResponse> callBack) {
        // The captcha travels in the POST body through postAsyn, not in the URL, which is why the
        // URL is a plain constant and is not passed through StingEdit.
        MDUserIdMap map = new MDUserIdMap();
        map.put("captcha", captcha);
        String url = "https://api.service.example/user/phone/captcha";

        OkHttpClientManager.postAsyn(url, new ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 获取验证码（新的手机号）
     *
     * @param captcha
     * @param callBack
     */
    public static void requestCodeModifyNewPhone(String captcha, final ResultCallback<PersonInfoResponse> callBack) {
        // Same body key and verb as requestCodeModifyPhone; only the path differs
        // (/phone/new/captcha), so callers tell the two requests apart only by which method they
        // call.
        MDUserIdMap map = new MDUserIdMap();
        map.put("captcha", captcha);
        String url = "https://api.service.example/user/phone/new/captcha";

        OkHttpClientManager.postAsyn(url, new ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * Changes the password with a PUT to /user/password. Both values are run through MD5.md5
     * before they go into the map, so the request carries that output, not the text the caller
     * passed. Callers must pass the plain strings; a value that has already been hashed would be
     * hashed a second time.
     */
    public static void resetPSW(String oldPassword, String newPassword, final ResultCallback<BaseResponse> callBack) {
        String url = "https://api.service.example/user/password";
        MDUserIdMap hashMap = new MDUserIdMap();
        hashMap.put("oldPassword", MD5.md5(oldPassword));
        hashMap.put("newPassword", MD5.md5(newPassword));
        // putAsyn sends the map as the body of a PUT, so neither hashed value appears in the URL.
        OkHttpClientManager.putAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, hashMap);
    }


    /**
     * 个人信息详情
     *
     * @param callBack
     */
    public static void requestPersonInfoDetail(final ResultCallback<PersonInfoResponse> callBack) {
        // Reads /user/detail, which is a different path from requestPersonDetail's /user, although
        // both replies are parsed into PersonInfoResponse.
        MDUserIdMap map = new MDUserIdMap();
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/detail", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                callBack.onResponse(response);
            }
        });

    }

    /**
     * 获取系统信息
     *
     * @param callBack
     */
    public static void requestSystemInfo(final ResultCallback<SystemInfoResponse> callBack) {
        // The os=android pair is the only key added to the default map. requestVersionList sends
        // the same pair to /system/version, while this call targets the /current path and parses
        // into SystemInfoResponse.
        MDUserIdMap map = new MDUserIdMap();
        map.put("os", "android");
        String url = NetWorkUtils.StingEdit("https://api.service.example/system/version/current", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<SystemInfoResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(SystemInfoResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * Fetches the boot-page configuration by GET into SplashInfoResponse. The only parameters are
     * the ones a fresh MDUserIdMap already holds.
     */
    public static void requestFirstInfo(final ResultCallback<SplashInfoResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        String url = NetWorkUtils.StingEdit("https://api.service.example/config/bootpage", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<SplashInfoResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(SplashInfoResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * Sends the edited profile as one PUT to /user. The eleven arguments map one to one onto body
     * keys, but several keys differ from the parameter names: tvAddress_par is sent as countyId,
     * etWx_par as wechat, etEmil_par as email and etAbout_par as signature. The fifth argument
     * must therefore hold the value the server expects under countyId.
     */
    public static void requestModefyPersonInfo(String headUrl, String etNickName_par, String sex, String tvBrithday_par, String tvAddress_par,
                                               String etJob_par, String etPhone_par, String etWx_par, String etQq_par, String etEmil_par,
                                               String etAbout_par, final ResultCallback<PersonInfoResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        // Every field is put on each call, even when it has not changed, so the caller has to
        // supply the whole profile. Null arguments are handed to MDUserIdMap.put as they are.
        map.put("headImg", headUrl);
        map.put("nickName", etNickName_par);
        map.put("sex", sex);
        map.put("birthday", tvBrithday_par);
        map.put("countyId", tvAddress_par);
        map.put("job", etJob_par);
        map.put("phone", etPhone_par);
        map.put("wechat", etWx_par);
        map.put("qq", etQq_par);
        map.put("email", etEmil_par);
        map.put("signature", etAbout_par);


        String url = "https://api.service.example/user";
        OkHttpClientManager.putAsyn(url, new ResultCallback<PersonInfoResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(PersonInfoResponse response) {
                callBack.onResponse(response);
            }
        }, map);

    }

    /**
     * 获取下一页的数据
     *
     * @param callBack
     */
    public static void requestNextGrowthValue(final ResultCallback<GrowthValueResponse> callBack) {
        // The shared map's page is advanced before the request is sent, and neither callback moves
        // it back. After a failed load the counter still points past the page that failed.
        mHotgList.nextPage();
        requestFirstGrowthValue(mHotgList, callBack);
    }

    /**
     * 刷新成长值的数据
     *
     * @param callBack
     */
    public static void requestGrowthValue(final ResultCallback<GrowthValueResponse> callBack) {
        // This resets the existing shared map rather than creating a new one, so any other keys
        // already in mHotgList stay in it.
        mHotgList.resetToFirstPage();
        requestFirstGrowthValue(mHotgList, callBack);
    }


    /**
     * Unlike the other paged lists, growth history is requested with POST, and the list map is
     * sent as the body. The method is public and accepts any MDListRequestMap, so a caller can
     * page with its own map instead of the shared mHotgList.
     */
    public static void requestFirstGrowthValue(MDListRequestMap map, final ResultCallback<GrowthValueResponse> callBack) {
        String url = "https://api.service.example/user/exp/history";

        OkHttpClientManager.postAsyn(url, new ResultCallback<GrowthValueResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(GrowthValueResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 获取下一页的数据
     *
     * @param callBack
     */
    public static void requestNextCollection(final ResultCallback<MeetingResponse> callBack) {
        // The type set by the last requestCollection call is kept. Before any refresh the map
        // holds no type key, so calling next first sends a request without one.
        mCollectiongList.nextPage();
        requestFirstCollection(mCollectiongList, callBack);
    }

    /**
     * 刷新收藏的数据
     *
     * @param callBack
     */
    public static void requestCollection(String type, final ResultCallback<MeetingResponse> callBack) {
        // The page is reset before type is put, and put overwrites the previous type. Switching to
        // another collection type therefore always starts again at the first page of that type.
        mCollectiongList.resetToFirstPage();
        mCollectiongList.put("type", type);
        requestFirstCollection(mCollectiongList, callBack);
    }


    public static void requestFirstCollection(MDListRequestMap map, final ResultCallback<MeetingResponse> callBack) {
        // Collections are read with GET, unlike growth history: StingEdit builds the map's page
        // and type into the URL.
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/collect", map);
        // The reply is a MeetingResponse, the same class requestCollection and
        // requestNextCollection promise their callers.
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
     * 删除收藏
     *
     * @param type
     * @param callBack
     */
    public static void requestDeleteCollection(String type, String uid, final ResultCallback<BaseResponse> callBack) {
        // Sends type and uid as the body of a DELETE to /user/collect, the same path
        // requestFirstCollection reads. The shared mCollectiongList is not touched, so a list on
        // screen keeps its page position after an item is deleted.
        MDUserIdMap map = new MDUserIdMap();

        map.put("type", type);
        map.put("uid", uid);
        String url = "https://api.service.example/user/collect";

        OkHttpClientManager.deleteAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * 获取消息数量
     *
     * @param callBack
     */
    public static void requestMessageNum(final ResultCallback<MessageNumResponse> callBack) {
        // GET on /user/message parsed into MessageNumResponse. The message lists themselves come
        // from whatever URL the caller passes to requestMessageList.
        MDUserIdMap map = new MDUserIdMap();
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/message", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<MessageNumResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MessageNumResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取下一页的数据
     *
     * @param callBack
     */
    public static void requestNextMessageActivity(String u, final ResultCallback<MessageListResponse> callBack) {
        // The caller supplies the list URL on every call, so the single mMessageActivitygList
        // pages whichever list u points at. If the URL passed here differs from the one used at
        // refresh, the advanced page number is applied to the new URL.
        mMessageActivitygList.nextPage();
        requestMessageList(u, mMessageActivitygList, callBack);
    }

    /**
     * 刷新消息的数据
     *
     * @param callBack
     */
    public static void requestFirstMessageActivity(String u, final ResultCallback<MessageListResponse> callBack) {
        // No type key is put here, unlike the collection and order lists; which messages come back
        // is decided only by the URL u.
        mMessageActivitygList.resetToFirstPage();
        requestMessageList(u, mMessageActivitygList, callBack);

    }

    /**
     * 获取消息列表
     *
     * @param callBack
     */
    public static void requestMessageList(String u, MDListRequestMap map, final ResultCallback<MessageListResponse> callBack) {
        // u must be a complete base URL that StingEdit combines with the map. This method has no
        // fixed endpoint of its own.
        String url = NetWorkUtils.StingEdit(u, map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<MessageListResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MessageListResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * 删除消息
     *
     * @param url
     * @param callBack
     */
    public static void requestDeleteMessage(String url, final ResultCallback<BaseResponse> callBack) {
        // The whole URL, including any id in it, comes from the caller. The map is created empty
        // and passed as the DELETE body, so it carries only what MDUserIdMap holds by default.
        MDUserIdMap map = new MDUserIdMap();

        OkHttpClientManager.deleteAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 获取俱乐部活动下一页的数据
     *
     * @param callBack
     */
    public static void requestNextOrderActivity(String url, final ResultCallback<OrderListResponse> callBack) {
        // As with messages, the URL is supplied on each call, while page and type live in the
        // shared mOrderActivitygList.
        mOrderActivitygList.nextPage();
        requestFirstOrderActivity(url, mOrderActivitygList, callBack);
    }

    /**
     * 刷新俱乐部活动热点的数据
     *
     * @param callBack
     */
    public static void requestFirstOrderActivity(String url, String type, final ResultCallback<OrderListResponse> callBack) {
        // Reset first, then replace type, so each refresh starts at the first page of the
        // requested type. requestNextOrderActivity keeps this type until the next refresh.
        mOrderActivitygList.resetToFirstPage();
        mOrderActivitygList.put("type", type);

        requestFirstOrderActivity(url, mOrderActivitygList, callBack);

    }

    /**
     * 刷新俱乐部活动热点的数据
     *
     * @param callBack
     */
    public static void requestFirstOrderActivity(String url, MDListRequestMap map, final ResultCallback<OrderListResponse> callBack) {
        // This overload performs the actual GET. The overload that takes a String type and
        // requestNextOrderActivity both end here with the shared map.
        OkHttpClientManager.getAsyn(NetWorkUtils.StingEdit(url, map), new ResultCallback<OrderListResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderListResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取活动详情
     *
     * @param uid
     * @param callBack
     */
    public static void requestOrderDetail(String uid, final ResultCallback<OrderDetailResponse> callBack) {
        // uid is the only added key. StingEdit puts it in the query of the activity order detail
        // path.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/activity/order/detail", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<OrderDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderDetailResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * 签到
     *
     * @param uid
     * @param callBack
     */
    public static void requestExpress(String uid, final ResultCallback<MeetingSignResponse> callBack) {
        // Requests the same /user/activity/order/detail path with the same uid as
        // requestOrderDetail. Only the response class differs, so the same reply is read as a
        // MeetingSignResponse.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/activity/order/detail", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<MeetingSignResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MeetingSignResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * 获取出租订单完成
     *
     * @param uid
     * @param callBack
     */
    public static void requestOrderFinish(String uid, final ResultCallback<BaseResponse> callBack) {
        // uid goes in the POST body. The path belongs to the /user/hire/order family shared with
        // requestOrderRentDetail, cancleOrderRentDetail and deleteOrderRentDetail.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);

        String url = "https://api.service.example/user/hire/order/finish";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * 读取消息活动
     *
     * @param callBack
     */
    public static void requestActivityRead(final ResultCallback<BaseResponse> callBack) {

        // This is the only POST in the class sent without a map: the two-argument postAsyn is
        // used, so no MDUserIdMap keys go with it.
        String url = "https://api.service.example/user/message/activity/read";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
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
     * 读取消息订单
     *
     * @param callBack
     */
    public static void requestOrderRead(String uid, final ResultCallback<BaseResponse> callBack) {
        // The order and system read calls each post a uid, while requestActivityRead posts
        // nothing. The three differ otherwise only in the path segment after /message/.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = "https://api.service.example/user/message/order/read";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 读取系统消息
     *
     * @param callBack
     */
    public static void requestSystemRead(String uid, final ResultCallback<BaseResponse> callBack) {
        // Same shape as requestOrderRead: uid in the POST body, sent to the system read path.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = "https://api.service.example/user/message/system/read";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 获取详情
     *
     * @param uid
     * @param callBack
     */
    public static void requestCarRentDetail(String uid, final ResultCallback<AutoServiceRentResponse> callBack) {
        // Reads the v2 car detail path into AutoServiceRentResponse. requestCarDetail reads a
        // different path, /user/car/auth/detail, by POST into CarDetailResponse, so pick the
        // method by the response the screen needs.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/car/detail/v2", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<AutoServiceRentResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(AutoServiceRentResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取服务费详情
     *
     * @param callBack
     */
    public static void requestServiceData(final ResultCallback<ServiceDataResponse> callBack) {
        // Fetches the service-charge configuration by GET. There are no arguments; the query holds
        // only the default map contents.
        MDUserIdMap map = new MDUserIdMap();
        String url = NetWorkUtils.StingEdit("https://api.service.example/config/service/charge", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<ServiceDataResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ServiceDataResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 开启出租
     *
     * @param cityId
     * @param callBack
     */
    public static void requestOpenRent(String uid, String cityId, String usage, final ResultCallback<BaseResponse> callBack) {
        // The single cityId argument is sent under the key cityIds, next to uid and usage, in the
        // POST body to /user/car/hire/v2.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        map.put("cityIds", cityId);
        map.put("usage", usage);
        String url = "https://api.service.example/user/car/hire/v2";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 关闭出租
     *
     * @param uid
     * @param callBack
     */
    public static void requestOpenRent(String uid, final ResultCallback<BaseResponse> callBack) {
        // This overload shares the name requestOpenRent but posts to /user/car/hire/close. Java
        // chooses the overload by its arguments, so calling it with only a uid and a callback
        // closes instead of opening.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = "https://api.service.example/user/car/hire/close";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * VIP订单提交
     *
     * @param callBack
     */
    public static void requestApplyMemberInfo(String realName, String sex, String idcard, String phone, String marriage,
                                              String job, String idcardFront, String idcardBack, String drivingLicenseFront,
                                              String drivingLicenseBack, String businessLicense, String image,
                                              String carModelId, String colorId, String carNumber, String carVin,
                                              String engineNo, String describe, String travelLicenseFront, String travelLicenseBack,
                                              final ResultCallback<BaseResponse> callBack) {
        // Twenty form values go into one POST body. Keys mostly match the parameter names, but
        // image is sent as carImages and colorId as carColorId; requestAddCar uses image and
        // colorId for the same data.
        MDUserIdMap map = new MDUserIdMap();
        map.put("realName", realName);
        map.put("sex", sex);
        map.put("idcard", idcard);
        map.put("phone", phone);
        map.put("marriage", marriage);
        map.put("job", job);
        map.put("idcardFront", idcardFront);
        map.put("idcardBack", idcardBack);
        map.put("drivingLicenseFront", drivingLicenseFront);
        map.put("drivingLicenseBack", drivingLicenseBack);
        map.put("businessLicense", businessLicense);
        map.put("carImages", image);
        map.put("carModelId", carModelId);
        map.put("carColorId", colorId);
        map.put("carNumber", carNumber);
        map.put("carVin", carVin);
        map.put("engineNo", engineNo);
        map.put("describe", describe);
        map.put("travelLicenseFront", travelLicenseFront);
        map.put("travelLicenseBack", travelLicenseBack);

        // POST submits to /user/vvip/order. requestMemberPayInfo sends a GET to this same path and
        // reads it as MemberPayResponse.
        String url = "https://api.service.example/user/vvip/order";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 添加车辆
     *
     * @param callBack
     */
    public static void requestAddCar(String image,
                                     String carModelId, String colorId, String carNumber, String carVin,
                                     String engineNo, String describe, String travelLicenseFront, String travelLicenseBack,
                                     final ResultCallback<AutoServiceAddCarResponse> callBack) {
        // Posts nine car fields to /user/car, with image and colorId sent under those exact names.
        // The reply is an AutoServiceAddCarResponse rather than a bare BaseResponse.
        MDUserIdMap map = new MDUserIdMap();
        map.put("image", image);
        map.put("carModelId", carModelId);
        map.put("colorId", colorId);
        map.put("carNumber", carNumber);
        map.put("carVin", carVin);
        map.put("engineNo", engineNo);
        map.put("describe", describe);
        map.put("travelLicenseFront", travelLicenseFront);
        map.put("travelLicenseBack", travelLicenseBack);

        String url = "https://api.service.example/user/car";

        OkHttpClientManager.postAsyn(url, new ResultCallback<AutoServiceAddCarResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(AutoServiceAddCarResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 编辑车辆
     *
     * @param callBack
     */
    public static void requestEditCar(String uid, String image,
                                      String carModelId, String colorId, String carNumber, String carVin,
                                      String engineNo, String describe, String travelLicenseFront, String travelLicenseBack,
                                      final ResultCallback<BaseResponse> callBack) {
        // Same keys as requestAddCar plus uid, sent with PUT to the same /user/car path. That path
        // is also read with GET by requestAutoService and targeted with DELETE by deleteCarDetail,
        // so the verb decides what happens.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        map.put("image", image);
        map.put("carModelId", carModelId);
        map.put("colorId", colorId);
        map.put("carNumber", carNumber);
        map.put("carVin", carVin);
        map.put("engineNo", engineNo);
        map.put("describe", describe);
        map.put("travelLicenseFront", travelLicenseFront);
        map.put("travelLicenseBack", travelLicenseBack);

        String url = "https://api.service.example/user/car";

        OkHttpClientManager.putAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 获取车辆认证详情信息
     *
     * @param uid
     * @param callBack
     */
    public static void requestCarDetail(String uid, final ResultCallback<CarDetailResponse> callBack) {
        // Although this reads a detail, it uses POST and uid travels in the body, not the query.
        // Switching it to GET would also mean moving uid into the URL.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);

        String url = "https://api.service.example/user/car/auth/detail";

        OkHttpClientManager.postAsyn(url, new ResultCallback<CarDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CarDetailResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * 获取钱包详情
     *
     * @param callBack
     */
    public static void requestWallet(final ResultCallback<WalletDetailResponse> callBack) {
        // This overload reads the wallet by GET. The overload that takes bank details posts a
        // withdrawal to /wallet/withdraw, so the two share a name but not a path or a verb.
        MDUserIdMap map = new MDUserIdMap();
        String url = NetWorkUtils.StingEdit("https://api.service.example/wallet", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<WalletDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(WalletDetailResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取出租订单详情
     *
     * @param uid
     * @param callBack
     */
    public static void requestOrderRentDetail(String uid, final ResultCallback<OrderRentDetailResponse> callBack) {
        // uid goes into the query of /user/hire/order/detail. requestRentExpress reads the same
        // path with the same uid.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/hire/order/detail", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<OrderRentDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderRentDetailResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 长期签到
     *
     * @param uid
     * @param callBack
     */
    public static void requestRentExpress(String uid, final ResultCallback<MeetingSignResponse> callBack) {
        // Same path and uid as requestOrderRentDetail, read into MeetingSignResponse instead, just
        // as requestExpress reuses the activity order detail path.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/hire/order/detail", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<MeetingSignResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MeetingSignResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * Posts orderNo to /pay/wechat and hands the OrderWXPayResponse to the caller as it arrives.
     * This class does not start any payment itself.
     */
    public static void requestWXPay(String orderNo, final ResultCallback<OrderWXPayResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("orderNo", orderNo);
        String url = "https://api.service.example/pay/wechat";

        OkHttpClientManager.postAsyn(url, new ResultCallback<OrderWXPayResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderWXPayResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * Same shape as requestWXPay but on the /pay/alipay path. orderNo is the only body key, and
     * the reply is an OrderAliPayResponse.
     */
    public static void requestALiPay(String orderNo, final ResultCallback<OrderAliPayResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("orderNo", orderNo);
        String url = "https://api.service.example/pay/alipay";

        OkHttpClientManager.postAsyn(url, new ResultCallback<OrderAliPayResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderAliPayResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * 乘车详情
     *
     * @param uid
     * @param callBack
     */
    public static void requestOrderCarDetail(String uid, final ResultCallback<OrderCarDetailResponse> callBack) {
        // These orders live under /owner/order, a different family from the activity and hire
        // orders; uid goes into the query.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = NetWorkUtils.StingEdit("https://api.service.example/owner/order/detail", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<OrderCarDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderCarDetailResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * VIP详情
     *
     * @param uid
     * @param callBack
     */
    public static void requestReceiptDetail(String uid, final ResultCallback<OrderReceiptDetailResponse> callBack) {
        // Reads /user/vvip/hire/detail by GET. requestReceipt posts the same uid to
        // /user/vvip/hire and receives the same response type.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/vvip/hire/detail", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<OrderReceiptDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderReceiptDetailResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * VIP提车
     *
     * @param uid
     * @param callBack
     */
    public static void requestReceipt(String uid, final ResultCallback<OrderReceiptDetailResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        // Here uid travels in a POST body, and the reply is parsed into the same
        // OrderReceiptDetailResponse as the detail call.
        String url = "https://api.service.example/user/vvip/hire";
        OkHttpClientManager.postAsyn(url, new ResultCallback<OrderReceiptDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderReceiptDetailResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * VIP详情
     *
     * @param callBack
     */
    public static void requestMemberInfo(final ResultCallback<MemberInfoResponse> callBack) {
        // No map is built, so the bare URL is requested and nothing from MDUserIdMap is sent. The
        // same holds for requestMemberPayInfo and the fixed-URL config calls further down.
        String url = "https://api.service.example/user/vvip/order/status";
        OkHttpClientManager.getAsyn(url, new ResultCallback<MemberInfoResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MemberInfoResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * 升级VIP
     *
     * @param callBack
     */
    public static void requestMemberPayInfo(final ResultCallback<MemberPayResponse> callBack) {
        // GET on the /user/vvip/order path that requestApplyMemberInfo posts to, parsed into
        // MemberPayResponse.
        String url = "https://api.service.example/user/vvip/order";
        OkHttpClientManager.getAsyn(url, new ResultCallback<MemberPayResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MemberPayResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 取消请求
     *
     * @param orderId
     * @param callBack
     */
    public static void cancleOrderDetail(String orderId, final ResultCallback<BaseResponse> callBack) {
        // orderId is sent under the key orderId, together with a msg key that always carries no
        // text. Callers have no way to pass a message through this method.
        MDUserIdMap map = new MDUserIdMap();
        map.put("orderId", orderId);
        map.put("msg", "");

        String url = "https://api.service.example/user/activity/order/cancel";

        // POST to the activity order cancel path; the map goes in the body.
        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * 删除
     *
     * @param orderId
     * @param callBack
     */
    public static void deleteOrderDetail(String orderId, final ResultCallback<BaseResponse> callBack) {

        // Sends a DELETE with orderId in the body to /user/activity/order, using the same key as
        // cancleOrderDetail.
        MDUserIdMap map = new MDUserIdMap();
        map.put("orderId", orderId);

        String url = "https://api.service.example/user/activity/order";

        OkHttpClientManager.deleteAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * 删除
     *
     * @param uid
     * @param callBack
     */
    public static void deleteCarDetail(String uid, final ResultCallback<BaseResponse> callBack) {

        // Removes a car by sending a DELETE to /user/car with uid in the body.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);

        String url = "https://api.service.example/user/car";

        OkHttpClientManager.deleteAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 取消请求
     *
     * @param orderId
     * @param callBack
     */
    public static void cancleOrderRentDetail(String orderId, final ResultCallback<BaseResponse> callBack) {
        // The argument is named orderId but is sent under the key uid, as in the other hire-order
        // calls. Like cancleOrderDetail, it also sends a msg key with no text.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", orderId);
        map.put("msg", "");

        String url = "https://api.service.example/user/hire/order/cancel";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * Sends a DELETE to /user/hire/order, with the orderId argument under the key uid.
     */
    public static void deleteOrderRentDetail(String orderId, final ResultCallback<BaseResponse> callBack) {

        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", orderId);

        String url = "https://api.service.example/user/hire/order";

        OkHttpClientManager.deleteAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);

    }

    /**
     * 取消请求
     *
     * @param orderId
     * @param callBack
     */
    public static void cancleOrderCarDetail(String orderId, final ResultCallback<BaseResponse> callBack) {
        // Unlike the other two cancel calls, no msg key is sent here; only uid, which holds the
        // orderId argument, goes in the POST body.
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", orderId);

        String url = "https://api.service.example/owner/order/cancel";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * Sends a DELETE to /owner/order, with the orderId argument under the key uid.
     */
    public static void deleteOrderCarDetail(String orderId, final ResultCallback<BaseResponse> callBack) {

        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", orderId);

        String url = "https://api.service.example/owner/order";

        OkHttpClientManager.deleteAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 获取下一页的数据
     *
     * @param callBack
     */
    public static void requestNextOrderRentActivity(String url, final ResultCallback<OrderListResponse> callBack) {
        // Advances the shared hire-order map. Its type comes from the last
        // requestFirstOrderRentActivity call, and url must be the same one used then for the pages
        // to belong to one list.
        mOrderRentActivitygList.nextPage();
        requestFirstOrderRentActivity(url, mOrderRentActivitygList, callBack);
    }

    /**
     * 刷新出租订单的数据
     *
     * @param callBack
     */
    public static void requestFirstOrderRentActivity(String url, String type, final ResultCallback<OrderListResponse> callBack) {
        // Mirrors requestFirstOrderActivity but uses mOrderRentActivitygList, so activity lists
        // and hire lists keep separate page counters and types.
        mOrderRentActivitygList.resetToFirstPage();
        mOrderRentActivitygList.put("type", type);

        requestFirstOrderRentActivity(url, mOrderRentActivitygList, callBack);

    }

    /**
     * 获取用途的数据
     */
    public static void requestPurposeData(final ResultCallback<UsageListResponse> callBack) {
        // Fixed URL and no map: the usage choices are fetched bare into UsageListResponse.
        String url = "https://api.service.example/config/usage";
        OkHttpClientManager.getAsyn(url, new ResultCallback<UsageListResponse>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(UsageListResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取反馈类型的数据
     */
    public static void requestFeedBackData(final ResultCallback<UsageListResponse> callBack) {
        // Feedback types are parsed into the same UsageListResponse as the usage list, so both
        // endpoints must reply in that one shape.
        String url = "https://api.service.example/config/feedback/type";
        OkHttpClientManager.getAsyn(url, new ResultCallback<UsageListResponse>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(UsageListResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取出租订单的数据
     *
     * @param callBack
     */
    public static void requestFirstOrderRentActivity(String url, MDListRequestMap map, final ResultCallback<OrderListResponse> callBack) {
        // This three-argument overload performs the actual GET for hire-order lists. It is public,
        // so any map can be paged through it.
        OkHttpClientManager.getAsyn(NetWorkUtils.StingEdit(url, map), new ResultCallback<OrderListResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderListResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取钱包历史
     *
     * @param callBack
     */
    public static void requestFirstWalletHistory(MDListRequestMap map, final ResultCallback<WalletHistoryResponse> callBack) {
        // Wallet history is read by GET, with the page built into the URL by StingEdit, whereas
        // growth history posts its page map.
        String url = NetWorkUtils.StingEdit("https://api.service.example/wallet/history", map);

        OkHttpClientManager.getAsyn(url, new ResultCallback<WalletHistoryResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(WalletHistoryResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * 获取下一页的数据
     *
     * @param callBack
     */
    public static void requestNextWalletHistory(final ResultCallback<WalletHistoryResponse> callBack) {
        // mMeetingList holds the wallet-history page state. It is advanced before sending, and a
        // failed request does not move it back.
        mMeetingList.nextPage();
        requestFirstWalletHistory(mMeetingList, callBack);
    }

    /**
     * 刷新钱包历史的数据
     *
     * @param callBack
     */
    public static void requestWalletHistory(final ResultCallback<WalletHistoryResponse> callBack) {
        // Refresh resets the map to the first page. No type key is used for this list.
        mMeetingList.resetToFirstPage();
        requestFirstWalletHistory(mMeetingList, callBack);
    }

    /**
     * 提现
     *
     * @param captcha
     * @param callBack
     */
    public static void requestWallet(String captcha,
                                     String bankType,
                                     String bankUser,
                                     String bankNumber,
                                     String price,
                                     final ResultCallback<BaseResponse> callBack) {
        // Withdraws by POST to /wallet/withdraw, with captcha, bank fields and price in the body.
        // price is a String that is sent exactly as the caller formatted it; nothing is converted
        // here.
        MDUserIdMap map = new MDUserIdMap();
        map.put("captcha", captcha);
        map.put("bankType", bankType);
        map.put("bankUser", bankUser);
        map.put("bankNumber", bankNumber);
        map.put("price", price);
        String url = "https://api.service.example/wallet/withdraw";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * 反馈
     *
     * @param content
     * @param callBack
     */
    public static void requestFeedBack(String content,
                                       String images,
                                       String type,
                                       String contact,
                                       final ResultCallback<BaseResponse> callBack) {
        // content, images, type and contact go into the POST body as given, one String per key.
        MDUserIdMap map = new MDUserIdMap();
        map.put("content", content);
        map.put("images", images);
        map.put("type", type);
        map.put("contact", contact);
        String url = "https://api.service.example/system/feedback";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        }, map);
    }


    /**
     * 车辆列表
     *
     * @param callBack
     */
    public static void requestAutoService(final ResultCallback<AutoServiceListResponse> callBack) {
        // GET on /user/car, the path that requestAddCar, requestEditCar and deleteCarDetail use
        // with other verbs, parsed into AutoServiceListResponse.
        MDUserIdMap map = new MDUserIdMap();
        String url = NetWorkUtils.StingEdit("https://api.service.example/user/car", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<AutoServiceListResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(AutoServiceListResponse response) {
                callBack.onResponse(response);
            }
        });

    }

    /**
     * 关于我们
     *
     * @param callBack
     */
    public static void requestAboutOurs(final ResultCallback<AboutOurResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        // Fetched by GET; the query holds only the default MDUserIdMap contents.
        String url = NetWorkUtils.StingEdit("https://api.service.example/system/about", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<AboutOurResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(AboutOurResponse response) {
                callBack.onResponse(response);
            }
        });

    }


    /**
     * 帮助
     *
     * @param callBack
     */
    public static void requestHelpList(final ResultCallback<HlepListResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        // Entries come from /service by GET and are parsed into HlepListResponse.
        String url = NetWorkUtils.StingEdit("https://api.service.example/service", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<HlepListResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(HlepListResponse response) {
                callBack.onResponse(response);
            }
        });

    }

    /**
     * 开通VIP
     *
     * @param callBack
     */
    public static void requestGoodsList(final ResultCallback<GoodListResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        // The path is config/vip/privilege, and the reply is parsed into GoodListResponse.
        String url = NetWorkUtils.StingEdit("https://api.service.example/config/vip/privilege", map);
        OkHttpClientManager.getAsyn(url, new ResultCallback<GoodListResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(GoodListResponse response) {
                callBack.onResponse(response);
            }
        });

    }

    /**
     * 品牌
     *
     * @param callBack
     */
    public static void requestCarBrand(final ResultCallback<CarListResponse> callBack) {
        // Brand list fetched bare. CarHotCarListInfo further down reads a different path,
        // /car/list, into its own model.
        String url = "https://api.service.example/config/car/brand";
        OkHttpClientManager.getAsyn(url, new ResultCallback<CarListResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CarListResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * VIP接口
     *
     * @param callBack
     */
    public static void requestVipLeve(final ResultCallback<VipResponse> callBack) {
        // Fetched bare. The path segment is used exactly as spelled, and changing its spelling
        // would change the endpoint requested.
        String url = "https://api.service.example/config/vip/leve";
        OkHttpClientManager.getAsyn(url, new ResultCallback<VipResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(VipResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * 版本
     *
     * @param callBack
     */
    public static void requestVersionList(final ResultCallback<VersionListResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        // Same os=android pair as requestSystemInfo, but sent to /system/version without /current
        // and read into VersionListResponse.
        map.put("os", "android");

        String url = NetWorkUtils.StingEdit("https://api.service.example/system/version", map);

        OkHttpClientManager.getAsyn(url, new ResultCallback<VersionListResponse>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(VersionListResponse response) {
                callBack.onResponse(response);
            }
        });


    }


    /**
     * From here on, most calls build the query by string concatenation instead of through a map
     * and StingEdit. This one needs no parameters and reads getClassifyList into
     * IntegralFigureModel.
     */
    public static void requestShopfigure(final ResultCallback<IntegralFigureModel> callBack) {
        String url = "https://api.service.example/getClassifyList";
        OkHttpClientManager.getAsyn(url, new ResultCallback<IntegralFigureModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(IntegralFigureModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * Reads /classify into ShopClassModel; no parameters are sent.
     */
    public static void requestShoName(final ResultCallback<ShopClassModel> callBack) {
        String url = "https://api.service.example/classify";
        OkHttpClientManager.getAsyn(url, new ResultCallback<ShopClassModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ShopClassModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * The callback comes first and classifyId second, the reverse of most methods above. The int
     * is appended directly, so classifyId 7 gives .../commodity?classifyId=7.
     */
    public static void requestShopInfo(final ResultCallback<ShopInfoModel> callBack, int classifyId) {
        String url = "https://api.service.example/commodity?classifyId=" + classifyId;
        OkHttpClientManager.getAsyn(url, new ResultCallback<ShopInfoModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ShopInfoModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /*
    积分超市兑换
     */
    public static void Tobuyimmediate(final ResultCallback<ShopSucceModel> callBack, int commodityId, int identification) {
        // Both ints are concatenated into the query, so commodityId 12 and identification 1 give
        // ?commodityId=12&identification=1. Int values need no encoding.
        String url = "https://api.service.example/commodity/detail?commodityId=" + commodityId + "&identification=" + identification;
        OkHttpClientManager.getAsyn(url, new ResultCallback<ShopSucceModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ShopSucceModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 服务兑换
     *
     * @param callBack
     */
    public static void ServiceData(final ResultCallback<ExchangeShopModel> callBack, int commodityId, int userId) {
        // Builds .../merchant/services?commodityId=…&userId=…. ServiceSucce uses the same path
        // with an extra orderNo and parses into a different model.
        String url = "https://api.service.example/merchant/services" + "?commodityId=" + commodityId + "&userId=" + userId;
        OkHttpClientManager.getAsyn(url, new ResultCallback<ExchangeShopModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ExchangeShopModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 兑换
     *
     * @param callBack
     */
    public static void ExchangeData(final ResultCallback<ExchangeShopModel> callBack, String commodityId, String userId) {
        // Same query keys as ServiceData, but with String ids on the commodity exchange path. The
        // strings are appended as they are.
        String url = "https://api.service.example/commodity/exchange/detail?commodityId=" + commodityId + "&userId=" + userId;

        OkHttpClientManager.getAsyn(url, new ResultCallback<ExchangeShopModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ExchangeShopModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 服务信息兑换
     *
     * @param callBack
     */

    public static void requestServiceinfo(String commodityId, String exchangeCount, String userid, String exchangeIntegral, final ResultCallback<ShopInfoOrdModel> callBack) {
        // Joins the four values into the commodityOrder/join query in this order. For example,
        // commodityId 5, exchangeCount 2, userid 9 and exchangeIntegral 100 give
        // ?commodityId=5&exchangeCount=2&userId=9&exchangeIntegral=100.
        String url = "https://api.service.example/commodityOrder/join?commodityId=" + commodityId + "&exchangeCount=" + exchangeCount + "&userId=" + userid + "&exchangeIntegral=" + exchangeIntegral;

        OkHttpClientManager.getAsyn(url, new ResultCallback<ShopInfoOrdModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ShopInfoOrdModel response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * Only the three free-text values (name, phone, address) pass through Uri.encode, which
     * percent-encodes spaces, & and non-ASCII characters so each stays inside its own query value.
     * The ids, count and integral are appended unencoded, and exchangeIntegral comes last in the
     * query even though it is the sixth parameter.
     */
    public static void requestShopinfo(String commodityId, String userId, int exchangeCount, String exchangeName, String exchangeTel, String exchangeIntegral, String exchangeAddress, final ResultCallback<ShopInfoOrdModel> callBack) {
        // For example, exchangeAddress "Room 3 & 4" is encoded as Room%203%20%26%204, so the &
        // does not start a new query key.
        String url = "https://api.service.example/commodityOrder/joinComm?" + "commodityId=" + commodityId + "&userId=" + userId + "&exchangeCount=" + exchangeCount + "&exchangeName=" + Uri.encode(exchangeName) + "&exchangeTel=" + Uri.encode(exchangeTel) + "&exchangeAddress=" + Uri.encode(exchangeAddress) + "&exchangeIntegral=" + exchangeIntegral;

        OkHttpClientManager.getAsyn(url, new ResultCallback<ShopInfoOrdModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ShopInfoOrdModel response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * 积分商城兑换成功
     *
     * @param callBack
     */
    public static void BuySucce(final ResultCallback<BuySuceesModel> callBack, int commodityId, String ord, String userId) {
        // ord is sent under the key orderNo. commodityId is an int, while the ord and userId
        // Strings are appended as they are.
        String url = "https://api.service.example/commodity/exchange/success?commodityId=" + commodityId + "&orderNo=" + ord + "&userId=" + userId;

        OkHttpClientManager.getAsyn(url, new ResultCallback<BuySuceesModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BuySuceesModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 服务兑换成功
     *
     * @param callBack
     */
    public static void ServiceSucce(final ResultCallback<ServiceSucceModel> callBack, int commodityId, String ord, String userId) {
        // Same path as ServiceData with orderNo added, parsed into ServiceSucceModel. The only
        // difference between the two requests is the extra orderNo key.
        String url = "https://api.service.example/merchant/services?commodityId=" + commodityId + "&orderNo=" + ord + "&userId=" + userId;

        OkHttpClientManager.getAsyn(url, new ResultCallback<ServiceSucceModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ServiceSucceModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 物品兑换订单请求
     *
     * @param callBack
     */
    public static void ShopOrd(final ResultCallback<ShopOrdModel> callBack, String uid, int page, int pageSize) {
        // The caller supplies page and pageSize here, unlike the lists that rely on shared
        // MDListRequestMap state. For example, page 1 and pageSize 20 give
        // ?userId=…&page=1&pageSize=20, with uid sent as userId.
        String url = "https://api.service.example/commodityOrder/list?userId=" + uid + "&page=" + page + "&pageSize=" + pageSize;

        OkHttpClientManager.getAsyn(url, new ResultCallback<ShopOrdModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ShopOrdModel response) {
                callBack.onResponse(response);
            }

        });
    }

    /**
     * 服务兑换订单请求
     *
     * @param callBack
     */
    public static void ServieceInfp(final ResultCallback<ShopOrdModel> callBack, String uid, int page, int pageSize) {
        // Same paging query as ShopOrd but on /merchant/list, also parsed into ShopOrdModel, so
        // both order lists share one model.
        String url = "https://api.service.example/merchant/list?userId=" + uid + "&page=" + page + "&pageSize=" + pageSize;
        OkHttpClientManager.getAsyn(url, new ResultCallback<ShopOrdModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ShopOrdModel response) {
                callBack.onResponse(response);
            }

        });
    }

    /**
     * 用户积分的请求
     *
     * @param callBack
     */
    public static void Userintegral(final ResultCallback<IntegModel> callBack, String useid) {
        // useid is sent as userId in the query of /integral/list.
        String url = "https://api.service.example/integral/list?userId=" + useid;
        OkHttpClientManager.getAsyn(url, new ResultCallback<IntegModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(IntegModel response) {
                callBack.onResponse(response);
            }

        });
    }

    /**
     * 积分详情
     */
    public static void IntegralDetail(final ResultCallback<IntegralListMobel> callBack, String userid) {
        // Reads /integral/getUserList for userid into IntegralListMobel. No paging parameters are
        // sent.
        String url = "https://api.service.example/integral/getUserList?userId=" + userid;
        OkHttpClientManager.getAsyn(url, new ResultCallback<IntegralListMobel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(IntegralListMobel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * Posts userId in the body to merchant/businessCenter, whereas the neighbouring shop calls put
     * userId in the query.
     */
    public static void ShopAll(final ResultCallback<BusinessCenterModel> callBack, String userId) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("userId", userId);
        String url = "https://api.service.example/merchant/businessCenter";

        OkHttpClientManager.postAsyn(url, new ResultCallback<BusinessCenterModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BusinessCenterModel response) {
                callBack.onResponse(response);
            }
        }, map);
    }

    /**
     * 二维码兑换
     */
    public static void QrCodes(final ResultCallback<QrCodeModel> callBack, String orderNo) {
        // QrCodes and QrCode build the same URL from orderNo and parse the same model, so the two
        // send identical requests.
        String url = "https://api.service.example/coils/detail?orderNo=" + orderNo;
        OkHttpClientManager.getAsyn(url, new ResultCallback<QrCodeModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(QrCodeModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 生成二维码
     */
    public static void QrCode(final ResultCallback<QrCodeModel> callBack, String orderNo) {
        // Identical request to QrCodes; orderNo is appended as it is.
        String url = "https://api.service.example/coils/detail?orderNo=" + orderNo;
        OkHttpClientManager.getAsyn(url, new ResultCallback<QrCodeModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(QrCodeModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 核销兑换
     */
    public static void CheckCode(final ResultCallback<CheckModel> callBack, String orderNo, String userId) {
        // orderNo and userId go in the POST body; the URL itself carries no query values.
        MDUserIdMap map = new MDUserIdMap();
        map.put("orderNo", orderNo);
        map.put("userId", userId);
        String url = "https://api.service.example/coils/joinCoils?";

        OkHttpClientManager.postAsyn(url, new ResultCallback<CheckModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CheckModel response) {
                callBack.onResponse(response);
            }

        }, map);
    }


    /**
     * 车品牌
     *
     * @param callBack
     */
    public static void CarHotCarListInfo(final ResultCallback<HotCarListInfoModel> callBack) {
        // Fixed GET on /car/list into HotCarListInfoModel, with no paging.
        String url = "https://api.service.example/car/list";

        OkHttpClientManager.getAsyn(url, new ResultCallback<HotCarListInfoModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(HotCarListInfoModel response) {
                callBack.onResponse(response);
            }
        });

    }


    /**
     * 车型列表
     *
     * @param page
     */
    public static void CarListInfo(final ResultCallback<CarListModel> callBack, int page) {
        // Only page is sent, with no pageSize; page 3 gives .../car/getTypeList?page=3.
        String url = "https://api.service.example/car/getTypeList?page=" + page;
        OkHttpClientManager.getAsyn(url, new ResultCallback<CarListModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CarListModel response) {
                callBack.onResponse(response);
            }

        });
    }


    /**
     * 车型详情
     *
     * @param carId
     */
    public static void CarInfo(final ResultCallback<CarInfoModel> callBack, String carId) {
        // carId is appended to model/detail. Configuration, CarConfigurationInfo and AcarInfo send
        // the same carId to other paths.
        String url = "https://api.service.example/model/detail?carId=" + carId;

        OkHttpClientManager.getAsyn(url, new ResultCallback<CarInfoModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CarInfoModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 车型配置
     *
     * @param callBack
     */
    public static void Configuration(final ResultCallback<CarConfigurationModel> callBack, String carId) {
        // car/config here and /carConfig in CarConfigurationInfo are different paths parsed into
        // different models, so keep them apart when editing.
        String url = "https://api.service.example/car/config?carId=" + carId;

        OkHttpClientManager.getAsyn(url, new ResultCallback<CarConfigurationModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CarConfigurationModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 获取车型信息
     *
     * @param callBack
     */
    public static void CityIdInfo(final ResultCallback<CityInfoModel> callBack, String carId) {
        // The carId argument is sent under the key id, not carId, to model/getModels, and the
        // reply is parsed into CityInfoModel.
        String url = "https://api.service.example/model/getModels?id=" + carId;

        OkHttpClientManager.getAsyn(url, new ResultCallback<CityInfoModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CityInfoModel response) {
                callBack.onResponse(response);
            }

        });
    }

    /**
     * 购车方案
     *
     * @param callBack
     */
    public static void AcarInfo(final ResultCallback<PlanInfoModel> callBack, String carId) {
        // Sends carId to model/getProgramme and reads the reply as PlanInfoModel.
        String url = "https://api.service.example/model/getProgramme?carId=" + carId;
        OkHttpClientManager.getAsyn(url, new ResultCallback<PlanInfoModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(PlanInfoModel response) {
                callBack.onResponse(response);
            }

        });
    }

    /**
     * 用户提交接口
     *
     * @param callBack
     */
    public static void Smbeitcar(final ResultCallback<SubmitMobel> callBack, String applicationModel, String userId, String carId, String cityId, String programmeId, String occupationId, String housePropertyId, String houseValueId, String depositManagementId, String annualIncomeId, String cardInformation, String applicant, String contactWay) {
        // Thirteen fields go into the POST body under keys equal to the parameter names. Every id
        // is a String and is passed exactly as the caller holds it.
        MDUserIdMap map = new MDUserIdMap();
        map.put("applicationModel", applicationModel);
        map.put("userId", userId);
        map.put("carId", carId);
        map.put("cityId", cityId);
        map.put("programmeId", programmeId);
        map.put("occupationId", occupationId);
        map.put("housePropertyId", housePropertyId);
        map.put("houseValueId", houseValueId);
        map.put("depositManagementId", depositManagementId);
        map.put("annualIncomeId", annualIncomeId);
        map.put("cardInformation", cardInformation);
        map.put("applicant", applicant);
        map.put("contactWay", contactWay);

        String url = "https://api.service.example/model/join?";

        // POST to model/join, with the reply parsed into SubmitMobel. FinancialInfo reads
        // model/getApplyList for a userId.
        OkHttpClientManager.postAsyn(url, new ResultCallback<SubmitMobel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(SubmitMobel response) {
                callBack.onResponse(response);
            }

        }, map);

    }

    /**
     * 审核进度列表
     */
    public static void FinancialInfo(final ResultCallback<AuditModel> callBack, String userId) {
        // GET on model/getApplyList with userId in the query, parsed into AuditModel.
        String url = "https://api.service.example/model/getApplyList?userId=" + userId;
        OkHttpClientManager.getAsyn(url, new ResultCallback<AuditModel>() {

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(AuditModel response) {
                callBack.onResponse(response);
            }

        });
    }

    /**
     * 车型配置信息
     *
     * @param callBack
     */
    public static void CarConfigurationInfo(final ResultCallback<CarCofigInfoModel> callBack, String carId) {
        // carId is appended to /carConfig, a path distinct from the car/config used by
        // Configuration.
        String url = "https://api.service.example/carConfig?carId=" + carId;
        OkHttpClientManager.getAsyn(url, new ResultCallback<CarCofigInfoModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CarCofigInfoModel response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * 发现圈
     *
     * @param callBack
     */
    public static void TAisCircleInfo(final ResultCallback<CircleInfoModel> callBack, int page, String autherId) {
        // The query is built inside the call. page comes from the caller, pageSize is fixed at 10,
        // and autherId is sent as uid, so page 2 and autherId 42 give
        // .../trend/list/v2?page=2&pageSize=10&uid=42.
        String url = "https://api.service.example/trend/list/v2";

        OkHttpClientManager.getAsyn(url + ("?page=" + page + "&pageSize=10" + "&uid=" + autherId), new ResultCallback<CircleInfoModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CircleInfoModel response) {
                callBack.onResponse(response);
            }
        });

    }


    /**
     * 租车订单的数量
     *
     * @param useId
     * @param callBack
     */
    public static void ZLOrderNum(final ResultCallback<OrderNumModel> callBack, String useId) {
        // Four count methods follow one pattern: userId in a POST body, sent to the count path of
        // one order family, with the reply parsed into OrderNumModel. This one covers
        // /user/hire/order/count.
        MDUserIdMap map = new MDUserIdMap();
        map.put("userId", useId);
        String url = "https://api.service.example/user/hire/order/count";

        OkHttpClientManager.postAsyn(url, new ResultCallback<OrderNumModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderNumModel response) {
                callBack.onResponse(response);
            }

        }, map);
    }

    /**
     * 活动详情的订单数量
     *
     * @param useId
     * @param callBack
     */
    public static void ACTIVITYOrderNum(final ResultCallback<OrderNumModel> callBack, String useId) {
        // Counts activity orders at /user/activity/order/count, the same family as the activity
        // order detail, cancel and delete calls.
        MDUserIdMap map = new MDUserIdMap();
        map.put("userId", useId);
        String url = "https://api.service.example/user/activity/order/count";

        OkHttpClientManager.postAsyn(url, new ResultCallback<OrderNumModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderNumModel response) {
                callBack.onResponse(response);
            }

        }, map);
    }

    /**
     * 乘车订单的数量
     *
     * @param useId
     * @param callBack
     */
    public static void CarOrderNum(final ResultCallback<OrderNumModel> callBack, String useId) {
        // Counts orders under /owner/order/count, matching the /owner/order detail, cancel and
        // delete paths.
        MDUserIdMap map = new MDUserIdMap();
        map.put("userId", useId);
        String url = "https://api.service.example/owner/order/count";
        OkHttpClientManager.postAsyn(url, new ResultCallback<OrderNumModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderNumModel response) {
                callBack.onResponse(response);
            }

        }, map);
    }

    /**
     * 物品兑换订单的数量
     *
     * @param useId
     * @param callBack
     */
    public static void ShopOrderNum(final ResultCallback<OrderNumModel> callBack, String useId) {
        // Counts exchange orders at commodityOrder/count, the same family as ShopOrd's
        // commodityOrder/list.
        MDUserIdMap map = new MDUserIdMap();
        map.put("userId", useId);
        String url = "https://api.service.example/commodityOrder/count";

        OkHttpClientManager.postAsyn(url, new ResultCallback<OrderNumModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(OrderNumModel response) {
                callBack.onResponse(response);
            }

        }, map);

    }


    /**
     * 获取即时通讯token
     *
     * @param callBack
     */
    public static void requestTokenLeve(final ResultCallback<RunYunToken> callBack) {
        // Fetched with a bare GET. This method adds no parameters and reads the reply into
        // RunYunToken.
        String url = "https://api.service.example/user/rong/token";

        OkHttpClientManager.getAsyn(url, new ResultCallback<RunYunToken>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(RunYunToken response) {
                callBack.onResponse(response);
            }

        });

    }


}
