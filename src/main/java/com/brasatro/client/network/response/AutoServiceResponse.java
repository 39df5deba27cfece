package com.brasatro.client.network.response;

import com.brasatro.client.model.AutoInfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Paged payload {list, page, pageCount}; data has this same class as its type.
 */
public class AutoServiceResponse extends BaseResponse {

    private AutoServiceResponse data;
    private ArrayList<AutoInfo> list;
    private int page;
    private int pageCount;

    public AutoServiceResponse getData() {
        return data;
    }

    public ArrayList<AutoInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
