package com.brasatro.client.network.response;

import com.brasatro.client.model.ReceiptInfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Paged payload {list, page, pageCount}; data has this same class as its type.
 */
public class ReceiptListResponse extends BaseResponse {

    private ReceiptListResponse data;
    private ArrayList<ReceiptInfo> list;
    private int page;
    private int pageCount;

    public ReceiptListResponse getData() {
        return data;
    }

    public ArrayList<ReceiptInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
