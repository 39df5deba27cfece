/*
 * Carries per-category order counts as ints, nested so that the outer BaseResponse holds the
 * figures in an inner OrderNumModel under data. A count reads 0 when the inner object was filled
 * without that field.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class OrderNumModel extends BaseResponse {
    /**
     * This field is private, and getData returns null until setData is called, so callers reach
     * every count through a null-checked getData().
     */
    private OrderNumModel data;
    /**
     * Nothing here ties all to the sum of the other counts, and each value is stored exactly as
     * given.
     */
    private int all;
    private int cancel;
    private int wait;
    private int finish;
    private int waitPay;//待支付
    /**
     * The field name starts with a capital, so setInProgress assigns it without this., because the
     * lower-case parameter does not shadow it.
     */
    private int InProgress;//进行中
    private int commodity;//商品
    private int service;//服务

    public OrderNumModel getData() {
        return data;
    }

    public void setData(OrderNumModel data) {
        this.data = data;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public int getCancel() {
        return cancel;
    }

    public void setCancel(int cancel) {
        this.cancel = cancel;
    }

    public int getWait() {
        return wait;
    }

    public void setWait(int wait) {
        this.wait = wait;
    }

    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public int getWaitPay() {
        return waitPay;
    }

    public void setWaitPay(int waitPay) {
        this.waitPay = waitPay;
    }

    public int getInProgress() {
        return InProgress;
    }

    public void setInProgress(int inProgress) {
        InProgress = inProgress;
    }

    public int getCommodity() {
        return commodity;
    }

    public void setCommodity(int commodity) {
        this.commodity = commodity;
    }

    public int getService() {
        return service;
    }

    public void setService(int service) {
        this.service = service;
    }
}
