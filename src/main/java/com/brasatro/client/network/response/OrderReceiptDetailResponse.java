/*
 * Holds a single ReceiptDetailInfo as its payload, stored and returned by reference, so changes
 * through one holder are seen by all.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.ReceiptDetailInfo;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class OrderReceiptDetailResponse extends BaseResponse {

    private ReceiptDetailInfo data;

    public ReceiptDetailInfo getData() {
        return data;
    }

    public void setData(ReceiptDetailInfo data) {
        this.data = data;
    }
}
