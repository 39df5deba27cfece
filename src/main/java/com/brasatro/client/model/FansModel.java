package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Follow or unfollow result; only the status is used.
 */
public class FansModel extends BaseResponse {
}
