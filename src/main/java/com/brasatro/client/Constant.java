/*
 * Declares compile-time string constants, paired as identifiers and keys for outside services,
 * with no state or logic.
 */
package com.brasatro.client;

public class Constant {

    public static final String XIAOMI_I = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_II = "YOUR_XIAOMI_APP_KEY";

    public static final String YOUMENG_I = "YOUR_UMENG_APP_KEY";
    public static final String YOUMENG_II = "YOUR_UMENG_APP_SECRET";

    public static final String WINXINID = "YOUR_WEIXIN_APP_SECRET";
}
