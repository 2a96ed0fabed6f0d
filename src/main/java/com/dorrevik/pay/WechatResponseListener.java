/*
 * Handles the reply to a WeChat payment request without checking any code. A non-empty body is
 * passed as-is to WechatPayRunnable on the activity's UI thread; an empty body shows the
 * fetch-failure toast and logs the failure.
 */
package com.dorrevik.pay;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;

final class WechatResponseListener implements Response.Listener<String> {
    final PayChannelHandler handler;

    WechatResponseListener(PayChannelHandler handler) {
        this.handler = handler;
    }

    private void handleWechatResponse(String response) {
        handler.view.dismissLoading();
        if (!TextUtils.isEmpty(response)) {
            // With no activity, a non-empty response is dropped without any message.
            if (handler.activity != null) {
                handler.activity.runOnUiThread(new WechatPayRunnable(this, response));
            }
        } else {
            handler.showPayError();
            Log.e("dorrevik", "微信支付信息获取失败");
        }
    }

    @Override
    public void onResponse(String response) {
        handleWechatResponse(response);
    }
}
