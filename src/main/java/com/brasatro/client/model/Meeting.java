/*
 * Carries an activity's detail for display, with every field read-only. It is Serializable, so it
 * can be passed in an Intent extra.
 */
package com.brasatro.client.model;

import java.io.Serializable;

/**
 * Activity detail; applyTime reads "yyyy-MM-dd ~ yyyy-MM-dd".
 */
public class Meeting implements Serializable {

    private String title;
    private String brief;
    private String headImage;
    private String organ;
    private String address;
    private String beginTime;
    private String endTime;
    /**
     * Splitting applyTime on " ~ " yields its start and end parts as two strings; nothing here
     * parses them.
     */
    private String applyTime;
    /**
     * price is a string and is shown as given, with no numeric form.
     */
    private String price;
    /**
     * joinPeople and totalPeople have no check between them. Places left would be totalPeople
     * minus joinPeople, for example 30 - 12 = 18.
     */
    private int joinPeople;
    private int totalPeople;
    /**
     * collect and join have no setters, so after collecting or joining, this object keeps its old
     * values and a new object is needed.
     */
    private boolean collect;
    private boolean join;

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getOrgan() {
        return organ;
    }

    public String getAddress() {
        return address;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getPrice() {
        return price;
    }

    public int getJoinPeople() {
        return joinPeople;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isJoin() {
        return join;
    }
}
