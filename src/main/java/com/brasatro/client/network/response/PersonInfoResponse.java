/*
 * Response whose data field is parsed straight into the library's User model.
 */
package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.User;
import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class PersonInfoResponse extends BaseResponse {

    private User data;

    public User getData() {
        return data;
    }
}
