/*
 * Receives push-notification callbacks from the push library. On both arrival and click it logs a
 * marker line and returns false, without reading the message.
 */
package com.brasatro.client;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class WenwenNotificationReceiver extends PushMessageReceiver {

	@Override
	public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
		Log.e("tag", "-------message------");
		return false;
	}

	@Override
	public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {
		Log.e("tag", "-------message------");
		return false;
	}

	
}
