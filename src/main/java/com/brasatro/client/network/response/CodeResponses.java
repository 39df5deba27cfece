package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload is the token string.
 */
public class CodeResponses extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
