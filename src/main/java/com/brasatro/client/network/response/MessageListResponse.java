package com.brasatro.client.network.response;

import com.brasatro.client.model.MessageInfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Paged payload {list, page, pageCount}; data has this same class as its type.
 */
public class MessageListResponse extends BaseResponse {

    private MessageListResponse data;
    private ArrayList<MessageInfo> list;
    private int page;
    private int pageCount;

    public MessageListResponse getData() {
        return data;
    }

    public ArrayList<MessageInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
