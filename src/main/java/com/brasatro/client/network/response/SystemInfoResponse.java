/*
 * Response whose data field holds a VersionInfo, read through getData once parsed.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.VersionInfo;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class SystemInfoResponse extends BaseResponse {

    private VersionInfo data;

    public VersionInfo getData() {
        return data;
    }
}
