/*
 * Response envelope whose data is the library's User object, returned as held.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class RegistResponseInfo extends BaseResponse {

    private User data;

    public User getData() {
        return data;
    }
}
