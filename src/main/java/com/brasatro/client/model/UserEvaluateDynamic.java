/*
 * Extends User, so it inherits whatever User holds. It adds an id, comment text, a time string, an
 * image string, and a second User in evaluationUser together with a separate numeric id.
 */
package com.brasatro.client.model;

import java.io.Serializable;

import vr.md.com.mdlibrary.User;

public class UserEvaluateDynamic extends User implements Serializable {

    private int userEvaluateDynamicId;//动态评论ID
    private String content;
    /**
     * evaluationUser and beEvaluationId are set separately, so nothing keeps the id equal to any
     * id inside evaluationUser, and beEvaluationId reads 0 when unset.
     */
    private User evaluationUser;//被评论人
    private int beEvaluationId;//被评论人id
    /**
     * time is a plain String, and no parsing or formatting happens here.
     */
    private String time;
    /**
     * The field keeps this spelling, so getAutherImg and setAutherImg are the accessor names to
     * match.
     */
    private String autherImg;//用户头像

    public int getUserEvaluateDynamicId() {
        return userEvaluateDynamicId;
    }

    public void setUserEvaluateDynamicId(int userEvaluateDynamicId) {
        this.userEvaluateDynamicId = userEvaluateDynamicId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getEvaluationUser() {
        return evaluationUser;
    }

    public void setEvaluationUser(User evaluationUser) {
        this.evaluationUser = evaluationUser;
    }

    public int getBeEvaluationId() {
        return beEvaluationId;
    }

    public void setBeEvaluationId(int beEvaluationId) {
        this.beEvaluationId = beEvaluationId;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAutherImg() {
        return autherImg;
    }

    public void setAutherImg(String autherImg) {
        this.autherImg = autherImg;
    }

}
