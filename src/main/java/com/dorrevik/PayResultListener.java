/*
 * Callbacks that tell the host game each order's outcome. For SMS channels the game sends the
 * message itself, using the operator code it is given.
 */
package com.dorrevik;

import android.app.Activity;

import com.dorrevik.data.to.PayTo;

/**
 * 支付结果监听，由调用SDK的游戏实现
 */
public interface PayResultListener {
    void paySuccess(PayTo payTo);

    void payFailed(PayTo payTo, String msg);

    void payPending(PayTo payTo, String msg);

    /**
     * 短信支付：由游戏发送短信
     * @param operator 运营商代码，见CarrierOperatorUtils
     */
    void onPaySms(Activity activity, PayTo payTo, String smsInfo, int operator);
}
