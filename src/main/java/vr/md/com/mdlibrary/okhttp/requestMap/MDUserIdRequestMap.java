package vr.md.com.mdlibrary.okhttp.requestMap;

import vr.md.com.mdlibrary.UserDataManeger;

public class MDUserIdRequestMap extends MDTokenRequestMap {

    public MDUserIdRequestMap() {
        // getToken() may return null, in which case
        // an empty userId is sent.
        String userToken = UserDataManeger.getInstance().getUserInfo().getToken();
        if (userToken != null) {
            put("userId", userToken);
        } else {
            put("userId", "");
        }
    }
}
