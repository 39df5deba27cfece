/*
 * Response of a user search. One class serves both the outer reply and each row in it, so which
 * fields are filled depends on the level being read.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class SearchModel extends BaseResponse {

    /**
     * Filled on the outer reply; each row inside it is read through the other getters.
     */
    private ArrayList<SearchModel> data;
    private int id;
    private String nickname;
    private String headImg;
    private int sex;
    private int vvip;
    private int relationType;

    public ArrayList<SearchModel> getData() {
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
