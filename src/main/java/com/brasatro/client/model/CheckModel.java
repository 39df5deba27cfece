/*
 * Wraps one checked record. The outer BaseResponse carries data, a nested CheckModel whose detail
 * field holds the record's values. Callers read getData(), then getDetail(), then the Detail
 * getters. Every member is a plain field accessor with no checks, and either nested step returns
 * null if its object was never set.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CheckModel extends BaseResponse {
    CheckModel data;

    public CheckModel getData() {
        return data;
    }

    public void setData(CheckModel data) {
        this.data = data;
    }


    /**
     * Package-private and null until setDetail runs; only the nested data instance is expected to
     * fill it.
     */
    Detail detail;

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
    /**
     * Detail is package-private, so code outside com.brasatro.client.model can call
     * getDetail() but cannot use Detail's getters. As a non-static inner class, each instance also
     * holds an enclosing CheckModel.
     */
    class Detail {
        /**
         * The int fields default to 0 when never set, so zero and missing look the same.
         */
        private int coilsId;
        private String coilsName;
        private int coilsNumber;
        /**
         * Kept as a String, so the digits stay exactly as given, including leading zeros that an
         * int would drop.
         */
        private String coilsPhone;
        private int coilsIntegral;
        private String merchantName;
        private String coilsMing;
        private String orderNo;
        public int getCoilsId() {
            return coilsId;
        }

        public void setCoilsId(int coilsId) {
            this.coilsId = coilsId;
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

        public String getCoilsPhone() {
            return coilsPhone;
        }

        public void setCoilsPhone(String coilsPhone) {
            this.coilsPhone = coilsPhone;
        }

        public int getCoilsIntegral() {
            return coilsIntegral;
        }

        public void setCoilsIntegral(int coilsIntegral) {
            this.coilsIntegral = coilsIntegral;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getCoilsMing() {
            return coilsMing;
        }

        public void setCoilsMing(String coilsMing) {
            this.coilsMing = coilsMing;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
