package com.brasatro.client.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 系统判断, 以及从相册返回的 Intent 里取出图片路径
 */
public class SystemUtils {

    /**
     * 小米 MIUI 有系统属性 ro.miui.ui.version.name
     */
    public static boolean isMIUI() {
        // SystemProperties is a hidden class, so it is reached by reflection; any failure, such as
        // a missing class or method, counts as not MIUI.
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return !TextUtils.isEmpty((String) get.invoke(null, "ro.miui.ui.version.name"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * MIUI 相册可能直接返回 file:// 的 Uri
     */
    public static String getPhotoForMiuiSystem(Activity activity, Intent data) {
        Uri uri = data.getData();
        if (uri != null && "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        return getPhotoForNormalSystem(activity, data);
    }

    /**
     * content:// 的 Uri 从媒体库查出文件路径
     */
    public static String getPhotoForNormalSystem(Activity activity, Intent data) {
        Uri uri = data.getData();
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // The query may return null or no rows, for example for a Uri the provider cannot resolve;
        // both cases return uri.getPath() instead.
        Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return uri.getPath();
        } finally {
            cursor.close();
        }
    }
}
