// Stand-in for the Umeng push SDK's message handler: it builds the notification of a message; null
// leaves the service's own notification.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
