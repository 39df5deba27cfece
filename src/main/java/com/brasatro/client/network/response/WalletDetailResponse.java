/*
 * Adds one WalletInfo payload to BaseResponse, stored by reference through setData and handed back
 * unchanged by getData.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.WalletInfo;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class WalletDetailResponse extends BaseResponse {

    private WalletInfo data;

    public WalletInfo getData() {
        return data;
    }

    public void setData(WalletInfo data) {
        this.data = data;
    }
}
