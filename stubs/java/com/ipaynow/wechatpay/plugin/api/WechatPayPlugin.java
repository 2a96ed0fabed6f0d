/*
 * pay calls the receiver at once with the set code and message; init ignores the activity and
 * preSign is unused.
 */
package com.ipaynow.wechatpay.plugin.api;

import android.app.Activity;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

/**
 * Stand-in for the WeChat pay plugin (a billing service that can't be had here). A payment
 * answers the receiver with respCode "02", cancelled, unless a test set another answer.
 */
public class WechatPayPlugin {
    private static final WechatPayPlugin instance = new WechatPayPlugin();
    private static String respCode = "02";
    private static String respMsg = "cancelled";

    private ReceivePayResult receiver;

    public static WechatPayPlugin getInstance() {
        return instance;
    }

    /** For tests only: the answer that the next payments give. */
    public static void setAnswer(String code, String message) {
        respCode = code;
        respMsg = message;
    }

    public WechatPayPlugin init(Activity activity) {
        return this;
    }

    public WechatPayPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String preSign) {
        ResponseParams response = new ResponseParams();
        response.respCode = respCode;
        response.respMsg = respMsg;
        receiver.onIpaynowTransResult(response);
    }
}
