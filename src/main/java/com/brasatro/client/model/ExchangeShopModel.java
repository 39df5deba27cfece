/*
 * Carries one commodity record. The outer BaseResponse holds data, a nested instance of the same
 * type whose fields give the commodity's id, name, images, property value, inventory and integral
 * figures. There is no logic beyond getters and setters. No check links inventoryData,
 * commodityIntegral and integralResidual, so any mix of values, including negatives, is stored as
 * given.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ExchangeShopModel extends BaseResponse {

    /**
     * A single nested object, unlike the list held in BusinessCenterModel.data.
     */
    ExchangeShopModel data;

   private int commodityId;
   /**
    * An int, while image is a String; the two are separate fields and neither is derived from the
    * other.
    */
   private int commodityImage;
   private String image;
   private String commodityName;
   private String propertyValue;
   private int inventoryData;
   private int commodityIntegral;
   private int integralResidual;

    public ExchangeShopModel getData() {
        return data;
    }

    public void setData(ExchangeShopModel data) {
        this.data = data;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public int getCommodityImage() {
        return commodityImage;
    }

    public void setCommodityImage(int commodityImage) {
        this.commodityImage = commodityImage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public int getInventoryData() {
        return inventoryData;
    }

    public void setInventoryData(int inventoryData) {
        this.inventoryData = inventoryData;
    }

    public int getCommodityIntegral() {
        return commodityIntegral;
    }

    public void setCommodityIntegral(int commodityIntegral) {
        this.commodityIntegral = commodityIntegral;
    }

    public int getIntegralResidual() {
        return integralResidual;
    }

    public void setIntegralResidual(int integralResidual) {
        this.integralResidual = integralResidual;
    }
}
