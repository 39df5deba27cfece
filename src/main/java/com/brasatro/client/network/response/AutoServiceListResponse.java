package com.brasatro.client.network.response;

import com.brasatro.client.model.AutoInfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload is a list of AutoInfo entries.
 */
public class AutoServiceListResponse extends BaseResponse {

    private ArrayList<AutoInfo> data;

    public ArrayList<AutoInfo> getData() {
        return data;
    }
}
