/*
 * Shop order list reply: the outer object wraps a nested instance in data, and that instance's
 * list holds the orders as ListShopOrdModel rows.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ShopOrdModel extends BaseResponse {

    private ShopOrdModel data;
    private ArrayList<ListShopOrdModel> list;

    public ShopOrdModel getData() {
        return data;
    }

    public ArrayList<ListShopOrdModel> getList() {
        return list;
    }
}
