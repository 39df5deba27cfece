/*
 * Carries a VersionInfo list on top of BaseResponse; getData returns null when the list was never
 * set, so check before iterating.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.VersionInfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class VersionListResponse extends BaseResponse {

    private ArrayList<VersionInfo> data;

    public ArrayList<VersionInfo> getData() {
        return data;
    }

    public void setData(ArrayList<VersionInfo> data) {
        this.data = data;
    }
}
