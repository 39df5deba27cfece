/*
 * Response envelope for a list of user rows. The data field nests a second instance of the same
 * class, whose list holds LFFModel entries. Each entry carries an id, nickname, avatar, signature,
 * sex, a VIP code and a relation code.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class LikeFouceFansModel extends BaseResponse {

    private LikeFouceFansModel data;
    private ArrayList<LFFModel> list;

    public LikeFouceFansModel getData() {
        return data;
    }

    public ArrayList<LFFModel> getList() {
        return list;
    }

    /**
     * vvip is 1 for a VIP and -1 otherwise, relationType 0 a stranger and 1 followed.
     */
    public static class LFFModel {

        private int id;
        private String nickname;
        private String headImg;
        private String signature;
        private int sex;
        /**
         * vvip is an int code here, while NineGridTestModel keeps a field of the same name as a
         * boolean, so a check here compares with 1 rather than testing truth.
         */
        private int vvip;
        /**
         * relationType has no setter, so a change of relation cannot be written to this object;
         * the row must be replaced with a new one.
         */
        private int relationType;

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
}
