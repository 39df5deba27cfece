/*
 * Subclasses implement both methods; onDenied receives the name of one refused permission.
 */
package com.brasatro.client.runtimepermissions;

/**
 * 申请权限的结果回调
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
