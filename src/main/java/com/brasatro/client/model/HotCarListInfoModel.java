/*
 * The class acts both as the response envelope and as the element type. On the outer instance,
 * getData returns the list. On each list element, the id, name, model, image and price fields are
 * read.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload is a list of cars of this same class.
 */
public class HotCarListInfoModel extends BaseResponse {

    private ArrayList<HotCarListInfoModel> data;
    private int id;
    private String carName;
    private String model;
    private String image;
    /**
     * monthPrice and monthlySupply are strings here, while ListCarInfoModel holds fields of the
     * same names as doubles, so any arithmetic on these needs parsing first.
     */
    private String monthPrice;
    private String monthlySupply;

    public ArrayList<HotCarListInfoModel> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getCarName() {
        return carName;
    }

    public String getModel() {
        return model;
    }

    public String getImage() {
        return image;
    }

    public String getMonthPrice() {
        return monthPrice;
    }

    public String getMonthlySupply() {
        return monthlySupply;
    }
}
