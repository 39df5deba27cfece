/*
 * Holds one circle-feed post: author, text and media, counts, likers, comments and a forwarded
 * source. It implements CirclePost. Only like and likeCount can change after loading. setLike and
 * setLikeCount set one each. toggleLike moves both together, so the flag and the count stay in
 * step.
 */
package com.brasatro.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A post of the circle feed; type "1" text and images, "2" video, "4" forward.
 */
public class NineGridTestModel implements Serializable, CirclePost {

    /**
     * images is public, so it can be read or replaced without the getter, unlike every other
     * field.
     */
    public List<String> images;
    private int uid;
    private String type;
    private String content;
    private String time;
    private String location;
    private String auther;
    private int autherId;
    private String autherImg;
    private int sex;
    /**
     * vvip is a boolean here, while LikeFouceFansModel holds an int code of the same name.
     */
    private boolean vvip;
    private boolean like;
    private int likeCount;
    private int commentCount;
    private int forwardCount;
    private ArrayList<LikeModel> userLikeResult;
    private List<UserEvaluateDynamic> comment;
    private TrendForward trendForwardResult;

    public int getUid() {
        return uid;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getLocation() {
        return location;
    }

    public String getAuther() {
        return auther;
    }

    public int getAutherId() {
        return autherId;
    }

    public String getAutherImg() {
        return autherImg;
    }

    public int getSex() {
        return sex;
    }

    public boolean isVvip() {
        return vvip;
    }

    public boolean isLike() {
        return like;
    }

    /**
     * Calling only setLike or only setLikeCount changes one value without the other; toggleLike
     * changes both.
     */
    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /** Flips the like and moves the count with it, as a long press does; a failed like request calls it to undo. */
    public void toggleLike() {
        // The count moves first because the branch tests the old flag. For example, like true with
        // count 5 becomes false with 4, and a second call restores true with 5.
        if (like) {
            // There is no floor: like true with likeCount 0 gives -1.
            likeCount--;
        } else {
            likeCount++;
        }
        like = !like;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public ArrayList<LikeModel> getUserLikeResult() {
        return userLikeResult;
    }

    public List<UserEvaluateDynamic> getComment() {
        return comment;
    }

    public TrendForward getTrendForwardResult() {
        return trendForwardResult;
    }

    public List<String> getImages() {
        return images;
    }
}
