/*
 * Puts the stored user token under "token" at construction, or an empty string when none is
 * stored, so the key is always present.
 */
package vr.md.com.mdlibrary.okhttp.requestMap;

import vr.md.com.mdlibrary.UserDataManeger;

/**
 * 针对需要鉴权的api， 需要加上 [Token]
 */

public class MDTokenRequestMap extends MDBasicRequestMap {

    public MDTokenRequestMap() {
        String token = UserDataManeger.getInstance().getUserToken();
        if (token != null) {
            put("token", token);
        } else {
            put("token", "");
        }
    }
}
