/*
 * isPhone defers to StringUtils.isPhoneNum; callPhoneActivity uses ACTION_DIAL, which only opens
 * the dialer and needs no CALL_PHONE permission.
 */
package com.brasatro.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MDMyUtils {

    public static boolean isPhone(String phone) {
        return StringUtils.isPhoneNum(phone);
    }

    /**
     * 打开拨号界面, 号码已填好
     */
    public static void callPhoneActivity(Activity activity, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
