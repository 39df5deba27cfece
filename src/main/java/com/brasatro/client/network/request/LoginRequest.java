/*
 * Sends the account calls: phone and WeChat login, captcha requests, registration, password reset
 * and change, profile update, logout, phone change and binding, and account merge. Each method
 * builds a new parameter map, either a plain HashMap or an MDUserIdMap, and puts in any caller
 * values as strings. It then posts the map, or turns it into a GET URL through
 * NetWorkUtils.StingEdit, and forwards the parsed reply to the caller's callback unchanged.
 * Passwords are hashed with MD5.md5 before they enter any map, so plain passwords never go into
 * request parameters. No state is kept between calls, so the methods need no particular order.
 */
package com.brasatro.client.network.request;

import android.text.TextUtils;
import android.util.Log;

import com.brasatro.client.model.RegistResponseInfo;
import com.brasatro.client.network.response.BindPhoneResponse;
import com.brasatro.client.network.response.CodeResponse;
import com.brasatro.client.network.response.CodeResponses;
import com.brasatro.client.network.response.HeadQNResponse;
import com.brasatro.client.network.response.LoginResponse;
import com.brasatro.client.network.response.RegistResponse;
import com.brasatro.client.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import vr.md.com.mdlibrary.UserDataManeger;
import vr.md.com.mdlibrary.okhttp.MDBaseResponseCallBack;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager;
import vr.md.com.mdlibrary.okhttp.OkHttpClientManager.ResultCallback;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;
import vr.md.com.mdlibrary.okhttp.requestMap.MDUserIdRequestMap;
import vr.md.com.mdlibrary.utils.MD5;

