/*
 * Pushes an app icon badge count to three launcher families, each in its own way: broadcasts for
 * Samsung and vivo, a content-provider call for Huawei. Each first looks up the class name of the
 * app's launch activity and returns quietly without it, because every launcher here keys the badge
 * by package and class name.
 */
package com.brasatro.client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 桌面图标角标: 三星、华为、vivo 各自的启动器接口
 */
public class DifferentNotifications {

    /**
     * 三星: 广播角标数
     */
    public static void setBadgeOfSamsungs(Context context, int count) {
        String launcher = getLauncherClassName(context);
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher);
        context.sendBroadcast(intent);
    }

    /**
     * 华为: 调用桌面的 change_badge
     */
    public static void setBadgeNum(Context context, int count) {
        String launcher = getLauncherClassName(context);
        if (launcher == null) {
            return;
        }
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launcher);
        extra.putInt("badgenumber", count);
        try {
            // On launchers without this provider the call throws; the catch only prints the stack
            // trace and the method returns normally.
            context.getContentResolver().call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            // 不是华为桌面
            e.printStackTrace();
        }
    }

    /**
     * vivo: 广播未读数
     */
    public static void setBadeNum(Context context, int count) {
        String launcher = getLauncherClassName(context);
        if (launcher == null) {
            return;
        }
        // Sent like the Samsung broadcast, only with vivo's action and extra names; a launcher not
        // listening for it receives nothing.
        Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("className", launcher);
        intent.putExtra("notificationNum", count);
        context.sendBroadcast(intent);
    }

    private static String getLauncherClassName(Context context) {
        // Null when the package has no launcher entry or the intent names no component.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            return null;
        }
        return launch.getComponent().getClassName();
    }
}
