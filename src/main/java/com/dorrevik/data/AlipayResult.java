/*
 * Pulls the resultStatus value out of a semicolon-separated Alipay result string. Call parse
 * before getResultStatus, which stays null until then, and also when the input is empty or has no
 * such item.
 */
package com.dorrevik.data;

import android.text.TextUtils;

/**
 * 支付宝支付结果，格式为 resultStatus={9000};memo={...};result={...}
 */
public final class AlipayResult {
    private final String rawResult;
    private String resultStatus;

    public AlipayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus=")) {
                // For "resultStatus={9000};memo={}" this yields "9000"; a later resultStatus item
                // overwrites an earlier one.
                resultStatus = valueOf(item.substring("resultStatus=".length()));
            }
        }
    }

    private static String valueOf(String value) {
        if (value.startsWith("{") && value.endsWith("}")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
