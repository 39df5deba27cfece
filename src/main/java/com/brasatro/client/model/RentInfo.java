/*
 * Collects the rent choices as the user moves through the screens. These are place ids, a time
 * span and day count, a pick-up point and address, and brand, model, colour, usage and price
 * filters. The chosen car and its seat and colour details are added too. Each screen sets its part
 * and passes the whole object on. seat, color, colorId, usageId and usage have setters only, so
 * this class never hands them back. Every other field has both a getter and a setter.
 */
package com.brasatro.client.model;

import java.io.Serializable;

/**
 * Rent search and order state, handed between the rent screens as an Intent extra.
 */
public class RentInfo implements Serializable {

    private String provinceId;
    private String cityId;
    /**
     * time is held as the array passed in, not copied, so writing to the caller's array later
     * changes this one. Its length and units are not fixed here.
     */
    private long[] time;
    /**
     * day is stored on its own, and the setter does not check it against time.
     */
    private int day;
    /**
     * pickLng and pickLon are plain strings with no parsing or range check here.
     */
    private String pickLng;
    private String pickLon;
    private String address;
    private String brandId;
    private String modelId;
    /**
     * colorIdString and usageString sit beside the array forms colorId and usageId; nothing here
     * keeps the two forms in step.
     */
    private String colorIdString;
    private String usageString;
    private String priceId;
    /**
     * minPrice and maxPrice are strings, so ordering them needs parsing. No check keeps min at or
     * below max.
     */
    private String minPrice;
    private String maxPrice;
    /**
     * For the whole object to serialize, AutoInfo must itself be Serializable, or writing throws
     * NotSerializableException.
     */
    private AutoInfo car;
    private String seat;
    private String color;
    private String colorId;
    /**
     * usageId and usage are held as the arrays passed in. Nothing ties their lengths or positions
     * together.
     */
    private String[] usageId;
    private String[] usage;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public long[] getTime() {
        return time;
    }

    public void setTime(long[] time) {
        this.time = time;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getPickLng() {
        return pickLng;
    }

    public void setPickLng(String pickLng) {
        this.pickLng = pickLng;
    }

    public String getPickLon() {
        return pickLon;
    }

    public void setPickLon(String pickLon) {
        this.pickLon = pickLon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getColorIdString() {
        return colorIdString;
    }

    public void setColorIdString(String colorIdString) {
        this.colorIdString = colorIdString;
    }

    public String getUsageString() {
        return usageString;
    }

    public void setUsageString(String usageString) {
        this.usageString = usageString;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public AutoInfo getCar() {
        return car;
    }

    public void setCar(AutoInfo car) {
        this.car = car;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public void setUsageId(String[] usageId) {
        this.usageId = usageId;
    }

    public void setUsage(String[] usage) {
        this.usage = usage;
    }
}
