package com.brasatro.client.network.response;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class HeadQNResponse extends BaseResponse {
}
