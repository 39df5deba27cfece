/*
 * Response for a garage page. The outer object nests a same-typed instance in data, which holds
 * the visibility code, the page's cars as CarGarModel and the total page count. Each CarGarModel
 * gives one car's id, brand and logo, model, color, description, comment count and photo URLs.
 * Comments names a comment's author and the person replied to, each by name and id.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Garage page; code 1 means friends only and 2 self only. data has this same class as its type.
 */
public class CarGarageModel extends BaseResponse {

    private CarGarageModel data;
    private int code;
    private ArrayList<CarGarModel> list;
    private int pageCount;

    public CarGarageModel getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public ArrayList<CarGarModel> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public static class CarGarModel {

        private int carId;
        private String brand;
        private String brandLogo;
        private String model;
        private String color;
        private String description;
        private int commentCount;
        /**
         * A plain array: getImages returns this same array, so a caller that changes its elements
         * changes this object.
         */
        private String[] images;

        public int getCarId() {
            return carId;
        }

        public String getBrand() {
            return brand;
        }

        public String getBrandLogo() {
            return brandLogo;
        }

        public String getModel() {
            return model;
        }

        public String getColor() {
            return color;
        }

        public String getDescription() {
            return description;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String[] getImages() {
            return images;
        }

        /**
         * Author and reply target are kept as separate name and id strings.
         */
        public static class Comments {

            private String auther;
            private String autherId;
            private String replyAuther;
            private String replyAutherId;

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
}
