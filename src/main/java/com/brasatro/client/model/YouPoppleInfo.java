/*
 * Reply with no fields beyond those that BaseResponse defines.
 */
package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class YouPoppleInfo extends BaseResponse {
}
