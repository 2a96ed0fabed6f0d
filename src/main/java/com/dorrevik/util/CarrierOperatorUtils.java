/*
 * Maps the SIM's operator string to the SDK's operator code, and several operator strings share
 * code 1.
 */
package com.dorrevik.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 说明：运营商工具类
 */
public final class CarrierOperatorUtils {

    /**
     * @return 1 中国移动，2 中国联通，3 中国电信，0 其他或无SIM卡
     */
    public static int getOperatorCode(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Any value not listed below gives 0, including an empty string and foreign codes such as
        // "310260".
        String operator = telephonyManager.getSimOperator();
        if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
            return 1;
        } else if ("46001".equals(operator)) {
            return 2;
        } else if ("46003".equals(operator)) {
            return 3;
        }
        return 0;
    }
}
