/*
 * Wraps the social feed endpoints: trend lists, user profiles, follows, likes, comments, posting,
 * deleting, nearby users and user search. Each one sends a single asynchronous OkHttpClientManager
 * call and hands the result or exception unchanged to the caller's callback. Three paged lists
 * keep their query state in static MDListRequestMap fields. Each list has a reset method and a
 * next method, and both delegate to a requestFirst* method that passes the map through
 * NetWorkUtils.StingEdit to get the GET URL. The other list requests take page numbers from the
 * caller and build their query strings by concatenation, while writes post or delete a fresh
 * MDUserIdMap.
 */
package com.brasatro.client.network.request;

import android.net.Uri;
import android.util.Log;

import com.brasatro.client.model.CarGarageModel;
import com.brasatro.client.model.CircleHotModel;
import com.brasatro.client.model.CommentsModel;
import com.brasatro.client.model.FansModel;
import com.brasatro.client.model.FoundModel;
import com.brasatro.client.model.LikeFouceFansModel;
import com.brasatro.client.model.MapModel;
import com.brasatro.client.model.SearchModel;
import com.brasatro.client.model.YouPoppleInfo;
import com.brasatro.client.network.response.CircleDetailResponse;
import com.brasatro.client.network.response.CircleResponse;
import com.brasatro.client.network.response.CommentResponse;
import com.brasatro.client.network.response.ReceiptListResponse;
import com.brasatro.client.utils.NetWorkUtils;

import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.okhttp.requestMap.MDListRequestMap;

public class CircleRequest {

    /**
     * Each static map keeps one list's paging state from its reset call through later next calls:
     * own trends here, then the public trend page, then comment details. Because the fields are
     * static, every caller in the process shares them, so two screens paging the same list move
     * the same state.
     */
    private static MDListRequestMap mMyHotgList = new MDListRequestMap();
    private static MDListRequestMap mHotgList = new MDListRequestMap();
    private static MDListRequestMap mCommentgList = new MDListRequestMap();

