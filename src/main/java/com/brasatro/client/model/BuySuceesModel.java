/*
 * Response for a completed points exchange. The outer object nests another instance in data, whose
 * fields carry the order number, image, product and option names, points, time and the recipient's
 * name, phone and address.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class BuySuceesModel extends BaseResponse {

    private BuySuceesModel data;
    private String image;
    private String orderNo;
    private String commodityName;
    private String propertyName;
    /**
     * Points values are strings, so any arithmetic on them needs parsing first.
     */
    private String integralNumber;
    private String exchangeIntegral;
    private String exchangeTime;
    private String exchangeName;
    private String exchangeTel;
    private String exchangeAddress;

    public BuySuceesModel getData() {
        return data;
    }

    public String getImage() {
        return image;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getIntegralNumber() {
        return integralNumber;
    }

    public String getExchangeIntegral() {
        return exchangeIntegral;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public String getExchangeTel() {
        return exchangeTel;
    }

    public String getExchangeAddress() {
        return exchangeAddress;
    }
}
