package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Membership order to pay, handed on as an Intent extra.
 */
public class MemberPayResponse extends BaseResponse {

    private MemberPayResponse data;
    private String orderNo;
    private double price;

    public MemberPayResponse getData() {
        return data;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public double getPrice() {
        return price;
    }
}
