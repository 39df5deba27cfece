/*
 * Holds one record of coils-related values and, through data, a list of further records of the
 * same type. One class therefore serves both as the envelope inherited from BaseResponse and as
 * each entry inside it. Every member is a plain field with a getter and setter and no logic. Unset
 * int fields read as 0 and unset strings as null, so a caller cannot tell a missing number from a
 * real zero.
 */
package com.brasatro.client.model;

import java.util.List;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class BusinessCenterModel extends BaseResponse{

 private int coilsId;
 private int coilsNumber;
 private int coilsIntegral;
 private String statusName;
 private String orderNo;
 private String coilsTime;
 private String coilsName;
 private String coilsMing;
 private int month;
 private int classifyId;
 /**
  * Has no access modifier, so it is package-private. It stays null until setData runs, which means
  * callers should check for null before iterating getData().
  */
 List<BusinessCenterModel>data;

    public List<BusinessCenterModel> getData() {
        return data;
    }

    public void setData(List<BusinessCenterModel> data) {
        this.data = data;
    }

    /**
     * These accessors come before the integralResidual declaration further down; Java allows
     * members in any order.
     */
    public int getIntegralResidual() {
        return integralResidual;
    }

    public void setIntegralResidual(int integralResidual) {
        this.integralResidual = integralResidual;
    }

    /**
     * Each element of data carries its own integralResidual, separate from the value held by the
     * outer object.
     */
    private int integralResidual;

    public int getCoilsId() {
        return coilsId;
    }

    public void setCoilsId(int coilsId) {
        this.coilsId = coilsId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCoilsTime() {
        return coilsTime;
    }

    public void setCoilsTime(String coilsTime) {
        this.coilsTime = coilsTime;
    }

    public String getCoilsName() {
        return coilsName;
    }

    public void setCoilsName(String coilsName) {
        this.coilsName = coilsName;
    }

    public int getCoilsNumber() {
        return coilsNumber;
    }

    public void setCoilsNumber(int coilsNumber) {
        this.coilsNumber = coilsNumber;
    }

    public String getCoilsMing() {
        return coilsMing;
    }

    public void setCoilsMing(String coilsMing) {
        this.coilsMing = coilsMing;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public int getCoilsIntegral() {
        return coilsIntegral;
    }

    public void setCoilsIntegral(int coilsIntegral) {
        this.coilsIntegral = coilsIntegral;
    }

    public  int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }
}
