// Stand-in for the RongCloud push notification message.
package io.rong.push.notification;

public class PushNotificationMessage {
}
