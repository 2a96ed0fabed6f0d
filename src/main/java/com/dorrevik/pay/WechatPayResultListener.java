/*
 * Receives the final WeChat transaction result from the ipaynow plugin and maps its respCode to an
 * outcome, reaching the handler through the listener field of WechatPayRunnable. Code "00" closes
 * the pay view and reports success with PAY_TYPE_WECHAT_NOW. Codes "01" and "03" show a long toast
 * with the plugin's message, while "02" and any other code only build log text. Every non-null
 * result ends with an info log.
 */
package com.dorrevik.pay;

import android.util.Log;
import android.widget.Toast;

import com.dorrevik.ConstantsListener;
import com.dorrevik.Dorrevik;
import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

final class WechatPayResultListener implements ReceivePayResult {
    final WechatPayRunnable wechatRunnable;

    WechatPayResultListener(WechatPayRunnable wechatRunnable) {
        this.wechatRunnable = wechatRunnable;
    }

    @Override
    public void onIpaynowTransResult(ResponseParams response) {
        // A null result is ignored without even a log line.
        if(response == null){
            return;
        }
        String respCode = response.respCode;
        String errorCode = response.errorCode;
        String respMsg = response.respMsg;
        StringBuilder sb = new StringBuilder();
        // The plugin must supply a non-null respCode, since equals is called on it directly.
        if (respCode.equals("00")) {
            sb.append("交易状态:成功");
            wechatRunnable.listener.handler.view.closePayView();
            Dorrevik.paySuccess(wechatRunnable.listener.handler.activity, wechatRunnable.listener.handler.payTo,
                    PayChannelHandler.PAY_TYPE_WECHAT_NOW);
            if (ConstantsListener.resultListener != null) {
                ConstantsListener.resultListener.paySuccess(wechatRunnable.listener.handler.payTo);
            }
        } else if (respCode.equals("02")) {
            // A cancel shows no toast and leaves the pay view open.
            sb.append("交易状态:取消");
        } else if (respCode.equals("01")) {
            sb.append("交易状态:失败").append("\n").append(
                    "错误码:" + errorCode + "原因:" + respMsg);
            Toast.makeText(wechatRunnable.listener.handler.activity, "交易失败：" + respMsg, Toast.LENGTH_LONG).show();
        } else if (respCode.equals("03")) {
            Toast.makeText(wechatRunnable.listener.handler.activity, "交易状态未知：" + respMsg, Toast.LENGTH_LONG).show();
            sb.append("交易状态:未知").append("\n").append(
                    "原因:" + respMsg);
        } else {
            sb.append("respCode=").append(respCode).append("\n")
                    .append("respMsg=").append(respMsg);
        }
        // The log includes the error code and message only for "01", "03" and unlisted codes.
        Log.i("weixin", sb.toString());
    }

}
