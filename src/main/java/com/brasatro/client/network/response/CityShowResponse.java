/*
 * Holds a list of Cityinfo entries on top of BaseResponse; the list is stored and returned by
 * reference, so callers share one instance.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.Cityinfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CityShowResponse extends BaseResponse {

    private ArrayList<Cityinfo> data;

    public ArrayList<Cityinfo> getData() {
        return data;
    }

    public void setData(ArrayList<Cityinfo> data) {
        this.data = data;
    }
}
