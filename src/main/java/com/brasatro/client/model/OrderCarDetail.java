/*
 * Carries the detail of a car order for display, all read-only. It holds the car image and title,
 * the price, and the period with its day count. It also holds the order number and creation time,
 * the pick-up and return addresses, the customer's name and phone, and a status code.
 */
package com.brasatro.client.model;

public class OrderCarDetail {

    private String image;
    private String title;
    private String price;
    private String beginTime;
    private String endTime;
    /**
     * dayCount is its own int and is not computed here from beginTime and endTime, which stay
     * strings.
     */
    private int dayCount;
    private String orderNo;
    private String createTime;
    private String pickAddress;
    private String returnAddress;
    private String username;
    private String userPhone;
    /**
     * status is an int code, and this class holds no mapping from its values to states.
     */
    private int status;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPickAddress() {
        return pickAddress;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public String getUsername() {
        return username;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getStatus() {
        return status;
    }
}
