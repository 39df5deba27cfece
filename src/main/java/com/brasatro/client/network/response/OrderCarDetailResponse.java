/*
 * Carries one OrderCarDetail payload beside BaseResponse's fields; getData returns null until
 * setData has been called with a value.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.OrderCarDetail;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class OrderCarDetailResponse extends BaseResponse {

    private OrderCarDetail data;

    public OrderCarDetail getData() {
        return data;
    }

    public void setData(OrderCarDetail data) {
        this.data = data;
    }
}
