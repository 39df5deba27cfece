/*
 * Adds one OrderRentDetail payload to BaseResponse, with a plain getter and setter that do no
 * validation or copying.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.OrderRentDetail;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class OrderRentDetailResponse extends BaseResponse {

    private OrderRentDetail data;

    public OrderRentDetail getData() {
        return data;
    }

    public void setData(OrderRentDetail data) {
        this.data = data;
    }
}
