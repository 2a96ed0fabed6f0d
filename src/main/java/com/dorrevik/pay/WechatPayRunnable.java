/*
 * Starts a WeChat payment through the plugin held by the listener's handler. It registers a result
 * receiver that wraps this runnable, which exposes the listener to that receiver.
 */
package com.dorrevik.pay;

final class WechatPayRunnable implements Runnable {
    final WechatResponseListener listener;
    private final String payInfo;

    WechatPayRunnable(WechatResponseListener listener, String payInfo) {
        this.listener = listener;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        listener.handler.wechatPayPlugin
                .setCallResultReceiver(new WechatPayResultListener(this))
                .pay(payInfo);
    }
}
