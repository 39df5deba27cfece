// Stand-in for the Umeng push SDK's agent. The served SDK (com.umeng.umsdk:push) can't load on the
// JVM: its classes lack the stack map frames that the JVM's verifier requires. Push is a service
// that is not here: it keeps the app's message handler, to which the push service's part (here, a
// test) hands each message; alias and tag requests answer "not registered" to their callbacks on
// the main thread.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

public class PushAgent {

    private static final PushAgent INSTANCE = new PushAgent();

    private final TagManager tagManager = new TagManager();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    /** Builds the notification of each arriving message. */
    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificaitonOnForeground(boolean show) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void addAlias(String alias, String type, final UTrack.ICallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onMessage(false, "push not registered");
            }
        });
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
