/*
 * Pairs BaseResponse with one AutoIntroduceInfo payload, read and replaced through getData and
 * setData with no copying or checks.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.AutoIntroduceInfo;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CarDetailResponse extends BaseResponse {

    private AutoIntroduceInfo data;

    public AutoIntroduceInfo getData() {
        return data;
    }

    public void setData(AutoIntroduceInfo data) {
        this.data = data;
    }
}
