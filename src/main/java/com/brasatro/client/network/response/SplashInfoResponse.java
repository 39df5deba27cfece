/*
 * Nests itself through data; the inner instance carries the bootpage string, while the outer
 * instance's own bootpage stays null unless set directly.
 */
package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class SplashInfoResponse extends BaseResponse {

    private SplashInfoResponse data;
    private String bootpage;

    public SplashInfoResponse getData() {
        return data;
    }

    public void setData(SplashInfoResponse data) {
        this.data = data;
    }

    public String getBootpage() {
        return bootpage;
    }

    public void setBootpage(String bootpage) {
        this.bootpage = bootpage;
    }
}
