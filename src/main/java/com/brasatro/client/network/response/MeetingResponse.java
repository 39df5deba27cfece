package com.brasatro.client.network.response;

import com.brasatro.client.model.New;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Paged payload {list, page, pageCount}; data has this same class as its type.
 */
public class MeetingResponse extends BaseResponse {

    private MeetingResponse data;
    private ArrayList<New> list;
    private int page;
    private int pageCount;

    public MeetingResponse getData() {
        return data;
    }

    public ArrayList<New> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
