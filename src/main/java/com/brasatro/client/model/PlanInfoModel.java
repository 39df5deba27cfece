/*
 * Serves both as the response, whose data is a list of PlanInfoModel, and as the element type of
 * that list. Each element therefore carries the plan fields below, and its own data stays null
 * unless set.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class PlanInfoModel extends BaseResponse {

    /**
     * programmeId : 6
     * carId : 421
     * programmeRichest : 1234
     * programmeSupply : 34145
     * programmePeriods : 12
     */

    ArrayList<PlanInfoModel> data;
    /**
     * programmeId and carId are ints that default to 0 when never set, which cannot be told apart
     * from a real zero id.
     */
    private int programmeId;
    private int carId;
    /**
     * The amounts and the period count are held as Strings, so they must be parsed before
     * arithmetic. For example, Integer.parseInt("12") on programmePeriods gives 12, but it throws
     * NumberFormatException on null or non-numeric text.
     */
    private String programmeRichest;
    private String programmeSupply;
    private String programmePeriods;
    /**
     * chargeName does not appear in the sample above and is null unless set.
     */
    private String chargeName;

    public ArrayList<PlanInfoModel> getData() {
        return data;
    }

    public void setData(ArrayList<PlanInfoModel> data) {
        this.data = data;
    }

    public int getProgrammeId() {
        return programmeId;
    }

    public void setProgrammeId(int programmeId) {
        this.programmeId = programmeId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getProgrammeRichest() {
        return programmeRichest;
    }

    public void setProgrammeRichest(String programmeRichest) {
        this.programmeRichest = programmeRichest;
    }

    public String getProgrammeSupply() {
        return programmeSupply;
    }

    public void setProgrammeSupply(String programmeSupply) {
        this.programmeSupply = programmeSupply;
    }

    public String getProgrammePeriods() {
        return programmePeriods;
    }

    public void setProgrammePeriods(String programmePeriods) {
        this.programmePeriods = programmePeriods;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }
}