public class LoginRequest {
    public static void login(String username, final String pwd, final ResultCallback<LoginResponse> callBack){
        String url = "https://api.service.example/login/phone";
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("phone",username);
        // The password is hashed before it is stored, and os is always the string android.
        hashMap.put("password", MD5.md5(pwd));
        hashMap.put("os","android");
        OkHttpClientManager.postAsyn(url, new ResultCallback<LoginResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(LoginResponse response) {
                callBack.onResponse(response);
            }
        },hashMap);
    }

    /**
     * 获取验证码
     * @param phone
     * @param url
     * @param callBack
     */
    public static void code(String phone,String url,final ResultCallback<CodeResponses> callBack){
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("phone",phone);
        // The caller chooses the endpoint. phone is the only parameter, and StingEdit merges it
        // into that URL, replacing the url argument locally.
        url = NetWorkUtils.StingEdit(url,hashMap);
        OkHttpClientManager.getAsyn(url, new ResultCallback<CodeResponses>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CodeResponses response) {
                callBack.onResponse(response);
            }
        });
    }

    public static void codes(String phone,String url,final ResultCallback<CodeResponse> callBack){
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("phone",phone);
        // Same request as code; the only difference is that the reply is parsed as CodeResponse
        // instead of CodeResponses.
        url = NetWorkUtils.StingEdit(url,hashMap);
        OkHttpClientManager.getAsyn(url, new ResultCallback<CodeResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CodeResponse response) {
                callBack.onResponse(response);
            }
        });
    }

    /**
     * 注册
     * @param captcha
     * @param password
     */
    public static void regist(String captcha,String password,final ResultCallback<RegistResponse> callBack){
        String url = "https://api.service.example/register/captcha/v2";
        // Posts only the captcha and the hashed password, to the same address that regists uses
        // with more fields.
        Map<String, String> hasMap = new HashMap<>();
        hasMap.put("captcha",captcha);
        hasMap.put("password",MD5.md5(password));
        OkHttpClientManager.postAsyn(url, new ResultCallback<RegistResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(RegistResponse response) {
                callBack.onResponse(response);
            }
        },hasMap);
    }

    public static void regists(String phone, String captcha, String password, final ResultCallback<RegistResponseInfo> callBack) {
        String url = "https://api.service.example/register/captcha/v2";
        Map<String, String> hasMap = new HashMap<>();
        // Sends plat and phone in addition to what regist sends, and parses the reply into
        // RegistResponseInfo.
        hasMap.put("plat","android");
        hasMap.put("phone",phone);
        hasMap.put("captcha",captcha);
        hasMap.put("password",MD5.md5(password));
        OkHttpClientManager.postAsyn(url, new ResultCallback<RegistResponseInfo>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
            @Override
            public void onResponse(RegistResponseInfo response) {
                callBack.onResponse(response);
            }
        },hasMap);
    }
    /**
     * 重置密码
     * @param captcha
     * @param password
     */
    public static void resetPSW(String captcha,String password,final ResultCallback<BaseResponse> callBack){
        String url = "https://api.service.example/rest";
        MDUserIdMap hashMap = new MDUserIdMap();
        hashMap.put("captcha",captcha);
        hashMap.put("password", MD5.md5(password));
        // Logs only the key names, for example [captcha, password] in the map's iteration order,
        // so neither the captcha nor the hash appears in the log.
        Log.e("into","-----"+hashMap.keySet().toString());

        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callBack.onResponse(response);
            }
        },hashMap);
    }

    /**
     * 微信登陆
     *
     * @param openid
     * @param accessToken
     * @param callBack
     */
    public static void wechatLogin(String openid, String accessToken, final ResultCallback<LoginResponse> callBack){
        MDUserIdMap map = new MDUserIdMap();
        map.put("openid",openid);
        map.put("accessToken",accessToken);
        // WeChat login posts the openid and access token as received, with os fixed to android as
        // in phone login.
        map.put("os","android");
        String url = "https://api.service.example/login/wechat";
        OkHttpClientManager.postAsyn(url, new ResultCallback<LoginResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(LoginResponse response) {
                callBack.onResponse(response);
            }
        },map);
    }

    /**
     * 获取七牛头像
     */
    public static void head(final MDBaseResponseCallBack<HeadQNResponse> callBack){
        String url = "https://api.service.example/";
        MDUserIdMap map = new MDUserIdMap();
        // Nothing else is added, so the posted map holds exactly the entries that a new
        // MDUserIdRequestMap starts with.
        map.putAll(new MDUserIdRequestMap());
        // The inner ResultCallback adapts the reply to the caller's MDBaseResponseCallBack and
        // forwards both outcomes.
        OkHttpClientManager.postAsyn(url, new ResultCallback<HeadQNResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(HeadQNResponse response) {
                callBack.onResponse(response);
            }
        },map);
    }

    /**
     * body
     * name	string	昵称	不必填
     * sex	integer	性别	不必填
     * birthday	string	生日	不必填
     *
     * @param callback
     */
    public static void updateUserInfo(String name, int sex, String birthday, final ResultCallback<BaseResponse> callback) {
        String url = "https://api.service.example/";
        MDUserIdMap mdUserIdMap = new MDUserIdMap();
        // TextUtils.isEmpty is true for null and for an empty string, so a blank name or birthday
        // is left out of the body rather than sent empty. sex is always sent, and 2 becomes the
        // string 2.
        if (!TextUtils.isEmpty(name)) mdUserIdMap.put("name", name);
        mdUserIdMap.put("sex", sex + "");
        if (!TextUtils.isEmpty(birthday)) mdUserIdMap.put("birthday", birthday);
        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callback.onResponse(response);
            }
        }, mdUserIdMap);
    }

    /**
     * 退出登录
     *
     * @param callback
     */
    public static void logout(final ResultCallback<BaseResponse> callback) {
        String url = "https://api.service.example/";
        // No parameters are put in, so the request posts an empty MDUserIdMap.
        MDUserIdMap mdUserIdMap = new MDUserIdMap();
        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callback.onResponse(response);
            }
        }, mdUserIdMap);
    }

    public static void changePhoneNo(String phoneNo, String code, String codeId, final ResultCallback<BaseResponse> callBack){
        String url = "https://api.service.example/";
        MDUserIdMap map = new MDUserIdMap();
        // Sends the new number together with the code and its codeId. applyChangePhoneNo builds
        // the identical map.
        map.put("phoneNo",phoneNo);
        map.put("code",code);
        map.put("codeId",codeId);
        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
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

    public static void applyChangePhoneNo(String phoneNo, String code, String codeId, final ResultCallback<BaseResponse> callBack){
        String url = "https://api.service.example/";
        MDUserIdMap map = new MDUserIdMap();
        // Same three keys and the same flow as changePhoneNo; only which method the caller picks
        // tells the two apart.
        map.put("phoneNo",phoneNo);
        map.put("code",code);
        map.put("codeId",codeId);
        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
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

    public static void changePWD(String oldPassword, String password, final ResultCallback<BaseResponse> callback) {
        String url = "https://api.service.example/";
        MDUserIdMap mdUserIdMap = new MDUserIdMap();
        // Both the old and the new password are hashed, so neither plain password enters the map.
        mdUserIdMap.put("oldPassword", MD5.md5(oldPassword));
        mdUserIdMap.put("password", MD5.md5(password));
        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
            @Override
            public void onResponse(BaseResponse response) {
                callback.onResponse(response);
            }
        }, mdUserIdMap);
    }

    public static void optCode(String phoneNo, int otpcodeId, String otpcode, final ResultCallback<CodeResponse> callBack){
        String url = "https://api.service.example/";
        Map hashMap = new HashMap();
        hashMap.put("phoneNo",phoneNo);
        // The int id is turned into its decimal string before it is put, so 42 is posted as "42".
        hashMap.put("otpcodeId",otpcodeId+"");
        hashMap.put("otpcode",otpcode);
        OkHttpClientManager.postAsyn(url, new ResultCallback<CodeResponse>() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(CodeResponse response) {
                callBack.onResponse(response);
            }
        },hashMap);
    }

    /**
     * 绑定手机号
     *
     * @param phoneNo
     * @param code
     * @param codeId
     * @param inviteCode
     * @param callback
     */
    public static void bindPhone(String phoneNo, String code, String codeId, String inviteCode, final ResultCallback<BindPhoneResponse> callback) {
        String url = "https://api.service.example/";

        UserDataManeger.getInstance().getUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        params.put("code", code);
        params.put("codeId", codeId);
        // All four values are put as given, and a null inviteCode is kept as a null value, which
        // HashMap permits.
        params.put("inviteCode", inviteCode);
        OkHttpClientManager.postAsyn(url, new ResultCallback<BindPhoneResponse>() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(BindPhoneResponse response) {
                callback.onResponse(response);
            }
        }, params);

    }

    public static void mergeInfo(String  phoneNo, int type, final ResultCallback<BaseResponse> callback) {
        String url = "https://api.service.example/";
        UserDataManeger.getInstance().getUserInfo();
        Map<String, String> params = new HashMap<>();
        params.put("phoneNo", phoneNo);
        // The int type is sent as a decimal string, so 1 is posted as "1".
        params.put("type", type + "");
        OkHttpClientManager.postAsyn(url, new ResultCallback<BaseResponse>() {
            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(BaseResponse response) {
                callback.onResponse(response);
            }
        }, params);
    }
}
