/*
 * Response listing users: data holds items of this same type. Each item carries id, nickname,
 * avatar URL, signature, a sex code and the vvip and relationType codes.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * User row; vvip is 1 for a VIP and -1 otherwise, relationType 0 a stranger and 1 followed.
 */
public class CircleHotModel extends BaseResponse {

    private ArrayList<CircleHotModel> data;
    private int id;
    private String nickname;
    private String headImg;
    private String signature;
    private int sex;
    private int vvip;
    private int relationType;

    public ArrayList<CircleHotModel> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getSignature() {
        return signature;
    }

    public int getSex() {
        return sex;
    }

    public int getVvip() {
        return vvip;
    }

    public int getRelationType() {
        return relationType;
    }
}
