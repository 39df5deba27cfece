package vr.md.com.mdlibrary.okhttp.requestMap;

import vr.md.com.mdlibrary.UserDataManeger;

public class MDUserIdRequestMap extends MDTokenRequestMap {

    public MDUserIdRequestMap() {
        // Concatenating with "" yields a String even when getToken() returns null, in which case
        // the value is "null".
        String userToken = UserDataManeger.getInstance().getUserInfo().getToken()+ "";
        if (userToken != null) {
            put("userId", userToken);
        } else {
            put("userId", "");
        }
    }
}
