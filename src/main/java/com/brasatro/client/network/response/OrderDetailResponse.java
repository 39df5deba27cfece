/*
 * Response whose data field holds a single OrderDetail, read through getData after parsing.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.OrderDetail;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class OrderDetailResponse extends BaseResponse {

    private OrderDetail data;

    public OrderDetail getData() {
        return data;
    }
}
