/*
 * Carries a hire order's detail for display, all read-only. It holds the car image and name, the
 * price, the period with its day count, and the pick-up and return addresses. It also holds the
 * order number and creation time, a contact, two countdowns, the payment type and time, and a
 * status code.
 */
package com.brasatro.client.model;

/**
 * Hire order; expires counts down the owner's acceptance, payExpires the payment, both in seconds.
 */
public class OrderRentDetail {

    private String image;
    private String name;
    private String price;
    private String beginTime;
    private String endTime;
    /**
     * dayCount is sent as its own int and is not derived from the two time strings.
     */
    private int dayCount;
    private String pickAddress;
    private String returnAddress;
    private String orderNo;
    private String createTime;
    private String contact;
    private String contactPhone;
    /**
     * expires and payExpires are independent ints, and nothing here says which one applies for a
     * given status. Both are fixed once read, so a screen ticking one down, from 3600 to 3599
     * after a second, keeps its own value.
     */
    private int expires;
    private int payExpires;
    private String payType;
    private String payTime;
    /**
     * status is an int code with no mapping in this class.
     */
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

    public int getDayCount() {
        return dayCount;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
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

    public int getPayExpires() {
        return payExpires;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getStatus() {
        return status;
    }
}
