// Stand-in for the RongCloud IM user info: id, name and picture of a chat user.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    public UserInfo(String id, String name, Uri portraitUri) {
    }
}
