/*
 * Parses the raw string once in the constructor: it splits on semicolons and keeps the braced
 * values of the resultStatus and result parts. Other parts, such as memo, are ignored.
 */
package com.brasatro.client.utils.pay;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 返回的结果串: resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result"; swapping the two
            // tests would store it in result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            }
        }
    }

    /**
     * key={value} 中花括号里的部分
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // The last closing brace is used, so braces inside the value are kept: result={a{b}}
        // yields a{b}.
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            // Missing braces give an empty string rather than null. An empty raw string leaves
            // both fields null.
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
