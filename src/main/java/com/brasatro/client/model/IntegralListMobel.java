/*
 * Nests the same type under data, so the outer object extends BaseResponse and
 * getData().getQuery() reaches the list of IntegralListInfoMobel rows.
 */
package com.brasatro.client.model;

import java.util.List;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class IntegralListMobel extends BaseResponse {
    IntegralListMobel data;
    /**
     * This is null until setQuery runs, so check it before iterating.
     */
    private List<IntegralListInfoMobel> query;

    public IntegralListMobel getData() {
        return data;
    }

    public void setData(IntegralListMobel data) {
        this.data = data;
    }

    public List<IntegralListInfoMobel> getQuery() {
        return query;
    }

    public void setQuery(List<IntegralListInfoMobel> query) {
        this.query = query;
    }
}
