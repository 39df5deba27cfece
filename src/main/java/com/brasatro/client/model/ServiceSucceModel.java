/*
 * Holds a record nested one level deep: the outer BaseResponse keeps another ServiceSucceModel in
 * data. That inner instance carries the commodity, integral, order, exchange, QR and image fields.
 * Every field is set independently, and nothing here derives one value from another.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ServiceSucceModel extends BaseResponse {

    /**
     * commodityId : 17
     * commodityImage : 3
     * commodityName : 减肥睡神
     * exchangeIntegral : 2000
     * propertyValue : 1个
     * integralNumber : 1
     * orderNo : 410154465984567
     * exchangeTime : 2018-10-18 13:11:14 - 2018-10-19 13:11:15
     */

    ServiceSucceModel data;
    private int commodityId;
    /**
     * commodityImage is an int, while the separate image field is a String, so the two are not
     * interchangeable.
     */
    private int commodityImage;
    private String commodityName;
    private String propertyValue;
    /**
     * exchangeIntegral and integralNumber are separate ints that default to 0, and nothing here
     * multiplies them or checks one against the other.
     */
    private int exchangeIntegral;
    private String orderNo;
    /**
     * exchangeTime is a single String holding a range, because the sample shows a start and an end
     * joined by " - "; split it to get the two ends.
     */
    private String exchangeTime;
    private String exchangeName;
    private String exchangeTel;
    private String exchangeAddress;
    /**
     * This is null unless set, and nothing in this class builds it from orderNo or any other
     * field.
     */
    private String serviceQrcode;//二维码
    private String image;

    public ServiceSucceModel getData() {
        return data;
    }

    public void setData(ServiceSucceModel data) {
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

    public int getIntegralNumber() {
        return integralNumber;
    }

    public void setIntegralNumber(int integralNumber) {
        this.integralNumber = integralNumber;
    }

    /**
     * This field is declared after its accessors, unlike the others; its position does not matter
     * to Java, and it reads 0 when unset.
     */
    private int integralNumber;


    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getExchangeTel() {
        return exchangeTel;
    }

    public void setExchangeTel(String exchangeTel) {
        this.exchangeTel = exchangeTel;
    }

    public String getExchangeAddress() {
        return exchangeAddress;
    }

    public void setExchangeAddress(String exchangeAddress) {
        this.exchangeAddress = exchangeAddress;
    }

    public String getServiceQrcode() {
        return serviceQrcode;
    }

    public void setServiceQrcode(String serviceQrcode) {
        this.serviceQrcode = serviceQrcode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getExchangeIntegral() {
        return exchangeIntegral;
    }

    public void setExchangeIntegral(int exchangeIntegral) {
        this.exchangeIntegral = exchangeIntegral;
    }
}
