/*
 * Uses a self-typed nested layout: the object held in data carries the upToken string, so callers
 * read it as getData().getUpToken() rather than from the outer object.
 */
package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class QiniuTokenResponse extends BaseResponse {

    private QiniuTokenResponse data;
    private String upToken;

    public QiniuTokenResponse getData() {
        return data;
    }

    public void setData(QiniuTokenResponse data) {
        this.data = data;
    }

    public String getUpToken() {
        return upToken;
    }

    public void setUpToken(String upToken) {
        this.upToken = upToken;
    }
}
