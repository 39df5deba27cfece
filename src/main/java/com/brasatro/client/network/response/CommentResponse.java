package com.brasatro.client.network.response;

import com.brasatro.client.model.UserEvaluateDynamic;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Paged payload {list, page, pageCount}; data has this same class as its type.
 */
public class CommentResponse extends BaseResponse {

    private CommentResponse data;
    private ArrayList<UserEvaluateDynamic> list;
    private int page;
    private int pageCount;
    private int count;

    public CommentResponse getData() {
        return data;
    }

    public ArrayList<UserEvaluateDynamic> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCount() {
        return count;
    }
}
