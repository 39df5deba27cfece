package com.brasatro.client.model;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

/**
 * Submit reply whose only content is a nested instance held in data.
 */
public class SubmitMobel extends BaseResponse {

    private SubmitMobel data;

    public SubmitMobel getData() {
        return data;
    }
}
