/*
 * Uses a self-typed nested layout: the inner object held in data carries the bizContent string,
 * which callers read through getData().getBizContent().
 */
package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class OrderAliPayResponse extends BaseResponse {

    private OrderAliPayResponse data;
    private String bizContent;

    public OrderAliPayResponse getData() {
        return data;
    }

    public void setData(OrderAliPayResponse data) {
        this.data = data;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }
}
