/*
 * Holds three message counts in a self-typed nested layout: the outer object's data field points
 * to an inner MessageNumResponse whose activity, order and system counts hold the numbers.
 */
package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class MessageNumResponse extends BaseResponse {

    private MessageNumResponse data;
    /**
     * Primitive ints, so a count never set reads as 0, not null; a caller cannot tell a missing
     * count from zero.
     */
    private int activityCount;
    private int orderCount;
    private int systemCount;

    public MessageNumResponse getData() {
        return data;
    }

    public void setData(MessageNumResponse data) {
        this.data = data;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getSystemCount() {
        return systemCount;
    }

    public void setSystemCount(int systemCount) {
        this.systemCount = systemCount;
    }
}
