package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload is the IM token string.
 */
public class RunYunToken extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
