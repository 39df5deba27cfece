/*
 * Reports whether the WeChat package is installed by scanning the full list of installed packages
 * for its package name.
 */
package com.brasatro.client.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class Utils {

    /**
     * 手机上是否装有微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // A null list is treated as no packages, so the result is false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if ("com.tencent.mm".equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
