/*
 * Models a paged activity list inside a BaseResponse envelope. The data field nests a second
 * instance of this class, whose list, page and pageCount carry the page. Each ListissActivity row
 * keeps only a uid, title, image and time, all read-only.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class IssActivityModel extends BaseResponse {

    private IssActivityModel data;
    private ArrayList<ListissActivity> list;
    private int page;
    private int pageCount;

    public IssActivityModel getData() {
        return data;
    }

    public ArrayList<ListissActivity> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public static class ListissActivity {

        /**
         * The class defines no equals by uid, so finding a row again means comparing getUid()
         * values directly.
         */
        private int uid;
        private String title;
        private String image;
        private String time;

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getTime() {
            return time;
        }
    }
}
