/*
 * Nests another IntegralFigureModel under data, so the outer object extends BaseResponse and the
 * inner one carries the classifyList of IntegralFigureInfoModel entries.
 */
package com.brasatro.client.model;

import java.util.ArrayList;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class IntegralFigureModel extends BaseResponse {
    private ArrayList<IntegralFigureInfoModel> classifyList;
    /**
     * This field is package-private, unlike classifyList, and getData returns null until setData
     * is called.
     */
    IntegralFigureModel data;

    public IntegralFigureModel getData() {
        return data;
    }

    public void setData(IntegralFigureModel data) {
        this.data = data;
    }

    public ArrayList<IntegralFigureInfoModel> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(ArrayList<IntegralFigureInfoModel> classifyList) {
        this.classifyList = classifyList;
    }
}
