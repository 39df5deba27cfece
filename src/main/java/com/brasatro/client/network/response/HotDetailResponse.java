/*
 * Carries one New item as payload, the same model type HomeResponse lists under activity and news.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.New;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class HotDetailResponse extends BaseResponse {

    private New data;

    public New getData() {
        return data;
    }

    public void setData(New data) {
        this.data = data;
    }
}
