/*
 * Reply to placing a shop order; the nested instance in data carries the commodity id and the
 * order number that the order was given.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ShopInfoOrdModel extends BaseResponse {

    private ShopInfoOrdModel data;
    private int commodityId;
    private String orderNo;

    public ShopInfoOrdModel getData() {
        return data;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
