/*
 * Wraps a single AutoRentInfo payload on top of BaseResponse; getData returns null until a value
 * has been set.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.AutoRentInfo;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class AutoServiceRentResponse extends BaseResponse {

    private AutoRentInfo data;

    public AutoRentInfo getData() {
        return data;
    }

    public void setData(AutoRentInfo data) {
        this.data = data;
    }
}
