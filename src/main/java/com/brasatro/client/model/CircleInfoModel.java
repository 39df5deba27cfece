package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Someone's posts: data holds list and pageCount, the outer object the number of items in the page.
 */
public class CircleInfoModel extends BaseResponse implements CirclePost {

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
    public static class ModelCircle extends NineGridTestModel {
    }
}
