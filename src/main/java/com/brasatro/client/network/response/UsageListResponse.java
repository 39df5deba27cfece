/*
 * The list arrives whole in data with no page or pageCount fields, unlike the paged list
 * responses.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.SortInfo;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload is a list of SortInfo entries.
 */
public class UsageListResponse extends BaseResponse {

    private ArrayList<SortInfo> data;

    public ArrayList<SortInfo> getData() {
        return data;
    }
}
