/*
 * Detail of one commodity, sent as a reply whose nested instance in data carries the fields; the
 * outer object only wraps it.
 */
package com.brasatro.client.model;

import java.util.List;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ShopSucceModel extends BaseResponse {

    private ShopSucceModel data;
    private int commodityId;
    private String commodityName;
    /**
     * Integral price, kept as text.
     */
    private String commodityIntegral;
    /**
     * Several image addresses for the one commodity, in the order the reply lists them.
     */
    private List<String> image;
    private String specification;
    private String commodityDetails;

    public ShopSucceModel getData() {
        return data;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityIntegral() {
        return commodityIntegral;
    }

    public List<String> getImage() {
        return image;
    }

    public String getSpecification() {
        return specification;
    }

    public String getCommodityDetails() {
        return commodityDetails;
    }
}
