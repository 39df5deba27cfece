/*
 * Response for a page of comments. The nested data holds the comments, a count and the page count.
 * Each CommCarModler carries the text and its author, and for a reply the name and id of the
 * author replied to.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class CommentsModel extends BaseResponse {

    private CommentsModel data;
    private ArrayList<CommCarModler> list;
    private int count;
    private int pageCount;

    public CommentsModel getData() {
        return data;
    }

    public ArrayList<CommCarModler> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * replyAutherId is "-1", "" or the author's own id for a plain comment.
     */
    public static class CommCarModler {

        private String content;
        private String auther;
        private String autherId;
        private String replyAuther;
        /**
         * A String, so checks against "-1", "" or the author's id must compare with equals, not
         * ==.
         */
        private String replyAutherId;

        public String getContent() {
            return content;
        }

        public String getAuther() {
            return auther;
        }

        public String getAutherId() {
            return autherId;
        }

        public String getReplyAuther() {
            return replyAuther;
        }

        public String getReplyAutherId() {
            return replyAutherId;
        }
    }
}
