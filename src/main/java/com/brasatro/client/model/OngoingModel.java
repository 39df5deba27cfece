/*
 * The class is both envelope and element. getData returns OngoingModel items, each with a uid,
 * title, image, address, time and the joined and total head counts.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload is a list of ongoing activities of this same class.
 */
public class OngoingModel extends BaseResponse {

    private ArrayList<OngoingModel> data;
    private int uid;
    private String title;
    private String image;
    private String address;
    private String time;
    /**
     * Both counts are ints, so a fill ratio of 12 over 30 is 0 in integer division. It gives 0.4
     * once either value is cast to double first.
     */
    private int joinPeople;
    private int totalPeople;

    public ArrayList<OngoingModel> getData() {
        return data;
    }

    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public int getJoinPeople() {
        return joinPeople;
    }

    public int getTotalPeople() {
        return totalPeople;
    }
}
