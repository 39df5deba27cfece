package com.brasatro.client.network.response;

import com.brasatro.client.model.GrowthValue;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Paged payload {list, page, pageCount}; data has this same class as its type.
 */
public class GrowthValueResponse extends BaseResponse {

    private GrowthValueResponse data;
    private ArrayList<GrowthValue> list;
    private int page;
    private int pageCount;

    public GrowthValueResponse getData() {
        return data;
    }

    public ArrayList<GrowthValue> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
