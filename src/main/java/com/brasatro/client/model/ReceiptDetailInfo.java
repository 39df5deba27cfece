/*
 * Holds the detail of a request waiting to be accepted, all read-only. It carries the title,
 * price, image, period with day count, pick-up and return addresses, the acceptance countdown and
 * a list of usage labels.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

/**
 * closeTime is the seconds left to accept.
 */
public class ReceiptDetailInfo {

    private String title;
    private String price;
    private String image;
    private String beginTime;
    private String endTime;
    private int dayCount;
    private String pickAddress;
    private String returnAddress;
    /**
     * closeTime never changes here. Shown as minutes and seconds, 90 gives 90 / 60 = 1 and 90 % 60
     * = 30, that is 1:30.
     */
    private int closeTime;
    /**
     * usage is returned as the list held, so a caller changing it changes this object's list.
     */
    private ArrayList<String> usage;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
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

    public int getCloseTime() {
        return closeTime;
    }

    public ArrayList<String> getUsage() {
        return usage;
    }
}
