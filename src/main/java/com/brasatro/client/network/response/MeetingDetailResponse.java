/*
 * Adds a single Meeting payload to BaseResponse, kept by reference and returned unchanged through
 * getData and setData.
 */
package com.brasatro.client.network.response;

import com.brasatro.client.model.Meeting;

import vr.md.com.mdlibrary.okhttp.Response.BaseResponse;

public class MeetingDetailResponse extends BaseResponse {

    private Meeting data;

    public Meeting getData() {
        return data;
    }

    public void setData(Meeting data) {
        this.data = data;
    }
}
