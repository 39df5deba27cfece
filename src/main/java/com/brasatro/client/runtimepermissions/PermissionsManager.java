/*
 * Runtime permission helper served by one eagerly created instance.
 * requestAllManifestPermissionsIfNecessary reads the permissions the package declares and keeps
 * those not yet granted. It then either calls onGranted at once or asks the system for that batch
 * with REQUEST_CODE. The action is not stored, so the outcome of a system request arrives only in
 * the activity's onRequestPermissionsResult.
 */
package com.brasatro.client.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: 查询单项权限, 一次申请清单里声明而尚未授予的全部权限
 */
public class PermissionsManager {

    /**
     * The activity's onRequestPermissionsResult receives this code for each batch asked here.
     */
    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager instance = new PermissionsManager();

    public static PermissionsManager getInstance() {
        return instance;
    }

    private PermissionsManager() {
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 清单里的权限都已授予时直接回调 onGranted; 否则向系统申请未授予的那些, 结果由系统交给 activity
     */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : getManifestPermissions(activity)) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.onGranted();
            }
            return;
        }
        // Example: with two of five declared permissions missing, only those two are requested,
        // passed as a String array.
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    /**
     * An empty array, on lookup failure or when nothing is declared, makes the caller see nothing
     * missing and call onGranted.
     */
    private String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                return info.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
