/*
 * Carries one HelpInfo object as its payload, not a collection, beside whatever BaseResponse
 * holds, via getData and setData.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.HelpInfo;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class HlepListResponse extends BaseResponse {

    private HelpInfo data;

    public HelpInfo getData() {
        return data;
    }

    public void setData(HelpInfo data) {
        this.data = data;
    }
}
