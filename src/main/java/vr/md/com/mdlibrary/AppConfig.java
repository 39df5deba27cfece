/*
 * Compile-time constants: a log switch, a debug switch, and the app id, private key, token key,
 * version and platform strings that the request maps read.
 */
package vr.md.com.mdlibrary;

public class AppConfig {
    /**
     * 是否打印log
     */
    public static final boolean isShowLog = true;
    public static final boolean isDebug = false;

    /**
     * api请求安全参数
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
    public static final String API_TOKEN_KEY = "YOUR_API_TOKEN_KEY";
    public static final String VER = "2.0.3";
    public static final String PLAT = "android";
}
