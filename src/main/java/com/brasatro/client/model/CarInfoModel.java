/*
 * Response for one car. data nests the same type, which holds photo URLs, model name, lease price
 * and monthly supply, the two prices as text.
 */
package com.brasatro.client.model;

import java.util.List;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CarInfoModel extends BaseResponse {

    private CarInfoModel data;
    private List<String> image;
    private String model;
    private String leasePrice;
    private String monthlySupply;

    public CarInfoModel getData() {
        return data;
    }

    public List<String> getImage() {
        return image;
    }

    public String getModel() {
        return model;
    }

    public String getLeasePrice() {
        return leasePrice;
    }

    public String getMonthlySupply() {
        return monthlySupply;
    }
}
