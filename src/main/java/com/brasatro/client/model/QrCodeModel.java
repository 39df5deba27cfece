/*
 * Exposes a QrCodeModelInfo through two levels: the outer BaseResponse keeps another QrCodeModel
 * in data, and that inner instance holds detail, so callers read getData().getDetail().
 */
package com.brasatro.client.model;

import java.io.Serializable;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class QrCodeModel extends BaseResponse {
    /**
     * Both fields are package-private and null until set, so each step of getData().getDetail()
     * needs a null check.
     */
    QrCodeModel data;
    QrCodeModelInfo detail;

    public QrCodeModel getData() {
        return data;
    }

    public void setData(QrCodeModel data) {
        this.data = data;
    }

    public QrCodeModelInfo getDetail() {
        return detail;
    }

    public void setDetail(QrCodeModelInfo detail) {
        this.detail = detail;
    }

    /**
     * This is a non-static inner class, so each QrCodeModelInfo belongs to an enclosing
     * QrCodeModel instance and must be created as outer.new QrCodeModelInfo() outside this class.
     */
    public class QrCodeModelInfo implements Serializable {

        /**
         * coilsId : 3
         * coilsName : 汉堡
         * coilsNumber : 10
         * coilsIntegral : 1000
         * merchantName : 肯德基
         * coilsMing : qweqwe
         * orderNo : 1341e4dwqdqwd
         */

        int coilsId;
        private String coilsName;
        /**
         * coilsNumber and coilsIntegral are ints that read 0 when unset, and nothing here relates
         * one to the other.
         */
        private int coilsNumber;
        /**
         * coilsPhone does not appear in the sample above and stays null unless set.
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
