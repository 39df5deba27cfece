/*
 * Response whose nested data object holds the car list as ListCarInfoModel entries.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CarListModel extends BaseResponse {

    private CarListModel data;
    private ArrayList<ListCarInfoModel> list;

    public CarListModel getData() {
        return data;
    }

    public ArrayList<ListCarInfoModel> getList() {
        return list;
    }
}
