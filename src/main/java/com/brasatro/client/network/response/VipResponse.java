/*
 * Holds a VipInfo list as payload; setData keeps the caller's list itself, so later edits show
 * through getData.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.VipInfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class VipResponse extends BaseResponse {

    private ArrayList<VipInfo> data;

    public ArrayList<VipInfo> getData() {
        return data;
    }

    public void setData(ArrayList<VipInfo> data) {
        this.data = data;
    }
}
