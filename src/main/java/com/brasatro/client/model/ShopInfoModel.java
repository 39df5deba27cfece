/*
 * Shop listing reply: the outer object wraps a nested instance in data, and the listed items are
 * read from that inner one's list.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ShopInfoModel extends BaseResponse {

    private ShopInfoModel data;
    private ArrayList<ShopInfolist> list;

    public ShopInfoModel getData() {
        return data;
    }

    public ArrayList<ShopInfolist> getList() {
        return list;
    }
}
