/*
 * The class is both the envelope and the element. getData on the response yields MapModel items,
 * and each one's userid, nickname, headImg, distance and location describe one user.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload is a list of nearby users; location is "lng,lat" and distance in metres.
 */
public class MapModel extends BaseResponse {

    private ArrayList<MapModel> data;
    private int userid;
    private String nickname;
    private String headImg;
    /**
     * Both distance and location are strings. Splitting location on the comma gives longitude
     * first, so "120.1,30.2" yields 120.1 and then 30.2.
     */
    private String distance;
    private String location;

    public ArrayList<MapModel> getData() {
        return data;
    }

    public int getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDistance() {
        return distance;
    }

    public String getLocation() {
        return location;
    }
}