    /**
     * uid is concatenated onto the URL returned by StingEdit with a leading "&" and no encoding,
     * so it never enters the shared map. A null uid becomes the text "null" through string
     * concatenation.
     */
    public static void requestMyFirstCircle(MDListRequestMap map, String uid, final OkHttpClientManager.ResultCallback<CircleResponse> callBack) {
        String url = "https://api.service.example/trend/list/v2";
        url = NetWorkUtils.StingEdit(url, map);
        url += "&uid=" + (uid);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CircleResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CircleResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * Only a fresh MDUserIdMap goes through StingEdit here, with no paging, and the body is parsed
     * as a ReceiptListResponse.
     */
    public static void requestReceipt(final OkHttpClientManager.ResultCallback<ReceiptListResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        String url = "https://api.service.example/user/vvip/hire";
        url = NetWorkUtils.StingEdit(url, map);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<ReceiptListResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(ReceiptListResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    public static void requestMyNextCircle(String uid, final OkHttpClientManager.ResultCallback<CircleResponse> callBack) {
        // Advances the own-trend map before reuse. uid is re-appended on every call, so whatever
        // uid is passed is sent, even if it differs from the first page's.
        mMyHotgList.nextPage();
        requestMyFirstCircle(mMyHotgList, uid, callBack);
    }

    public static void requestMyCircle(String uid, final OkHttpClientManager.ResultCallback<CircleResponse> callBack) {
        // Resets the page without clearing the map, unlike the car-hire search. This class never
        // puts keys into mMyHotgList, so there are no filters to drop.
        mMyHotgList.resetToFirstPage();
        requestMyFirstCircle(mMyHotgList, uid, callBack);
    }

    public static void requestFirstCircle(MDListRequestMap map, final OkHttpClientManager.ResultCallback<CircleResponse> callBack) {
        String url = "https://api.service.example/trend/page/list";
        url = NetWorkUtils.StingEdit(url, map);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CircleResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CircleResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * All values are joined into the URL as given, with no encoding. pageSize is fixed at 10, and
     * the int page and type are sent in decimal form, so page 3 asks for entries 21 to 30 if pages
     * start at 1.
     */
    public static void requestFocusinfoCircle(final int page, String userId, final int type, String targetUserId, final OkHttpClientManager.ResultCallback<LikeFouceFansModel> callBack) {
        String url = "https://api.service.example/userFollow/followList?page=" + page + "&pageSize=10&userId=" + userId + "&type=" + type + "&targetUserId=" + targetUserId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<LikeFouceFansModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(LikeFouceFansModel response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * Same concatenation style as the follow list: userId and type go straight into the query
     * string.
     */
    public static void requestHotCircle(String myUserId, final int type, final OkHttpClientManager.ResultCallback<CircleHotModel> callBack) {
        String url = "https://api.service.example/userFollow/hotUserList?userId=" + myUserId + "&type=" + type;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CircleHotModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CircleHotModel response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * Uses the same /trend/user/detail endpoint as requestFoundCircle; the two differ only in the
     * model the response is parsed into.
     */
    public static void requestPosYouInfo(String myUserId, final OkHttpClientManager.ResultCallback<YouPoppleInfo> callBack) {
        String url = "https://api.service.example/trend/user/detail?uid=" + myUserId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<YouPoppleInfo>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(YouPoppleInfo response) {
                callBack.onResponse(response);
            }
        });
    }


    public static void requestFoundCircle(String userid, final OkHttpClientManager.ResultCallback<FoundModel> callBack) {
        String url = "https://api.service.example/trend/user/detail?uid=" + userid;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<FoundModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(FoundModel response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * Follow changes are sent as a GET with type, userId and followUserId in the query rather than
     * as a POST body.
     */
    public static void requestFocusCircle(String type, String userid, String userFollowId, final OkHttpClientManager.ResultCallback<FansModel> callBack) {
        String url = "https://api.service.example/userFollow/followUser?type=" + type + "&userId=" + userid + "&followUserId=" + userFollowId;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<FansModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(FansModel response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * Paging comes from the caller rather than a shared map, so each call is independent: page 2
     * with pageSize 20 sends page=2&pageSize=20.
     */
    public static void requestCarListCircle(String uid, int page, int pageSize, final OkHttpClientManager.ResultCallback<CarGarageModel> callBack) {
        String url = "https://api.service.example/trend/car/list?uid=" + uid + "&page=" + page + "&pageSize=" + pageSize;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CarGarageModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CarGarageModel response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * typeFlag is mapped to the query value, with true sending type=0 and false sending type=1.
     * requestCarCircleComment uses the same mapping for its posted type.
     */
    public static void requestCarCommentsCircle(String uid, int page, int pageSize, boolean typeFlag, final OkHttpClientManager.ResultCallback<CommentsModel> callBack) {
        String type = "";
        if (typeFlag) {
            type = "0";
        } else {
            type = "1";
        }
        String url = "https://api.service.example/trend/comment/detail/v2?uid=" + uid + "&page=" + page + "&pageSize=" + pageSize + "&type="+ type;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CommentsModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CommentsModel response) {
                callBack.onResponse(response);
            }
        });
    }


    /**
     * The userFound argument is sent under the key trendId, and pageSize is fixed at 10.
     */
    public static void requestLikeCircle(String userid, String userFound, int page, final OkHttpClientManager.ResultCallback<LikeFouceFansModel> callBack) {
        String url = "https://api.service.example/userFollow/userLikeList?userId=" + userid + "&trendId=" + userFound + "&page=" + page + "&pageSize=10";
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<LikeFouceFansModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(LikeFouceFansModel response) {
                callBack.onResponse(response);
            }
        });
    }

    public static void requestNextCircle( final OkHttpClientManager.ResultCallback<CircleResponse> callBack) {
        // Advances the public trend map. No other keys are put into it, so successive URLs differ
        // only in the paging state the map holds.
        mHotgList.nextPage();
        requestFirstCircle(mHotgList, callBack);
    }


    public static void requestCircle(final OkHttpClientManager.ResultCallback<CircleResponse> callBack) {
        // Restarts the public trend list. The map holds no filters, so no clear is needed before
        // the reset.
        mHotgList.resetToFirstPage();
        requestFirstCircle(mHotgList, callBack);
    }


    /**
     * Posts a new trend to /trend with the map as request data. Every field except trendId is
     * written as given, including empty values, and formerTrendId is always present.
     */
    public static void requestCircleLaunch(String content, String images, String type, String latPosition,
                                           String lonPosition, String browsable, String location, String trendId, String formerTrendId, final OkHttpClientManager.ResultCallback<BaseResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("content", content);
        map.put("images", images);
        map.put("type", type);
        map.put("latPosition", latPosition);
        map.put("lonPosition", lonPosition);
        map.put("browsable", browsable);
        map.put("location", location);
        // Calling equals requires trendId to be non-null. An empty trendId leaves the key out
        // entirely rather than sending an empty value.
        if (!trendId.equals(""))
            map.put("trendId", trendId);
        map.put("formerTrendId", formerTrendId);
        Log.e("info","------"+map.toString());
        String url = "https://api.service.example/trend";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<BaseResponse>() {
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
     * Like the other writes, this sends its map through postAsyn instead of StingEdit, so uid
     * travels as request data rather than in the URL.
     */
    public static void requestCircleLike(String uid, final OkHttpClientManager.ResultCallback<BaseResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = "https://api.service.example/trend/like";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<BaseResponse>() {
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
     * trendId is put into the map before StingEdit, so it goes through the same URL building as
     * the map's other entries, unlike the uid that requestMyFirstCircle appends afterwards.
     */
    public static void requestCircleDetail(String id, final OkHttpClientManager.ResultCallback<CircleDetailResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("trendId", id);
        String url = "https://api.service.example/trend/trend/detail";
        url = NetWorkUtils.StingEdit(url, map);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CircleDetailResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CircleDetailResponse response) {
                callBack.onResponse(response);
            }
        });
    }


    public static void requestCarPermisons(String browsable, final OkHttpClientManager.ResultCallback<BaseResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("browsable", browsable);
        String url = "https://api.service.example/user/car/setting/browsable";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<BaseResponse>() {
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
     * Posts to the same endpoint with the same keys as requestCarCircleComment called with
     * typeFlag true, because type is fixed at "0". replyAuther is sent under the key replyUid.
     */
    public static void requestCircleComment(String bizId, String uid, String replyAuther, String content, final OkHttpClientManager.ResultCallback<BaseResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("bizId", bizId);
        map.put("uid", uid);
        map.put("replyUid", replyAuther);
        map.put("content", content);
        map.put("type", "0");

        Log.e("info","---"+map.toString());
        String url = "https://api.service.example/trend/comment/v2";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<BaseResponse>() {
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
     * typeFlag chooses the posted type the same way as requestCarCommentsCircle: true gives "0"
     * and false gives "1".
     */
    public static void requestCarCircleComment(String bizId, String uid, String replyAuther, String content, boolean typeFlag, final OkHttpClientManager.ResultCallback<BaseResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("bizId", bizId);
        map.put("uid", uid);
        map.put("replyUid", replyAuther);
        map.put("content", content);
        if (typeFlag) {
            map.put("type", "0");
        } else {
            map.put("type", "1");
        }
        String url = "https://api.service.example/trend/comment/v2";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<BaseResponse>() {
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
     * uid is put into the caller's map before StingEdit runs. With the shared mCommentgList, each
     * call overwrites the previous uid under the same key instead of adding a second one.
     */
    public static void requestFirstComment(MDListRequestMap map, String uid, final OkHttpClientManager.ResultCallback<CommentResponse> callBack) {
        map.put("uid", uid);
        String url = "https://api.service.example/trend/comment/detail";
        url = NetWorkUtils.StingEdit(url, map);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<CommentResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CommentResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * Uses the same /trend URL as requestCircleLaunch, but calls deleteAsyn and passes the map
     * holding uid as the request data.
     */
    public static void requestDeleteCircle(String uid, final OkHttpClientManager.ResultCallback<BaseResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("uid", uid);
        String url = "https://api.service.example/trend";
        OkHttpClientManager.deleteAsyn(url, new OkHttpClientManager.ResultCallback<BaseResponse>() {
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
     * center is concatenated as given, without the encoding that requestSearcjLaunch applies, so
     * callers must pass a value that is already valid in a query string.
     */
    public static void requestCircleNearLaunch(String cente, final OkHttpClientManager.ResultCallback<MapModel> callBack) {

        String url = "https://api.service.example/user/nearby?center=" + cente;
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<MapModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(MapModel response) {
                callBack.onResponse(response);
            }
        });
    }

    public static void requestCircleNearbyOpen(String status, final OkHttpClientManager.ResultCallback<BaseResponse> callBack) {
        MDUserIdMap map = new MDUserIdMap();
        map.put("status", status);
        String url = "https://api.service.example/user/nearby/open";
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<BaseResponse>() {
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


    public static void requestSearcjLaunch(String name, final OkHttpClientManager.ResultCallback<SearchModel> callBack) {
        // Uri.encode percent-encodes the name, so "a b" is sent as a%20b, and characters such as &
        // or = stay inside the single name parameter.
        String url = "https://api.service.example/userFollow/userList?name=" + Uri.encode(name);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<SearchModel>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(SearchModel response) {
                callBack.onResponse(response);
            }
        });
    }

    public static void requestNextComment(String uid, final OkHttpClientManager.ResultCallback<CommentResponse> callBack) {
        // Advances the comment map and re-puts uid through requestFirstComment. A different uid
        // replaces the earlier one while the page keeps advancing.
        mCommentgList.nextPage();
        requestFirstComment(mCommentgList, uid, callBack);
    }

    public static void requestComment(String uid, final OkHttpClientManager.ResultCallback<CommentResponse> callBack) {
        // Restarts the comment list at the first page. The map is not cleared; the uid key is
        // simply overwritten by requestFirstComment.
        mCommentgList.resetToFirstPage();
        requestFirstComment(mCommentgList, uid, callBack);
    }

}
