/*
 * Stores one location as public mutable fields: title, address, coordinates, region codes and
 * names, plus a checked flag.
 */
package com.brasatro.client.model;

import java.io.Serializable;

/**
 * 定位地址实体类
 */
public class Locations implements Serializable {
    public String title;//地址--标题
    public String address;//地址--详细地址
    public boolean checked = false;//地址--是否为当前定位地址
    /**
     * The coordinates are doubles that default to 0.0, so a Locations built with the two-argument
     * constructor reads as 0,0 rather than as missing.
     */
    public double longitude;//地址--经度
    public double latitude;//地址--纬度
    public String adCode;//地址--区域code
    public String area;//地址--区
    public String city;//地址--城市

    public Locations() {
    }

    public Locations(String title, String address, boolean checked, double longitude, double latitude, String adCode, String area, String city) {
        this.title = title;
        this.address = address;
        this.checked = checked;
        this.longitude = longitude;
        this.latitude = latitude;
        this.adCode = adCode;
        this.area = area;
        this.city = city;
    }

    /**
     * This leaves title, coordinates, adCode, area and city at their defaults, which are null or
     * 0.0.
     */
    public Locations(String address, boolean checked) {
        this.address = address;
        this.checked = checked;
    }
}
