/*
 * Checks phone numbers by delegating to StringUtils, and checks 18-character ID numbers by their
 * format and check character.
 */
package com.brasatro.client.utils;

import java.util.regex.Pattern;

/**
 * 申请资料的校验: 大陆手机号, 18 位身份证号 (含校验位)
 */
public class ValidationInfoUtils {

    private static final Pattern ID = Pattern.compile("^\\d{17}[0-9Xx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isChinaPhoneLegal(String phone) {
        return StringUtils.isPhoneNum(phone);
    }

    /**
     * 前 17 位按权重求和模 11, 得出的校验码须与第 18 位一致
     */
    public static boolean isLegalId(String id) {
        if (id == null || !ID.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The pattern guarantees the first 17 characters are digits, so each term is 0 to 9
            // times its weight.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a sum of 189 gives 189 % 11 = 2, so the 18th character must be X, in either
        // case because of toUpperCase.
        return CHECK_CODES[sum % 11] == Character.toUpperCase(id.charAt(17));
    }
}
