/*
 * Carries one shop order row, read-only. It is Serializable, so it can be written into an Intent
 * or Bundle extra.
 */
package com.brasatro.client.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Any field change
 * alters that id for serialized copies.
 */
public class ListShopOrdModel implements Serializable {

    private int commodityId;
    private String commodityName;
    private String image;
    /**
     * integralNumber is a String, unlike the int amount in IntegralListInfoMobel, so numeric use
     * needs parsing.
     */
    private String integralNumber;
    private String orderNo;
    private String propertyName;
    private String statusName;

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getImage() {
        return image;
    }

    public String getIntegralNumber() {
        return integralNumber;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getStatusName() {
        return statusName;
    }
}
