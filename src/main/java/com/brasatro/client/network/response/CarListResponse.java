package com.brasatro.client.network.response;

import com.google.gson.JsonElement;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Payload is the brand tree [{uid, name, image, models:[{uid, name, colors:[...]}]}], kept as
 * JSON because the screens store it as it came.
 */
public class CarListResponse extends BaseResponse {

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
