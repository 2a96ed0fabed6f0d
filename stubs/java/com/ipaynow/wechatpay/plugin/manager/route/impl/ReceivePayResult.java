/*
 * Called by the stub's pay before pay returns.
 */
package com.ipaynow.wechatpay.plugin.manager.route.impl;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;

/**
 * Stand-in for the WeChat pay plugin's result receiver (see WechatPayPlugin).
 */
public interface ReceivePayResult {
    void onIpaynowTransResult(ResponseParams response);
}
