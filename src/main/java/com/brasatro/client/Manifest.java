/*
 * Defines the app-specific push-receive permission name as a string constant.
 */
package com.brasatro.client;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE="com.brasatro.client.permission.MIPUSH_RECEIVE";
  }
}
