/*
 * A single shared instance compares the first dotted number in the server's VersionInfo title with
 * the first dotted number in this app's versionName, part by part as integers. When the server's
 * number is higher, it shows a dialog whose positive button opens the store page for this package.
 * Otherwise it can show a toast.
 */
package com.brasatro.client.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.brasatro.client.model.VersionInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 版本检查: 后台当前版本 (VersionInfo 的标题里的版本号, 如 "2.1.0") 比本机 versionName 新时弹出更新对话框,
 * "立即更新" 打开应用市场里本应用的页面
 */
public class UpdateManager {

    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");
    /**
     * Created eagerly when the class loads, so getUpdateManager needs no locking.
     */
    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getUpdateManager() {
        return instance;
    }

    private UpdateManager() {
    }

    /**
     * @param isShowMsg  已是最新版本时是否提示
     * @param cancelable 更新对话框是否可以关掉 ("以后再说")
     */
    public void checkAppUpdate(VersionInfo info, final Context context, boolean isShowMsg, boolean cancelable) {
        if (info == null || context == null) {
            return;
        }
        String latest = versionOf(info.getTitle());
        // A title without any version number counts as up to date. An unreadable local version
        // becomes null and compares as 0, so any remote version found that is not all zeros wins.
        if (latest == null || compare(latest, versionOf(localVersion(context))) <= 0) {
            if (isShowMsg) {
                Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(info.getTitle())
                .setMessage(info.getDesc())
                .setCancelable(cancelable)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openMarket(context);
                    }
                });
        // Without the negative button and with setCancelable(false), the dialog can only be left
        // by pressing 立即更新.
        if (cancelable) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static void openMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    private static String localVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 文字中第一个形如 1.2.3 的版本号
     */
    private static String versionOf(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = VERSION.matcher(text);
        // Example: "Version 2.10 beta" yields "2.10"; text with no digits yields null.
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * 逐段按数字比较, 缺的段当作 0; 本机版本未知时当作 0
     */
    private static int compare(String a, String b) {
        // Example: 2.10 against 2.9 compares 10 with 9 and returns 1. 1.0 against 1 pads the
        // missing part with 0 and returns 0. Parts come from versionOf, so each holds only digits.
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[]{"0"} : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0;
            long q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
