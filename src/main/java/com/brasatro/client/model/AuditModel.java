/*
 * A response wrapper whose data list holds items of this same type. Each item's own fields carry
 * one application's image, model, model price, monthly supply and status name.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload is a list of finance applications of this same class.
 */
public class AuditModel extends BaseResponse {

    private ArrayList<AuditModel> data;
    private String image;
    private String model;
    private String modelPrice;
    private String monthlySupply;
    private String statusName;

    public ArrayList<AuditModel> getData() {
        return data;
    }

    public String getImage() {
        return image;
    }

    public String getModel() {
        return model;
    }

    public String getModelPrice() {
        return modelPrice;
    }

    public String getMonthlySupply() {
        return monthlySupply;
    }

    public String getStatusName() {
        return statusName;
    }
}
