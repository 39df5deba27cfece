/*
 * Models one page of a paged list of news-style rows inside a BaseResponse envelope. The same
 * class serves as both envelope and payload: the outer object's data field points to a nested
 * instance, and it is that inner instance whose list, page and pageCount carry the page. So a
 * reader goes through getData() before getList().
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class HomeHotNewModel extends BaseResponse {

    private HomeHotNewModel data;
    private ArrayList<NewList> list;
    /**
     * page and pageCount are plain ints with no check between them; comparing them to stop paging
     * is up to the caller.
     */
    private int page;
    private int pageCount;

    public HomeHotNewModel getData() {
        return data;
    }

    public ArrayList<NewList> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * One row of the list; every field is read-only and is never assigned inside the class.
     */
    public static class NewList {

        private int uid;
        private String title;
        private String desc;
        private String image;
        private int typePic;
        private int readCount;
        private String time;

        public int getUid() {
            return uid;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public int getTypePic() {
            return typePic;
        }

        public int getReadCount() {
            return readCount;
        }

        public String getTime() {
            return time;
        }
    }
}
