/*
 * The percent value sits in the nested same-class object, read as getData().getPercent(), and is
 * kept as text.
 */
package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class ServiceDataResponse extends BaseResponse {

    private ServiceDataResponse data;
    private String percent;

    public ServiceDataResponse getData() {
        return data;
    }

    public String getPercent() {
        return percent;
    }
}
