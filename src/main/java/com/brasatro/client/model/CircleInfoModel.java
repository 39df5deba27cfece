package com.brasatro.client.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Someone's posts: data holds list and pageCount, the outer object the number of items in the page.
 */
public class CircleInfoModel extends BaseResponse {

    private CircleInfoModel data;
    private ArrayList<ModelCircle> list;
    private int pageCount;
    private int pageSize;

    public CircleInfoModel getData() {
        return data;
    }

    public ArrayList<ModelCircle> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * A post; type "1" text and images, "2" video, "4" forward.
     */
    public static class ModelCircle implements Serializable {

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

        public void setLike(boolean like) {
            this.like = like;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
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

    public static class LikeModel implements Serializable {

        private String autherImg;

        public String getAutherImg() {
            return autherImg;
        }
    }

    public static class TrendForward implements Serializable {

        private int autherId;
        private String nickname;
        private String content;
        private List<String> images;
        private int type;
        private int formerTrendId;

        public int getAutherId() {
            return autherId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public int getType() {
            return type;
        }

        public int getFormerTrendId() {
            return formerTrendId;
        }
    }
}
