/*
 * Carries an AutoDetailInfo payload alongside whatever BaseResponse holds, exposed through a plain
 * getter and setter pair.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.AutoDetailInfo;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class AutoServiceDetailResponse extends BaseResponse {

    private AutoDetailInfo data;

    public AutoDetailInfo getData() {
        return data;
    }

    public void setData(AutoDetailInfo data) {
        this.data = data;
    }
}
