/*
 * Adds only a self-typed data field to BaseResponse, nesting one more instance.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class SmtimModel extends BaseResponse {
    SmtimModel data ;

    public SmtimModel getData() {
        return data;
    }

    public void setData(SmtimModel data) {
        this.data = data;
    }
}
