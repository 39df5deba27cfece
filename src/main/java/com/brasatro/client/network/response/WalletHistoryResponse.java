/*
 * Entries are read as getData().getList(), with getData().getPage() and getPageCount() giving the
 * paging position; the outer object supplies the BaseResponse envelope.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.WalletHistoryInfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Paged payload {list, page, pageCount}; data has this same class as its type.
 */
public class WalletHistoryResponse extends BaseResponse {

    /**
     * Nested object of the same class whose list, page and pageCount hold the payload.
     */
    private WalletHistoryResponse data;
    private ArrayList<WalletHistoryInfo> list;
    private int page;
    private int pageCount;

    public WalletHistoryResponse getData() {
        return data;
    }

    public ArrayList<WalletHistoryInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
