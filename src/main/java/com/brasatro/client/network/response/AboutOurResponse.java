package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class AboutOurResponse extends BaseResponse {

    private AboutOurResponse data;
    private String servicePhone;
    private String email;

    public AboutOurResponse getData() {
        return data;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public String getEmail() {
        return email;
    }
}
