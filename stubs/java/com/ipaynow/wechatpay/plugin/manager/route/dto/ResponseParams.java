/*
 * The stub plugin never sets errorCode.
 */
package com.ipaynow.wechatpay.plugin.manager.route.dto;

/**
 * Stand-in for the WeChat pay plugin's answer (see WechatPayPlugin).
 */
public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
