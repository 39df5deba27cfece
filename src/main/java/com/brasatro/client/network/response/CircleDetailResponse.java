/*
 * Adds a NineGridTestModel payload to BaseResponse; setData stores the given reference as is, and
 * getData returns it unchanged.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.NineGridTestModel;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CircleDetailResponse extends BaseResponse {

    private NineGridTestModel data;

    public NineGridTestModel getData() {
        return data;
    }

    public void setData(NineGridTestModel data) {
        this.data = data;
    }
}
