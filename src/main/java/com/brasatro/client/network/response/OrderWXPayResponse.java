/*
 * Payment values are read from the nested object, as getData().getPrepayid(), getData().getSign()
 * and so on, while the outer object supplies the BaseResponse envelope; all values, timestamp
 * included, are kept as Strings.
 */
package com.brasatro.client.network.response;

import com.google.gson.annotations.SerializedName;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * WeChat PayReq fields; data has this same class as its type.
 */
public class OrderWXPayResponse extends BaseResponse {

    private OrderWXPayResponse data;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    @SerializedName("package")
    private String packageX;
    private String sign;

    public OrderWXPayResponse getData() {
        return data;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
