/*
 * One item of a shop listing. Every field, numbers included, is kept as the string it arrived as,
 * so callers must parse any value they calculate with.
 */
package com.brasatro.client.model;

/**
 * identification 1 is goods, anything else a service.
 */
public class ShopInfolist {

    private String commodityId;
    private String commodityName;
    private String image;
    /**
     * Kept as text, so compare or add it only after parsing it.
     */
    private String commodityIntegral;
    private String commodityPeople;
    private String identification;

    public String getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getImage() {
        return image;
    }

    public String getCommodityIntegral() {
        return commodityIntegral;
    }

    public String getCommodityPeople() {
        return commodityPeople;
    }

    public String getIdentification() {
        return identification;
    }
}
