package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload {token}; data has this same class as its type.
 */
public class CodeResponse extends BaseResponse {

    private CodeResponse data;
    private String token;

    public CodeResponse getData() {
        return data;
    }

    public String getToken() {
        return token;
    }
}
