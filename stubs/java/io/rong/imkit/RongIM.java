// Stand-in for the RongCloud IM kit. The IM service is a server that is not here: connecting
// reports SERVICE_UNAVAILABLE to the callback on the main thread, and the chat screens do not open.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    /** Gives the IM the name and picture of a user id. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.SERVICE_UNAVAILABLE);
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
    }

    public void startConversationList(Context context) {
    }
}
