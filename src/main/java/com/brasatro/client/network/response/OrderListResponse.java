package com.brasatro.client.network.response;

import com.brasatro.client.model.Order;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Paged payload {list, page, pageCount}; data has this same class as its type.
 */
public class OrderListResponse extends BaseResponse {

    private OrderListResponse data;
    private ArrayList<Order> list;
    private int page;
    private int pageCount;

    public OrderListResponse getData() {
        return data;
    }

    public ArrayList<Order> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
