package com.brasatro.client.network.response;

import com.brasatro.client.model.NineGridTestModel;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Paged payload {list, page, pageCount}; data has this same class as its type.
 */
public class CircleResponse extends BaseResponse {

    private CircleResponse data;
    private ArrayList<NineGridTestModel> list;
    private int page;
    private int pageCount;

    public CircleResponse getData() {
        return data;
    }

    public ArrayList<NineGridTestModel> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
