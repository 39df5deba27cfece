/*
 * Exposes a GoodInfo list on top of BaseResponse through a getter only; the class declares no
 * setter.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.GoodInfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class GoodListResponse extends BaseResponse {

    private ArrayList<GoodInfo> data;

    public ArrayList<GoodInfo> getData() {
        return data;
    }
}
