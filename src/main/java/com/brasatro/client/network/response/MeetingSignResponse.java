package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Order to pay: expires is the countdown in seconds. Handed on as an Intent extra.
 */
public class MeetingSignResponse extends BaseResponse {

    private MeetingSignResponse data;
    private String orderNo;
    private String price;
    private int expires;

    public MeetingSignResponse getData() {
        return data;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }
}
