/*
 * Carries a user profile. The outer BaseResponse holds data, a nested FoundModel whose fields give
 * avatar, nickname, city, signature, sex, various counts, and follow and VIP state. Members are
 * plain field accessors, except that two accessor pairs share userSystem. Unset counts read as 0
 * and unset strings as null.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class FoundModel extends BaseResponse {

    FoundModel data;
    boolean vvip;//是否VIP


   String headImg;
    int likeCount;
    int fansCount;
    String userSystem;
   /**
    * Public, so callers can read or write it without getNickname.
    */
   public String nickname;
    String cityName;
   String signature;
   /**
    * An int rather than a boolean, and it is exposed through isFollowStatus, which also returns
    * int, so callers compare it with a number.
    */
   int followStatus;
    int trendCount;
    int followCount;
    /**
     * Stored as a raw int with no mapping to labels in this class.
     */
    int sex;
    int carCount;

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public String getUserSystem() {
        return userSystem;
    }

    public void setUserSystem(String userSystem) {
        this.userSystem = userSystem;
    }

    public FoundModel getData() {
        return data;
    }

    public void setData(FoundModel data) {
        this.data = data;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isVvip() {
        return vvip;
    }

    public void setVvip(boolean vvip) {
        this.vvip = vvip;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * Reads the same userSystem field as getUserSystem. For example, setVvipType("a") makes
     * getUserSystem() return "a", so the two pairs cannot hold different values.
     */
    public String getVvipType() {
        return userSystem;
    }


    public void setVvipType(String vvipType) {
        this.userSystem = vvipType;
    }

    /**
     * Despite the is prefix, it returns the int followStatus unchanged.
     */
    public int isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getTrendCount() {
        return trendCount;
    }

    public void setTrendCount(int trendCount) {
        this.trendCount = trendCount;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
