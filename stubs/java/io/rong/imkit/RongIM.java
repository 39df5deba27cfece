// Stand-in for the RongCloud IM kit. The IM service is a server that is not here: connecting
// reports SERVICE_UNAVAILABLE to the callback on the main thread. A private chat opens the app's own
// conversation screen, which the app declares for rong://<package>/conversation/; no conversation
// list screen is declared, so that one does not open.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
        Uri.Builder uri = new Uri.Builder().scheme("rong").authority(context.getPackageName())
                .appendPath("conversation").appendPath("private").appendQueryParameter("targetId", targetUserId);
        if (title != null) {
            uri.appendQueryParameter("title", title);
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
    }

    public void startConversationList(Context context) {
    }
}
