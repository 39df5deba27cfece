/*
 * Checks and requests two fixed permission sets: storage write, storage read and camera, and a
 * recording set of audio, camera and storage write. Checks ask the shared PermissionsManager
 * singleton and pass only when every permission in the set is held; requests go through
 * ActivityCompat.requestPermissions.
 */
package com.brasatro.client.runtimepermissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class PermissionsUtils {

    /**
     * Both request methods pass this same code 0, so a result handler sees one code whichever set
     * was asked for.
     */
    private static final int MY_PERMISSIONS_REQUEST = 0;

    /**
     * TargetApi only silences lint for API 23 calls and adds no runtime version check; all three
     * lookups run before the results are combined.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasPermisson(Context context) {
        boolean result = PermissionsManager.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean resultTwo = PermissionsManager.getInstance().hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean resultThree = PermissionsManager.getInstance().hasPermission(context, Manifest.permission.CAMERA);
        return result && resultTwo && resultThree;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasRecordPermisson(Context context) {
        boolean result = PermissionsManager.getInstance().hasPermission(context, Manifest.permission.RECORD_AUDIO);
        boolean resultTwo = PermissionsManager.getInstance().hasPermission(context, Manifest.permission.CAMERA);
        boolean resultThree = PermissionsManager.getInstance().hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result && resultTwo && resultThree;
    }

    /**
     * Asks for camera, audio and storage write in one system request.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @SuppressLint("Range")
    public static void requestRecordPermission(Activity activity) {
        // This array's order differs from the check order in hasRecordPermisson; permission
        // results come back indexed by this array.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                MY_PERMISSIONS_REQUEST);
    }


    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                MY_PERMISSIONS_REQUEST);

    }
}
