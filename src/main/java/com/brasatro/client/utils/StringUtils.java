/*
 * Static checks of phone numbers, passwords and ID numbers against precompiled anchored patterns,
 * plus comma joining of a list. Each check returns false for null instead of matching.
 */
package com.brasatro.client.utils;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串校验与拼接
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    /**
     * Only length and characters are matched here; the 18th-character check code is verified only
     * by ValidationInfoUtils.isLegalId.
     */
    private static final Pattern CERTIFICATE = Pattern.compile("^(\\d{15}|\\d{17}[0-9Xx])$");

    /**
     * 身份证号: 15 位数字, 或 17 位数字加一位数字/X
     */
    public static boolean isCertificate(String text) {
        return text != null && CERTIFICATE.matcher(text).matches();
    }

    /**
     * 11 位手机号
     */
    public static boolean isPhoneNum(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * 密码: 6-16 位字母或数字
     */
    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    /**
     * 用逗号拼接: [a, b, c] -> "a,b,c"
     */
    public static String jsonJoins(List<String> list) {
        // An empty list yields an empty string.
        return TextUtils.join(",", list);
    }
}
