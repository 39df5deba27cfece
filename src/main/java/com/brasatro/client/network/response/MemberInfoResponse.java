/*
 * Declares only a self-typed data field, so the nested MemberInfoResponse carries nothing beyond
 * what BaseResponse itself holds.
 */
package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class MemberInfoResponse extends BaseResponse {

    private MemberInfoResponse data;

    public MemberInfoResponse getData() {
        return data;
    }

    public void setData(MemberInfoResponse data) {
        this.data = data;
    }
}
