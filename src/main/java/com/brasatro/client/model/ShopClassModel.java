/*
 * Nests itself under data, so the outer BaseResponse leads to an inner object whose classify list
 * holds ShopClassinfoModel entries.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ShopClassModel extends BaseResponse {
    private ShopClassModel data;
    /**
     * This is null until setClassify runs, so check it before iterating.
     */
    private ArrayList<ShopClassinfoModel> classify;
    public ShopClassModel getData() {
        return data;
    }

    public void setData(ShopClassModel data) {
        this.data = data;
    }

    public ArrayList<ShopClassinfoModel> getClassify() {
        return classify;
    }

    public void setClassify(ArrayList<ShopClassinfoModel> classify) {
        this.classify = classify;
    }
}
