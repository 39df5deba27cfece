/*
 * Carries an activity order's detail for display, all read-only. It holds the item, price, time
 * span, address, order number and creation time, payment type and time, a contact, a countdown and
 * a status code.
 */
package com.brasatro.client.model;

/**
 * Activity order; expires is the payment countdown in seconds.
 */
public class OrderDetail {

    private String image;
    private String name;
    private String price;
    private String beginTime;
    private String endTime;
    private String address;
    private String orderNo;
    private String createTime;
    /**
     * payType and payTime are strings with no check against status, and either stays null when
     * unset.
     */
    private String payType;
    private String payTime;
    private String contact;
    private String contactPhone;
    /**
     * expires is fixed once read, so a countdown must keep its own copy. Shown as minutes and
     * seconds, 125 gives 125 / 60 = 2 and 125 % 60 = 5, that is 2:05.
     */
    private int expires;
    private int status;

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getContact() {
        return contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getExpires() {
        return expires;
    }

    public int getStatus() {
        return status;
    }
}
