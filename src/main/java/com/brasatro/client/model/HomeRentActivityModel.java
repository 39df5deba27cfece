/*
 * Response envelope whose data field nests a second instance of the same class; the inner instance
 * holds the list of Hire entries, each only an image string.
 */
package com.brasatro.client.model;

import java.util.List;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class HomeRentActivityModel extends BaseResponse {

    private HomeRentActivityModel data;
    private List<Hire> list;

    public HomeRentActivityModel getData() {
        return data;
    }

    public List<Hire> getList() {
        return list;
    }

    public static class Hire {

        private String image;

        public String getImage() {
            return image;
        }
    }
}
